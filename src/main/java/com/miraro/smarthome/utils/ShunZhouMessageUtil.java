/*
 * Builds JSON command strings for a gateway and posts each one through
 * XLinkHelper.getIntance().postShunZhouByteMessage, with a gateway uid as the first argument and
 * the text as the second. Nearly every method follows the same steps: fill a fixed template with
 * its arguments, log it with a "send" prefix, post it, then log the returned string. Nothing is
 * returned to the caller, and no state is kept between calls apart from the singleton. Two methods
 * serialize a bean with Gson instead of using a template. Argument values are concatenated into
 * the text as they are, without escaping.
 */
package com.miraro.smarthome.utils;

import com.google.gson.Gson;
import com.welroLix.util.XLinkHelper;
import com.evtaro.miraro.smarthome.bean.AddSceneModeBean;
import com.evtaro.miraro.smarthome.bean.LinkageBean;
import lib.tools.util.log.Logger;

public class ShunZhouMessageUtil {

	/**
	 * The only shared object, created lazily by getInstance. The class holds no other fields, so
	 * calls do not depend on one another or on their order.
	 */
	private static ShunZhouMessageUtil instance;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private ShunZhouMessageUtil() {

	}

	/**
	 * The null check and the assignment both run inside the lock, so two threads arriving together
	 * still create just one object. Later calls find the field set and return that same instance.
	 */
	public static ShunZhouMessageUtil getInstance() {
		// The lock is taken on another class's Class object, not on this class. Any other code
		// that synchronizes on that object contends with this block.
		synchronized (DeviceCommandSender.class) {
			if (instance == null) {
				instance = new ShunZhouMessageUtil();
			}
		}
		// Read after the lock is released; by this point this call or an earlier one has set the
		// field.
		return instance;
	}

	/**
	 * Sends method 102 with a fixed para block whose control is 1. sendGatewayControlOff builds
	 * the same text except that control is 0, so the two templates only stay consistent if they
	 * are edited together.
	 */
	public void sendGatewayControlOn(String mGatewayUID, int protocol) {
		// The timestamp is whole seconds: integer division drops the milliseconds, so
		// 1700000000999 ms becomes 1700000000.
		String para = "{\n" + "	\"method\":102,\n" + "	\"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "	\"protocol\":"+protocol+",\n" + "	\"timestamp\":"
				+ System.currentTimeMillis() / 1000 + ",\n" + "	\"para\":\n"
				+ "		{\n" + "		\"id\":\"00010203040506070809\",\n"
				+ "		\"control\":1,\t\n" + "		\"pmtjn\":100\t\n"
				+ "		}\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		// The reply string is only logged, so callers have no way to see whether the post
		// succeeded.
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 103 with did 19 and an st object holding only mode. setThermostatPoint uses the same
	 * did but sends pt and cts instead.
	 */
	public void setThermostatMode(String mGatewayUID, String id, int ep, int mode, int protocol) {
		String para = "{\n" + "    \"method\":103,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":"+protocol+",\n" + "    \"timestamp\":"
				+ System.currentTimeMillis() / 1000 + ",\n" + "    \"para\":{"
				+ "\n        \"id\":\"" + id + "\",\n        \"ep\":"+ep+",\n"
				+ "        \"did\":19,\n"
				+ "        \"st\":{\n        "+ "    \"mode\":"+ mode + "\n"
				+ "        }\n" + "    }\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Uses did 47 with st.on fixed at 1. sendSwitchOff is identical except that on is 0. Both take
	 * ep from the caller, unlike setSwitchState, which fixes ep at 1.
	 */
	public void sendSwitchOn(String mGatewayUID, String id, int ep, int protocol) {
		String para = "{\n" + "    \"method\":103,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":"+protocol+",\n" + "    \"timestamp\":"
				+ System.currentTimeMillis() / 1000 + ",\n" + "    \"para\":{       \n"
				+ "        \"id\":\"" + id + "\",       \n" + "        \"ep\":"+ep+",\n"
				+ "        \"did\":47,\n" + "        \"st\":{\n"
				+ "            \"on\":1\n" + "        }\n" + "    }\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);

	}

	/**
	 * id fills gateway_uid and is also the target of the post. The message carries only the header
	 * with method 107 and has no para block.
	 */
	public void queryDeviceStatus(String id,int protocol) {
		String para = "{\n" + "    \"method\":107,\n" + "    \"gateway_uid\":\""
				+ id + "\",\n" + "    \"protocol\":"+protocol+",\n"
				+ "    \"timestamp\":" + System.currentTimeMillis() / 1000
				+ "\n}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(id, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Uses the same method 304 as executeSceneWithProtocol, but protocol is fixed at 5 and the
	 * timestamp is written as a quoted string rather than a bare number.
	 */
	public void sendSceneExecute(String mGatewayUID, int id) {
		String para = "{\n" + "    \"method\":304,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":5,\n"
				+ "    \"timestamp\":\"" + System.currentTimeMillis() / 1000
				+ "\",\n" + "    \"scene_id\":" + id + "\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);

	}

	/**
	 * Protocol is fixed at 6, and did sits at the top level beside gateway_uid rather than inside
	 * para. sendDeviceControlOff differs only in control being 0.
	 */
	public void sendDeviceControlOn(String mGatewayUID) {
		String para = "{\n" + "    \"method\":102,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":6,\n" + "	\"did\":70,\n" 
				+ "    \"timestamp\":" + System.currentTimeMillis() / 1000
				+ ",\n" + "    \"para\":{\n"
				+ "        \"id\":\"00010203040506070809\",\n" + "        \"control\":1,\n"
				+ "        \"pmtjn\":100\n" + "    }\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	public void deleteScene(String mGatewayUID, int id, int protocol) {
		// Method 303 with scene_id. The header layout is the same as in querySceneDetail, which uses
		// method 302.
		String para = "{\n" + "    \"method\":303,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":"+protocol+",\n"+ "    \"timestamp\":"
				+ System.currentTimeMillis() / 1000 + ",\n"
				+ "    \"scene_id\":" + id + "\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);

	}

	/**
	 * Method 101 with device_uid at the top level plus an extra rid, and protocol fixed at 6.
	 * sendDeviceDetailQuery sends the same method without rid and with the caller's protocol.
	 */
	public void sendDeviceQuery(String mGatewayUID, String id, int rid) {
		String para = "{\n" + "    \"method\":101,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":6,\n"
				+ "    \"timestamp\":" + System.currentTimeMillis() / 1000
				+ ",\n" + "    \"device_uid\":\"" + id + "\",\n" 
				+ "	\"rid\":"+rid+"\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * There is no para block; device_uid sits beside the header fields.
	 */
	public void sendDeviceDetailQuery(String mGatewayUID, String id, int protocol) {
		String para = "{\n" + "	\"method\":101,\n" + "	\"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "	\"protocol\":"+protocol+",\n"
				+ "	\"timestamp\":" + System.currentTimeMillis() / 1000
				+ ",\n" + "	\"device_uid\":\"" + id + "\"\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);

	}

	/**
	 * Counterpart of sendGatewayControlOn; only control differs, here 0.
	 */
	public void sendGatewayControlOff(String mGatewayUID, int protocol) {
		String para = "{\n" + "	\"method\":102,\n" + "	\"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "	\"protocol\":"+protocol+",\n" + "	\"timestamp\":"
				+ System.currentTimeMillis() / 1000 + ",\n" + "	\"para\":\n"
				+ "		{\n" + "		\"id\":\"00010203040506070809\",\n"
				+ "		\"control\":0,\t\n" + "		\"pmtjn\":100\t\n"
				+ "		}\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);

	}

	/**
	 * on is passed through as any int, so the gateway receives whatever the caller supplies. ep is
	 * fixed at 1, and did 14 differs from the did 47 used by sendSwitchOn and sendSwitchOff.
	 */
	public void setSwitchState(String mGatewayUID, String id, int on, int protocol) {
		String para = "{\n" + "    \"method\":103,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":"+protocol+",\n" 
				+ "    \"timestamp\":" + System.currentTimeMillis() / 1000
				+ ",\n" + "    \"para\":{       \n" + "        \"id\":\"" + id
				+ "\",       \n" + "        \"ep\":1,\n"
				+ "        \"did\":14,\n" + "        \"st\":{\n"
				+ "            \"on\":" + on + "\n" + "        }\n"
				+ "    }\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 405 with only the header: no para and no linkage_id. The reply is only logged here.
	 */
	public void queryLinkageList(String mGatewayUID, int protocol) {
		String para = "{\n" + "    \"method\":405,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":"+protocol+",\n"+"    \"timestamp\":"
				+ System.currentTimeMillis() / 1000 + "\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 302 keyed by a top-level scene_id, the same layout deleteScene uses with 303.
	 */
	public void querySceneDetail(String mGatewayUID, int id, int protocol) {
		String para = "{\n" + "    \"method\":302,\n"
				+ "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":"+protocol+",\n"
				+ "    \"timestamp\":" + System.currentTimeMillis() / 1000
				+ ",\n" + "    \"scene_id\":" + id + "\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 402. The linkage methods 402, 403 and 406 all put linkage_id at the top level rather
	 * than inside para.
	 */
	public void queryLinkageDetail(String mGatewayUID, int id, int protocol) {
		String para = "{\n" 
				+ "    \"method\":402,\n" 
				+ "    \"gateway_uid\":\"" + mGatewayUID + "\",\n" 
				+ "    \"protocol\":"+protocol+",\n"
				+ "    \"timestamp\":" + System.currentTimeMillis() / 1000 + ",\n" 
				+ "    \"linkage_id\":" + id + "\n" 
				+ "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String str = XLinkHelper.getIntance().postShunZhouByteMessage(mGatewayUID,
				para);
		Logger.log("ShunZhouUtil", "result = " + str);
	}

	public void sendDeviceControlOff(String mGatewayUID) {
		String para = "{\n" + "    \"method\":102,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":6,\n" + "	\"did\":70,\n" 
				+ "    \"timestamp\":" + System.currentTimeMillis() / 1000
				+ ",\n" + "    \"para\":{\n"
				+ "        \"id\":\"00010203040506070809\",\n" + "        \"control\":0,\n"
				+ "        \"pmtjn\":100\n" + "    }\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * 删除指令
	 */
	public void deleteBindScene(String mGatewayUID, String id, int ep, int scene_id, String scene_name) {
		// Method 110 with protocol fixed at 5. The para key delete_bind_scene selects the action,
		// while getBindScene and setBindScene send the same method under get_bind_scene and
		// set_bind_scene. Each call places exactly one ep/scene entry in the array.
		String para = "{\n" + 
				"    \"method\":110,\n" + 
				"    \"gateway_uid\":\""+mGatewayUID+"\",\n" + 
				"    \"protocol\":5,\n" + 
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"id\":\""+id+"\",\n" + 
				"        \"delete_bind_scene\":[\n" + 
				"            {\n" + 
				"                \"ep\":"+ep+",\n" + 
				"                \"scene_id\":"+scene_id+",\n" + 
				"                \"scene_name\":\""+scene_name+"\"\n" + 
				"            }\n" + 
				"        ]\n" + 
				"    }\n" + 
				"}"; 
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 203, whose para carries only the device id.
	 */
	public void sendAlarmQuery(String mGatewayUID, String id,int protocol) {
		String para = "{\n" + 
				"    \"method\":203,\n" +
				"    \"gateway_uid\":\""+mGatewayUID+"\",\n" + 
				"    \"protocol\":"+protocol+",\n" + 
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"id\":\""+id+"\"\n" + 
				"    }\n" + 
				"}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 305 with only the header. The timestamp line ends in spaces before the newline, which
	 * is whitespace inside JSON.
	 */
	public void querySceneList(String mGatewayUID, int protocol) {
		String para = "{\n" 
				+ "    \"method\":305,\n" 
				+ "    \"gateway_uid\":\"" + mGatewayUID + "\",\n" 
				+ "    \"protocol\":"+protocol+",\n"
				+ "    \"timestamp\":" + System.currentTimeMillis() / 1000 + "   \n" 
				+ "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String str = XLinkHelper.getIntance().postShunZhouByteMessage(mGatewayUID,
				para);
		Logger.log("ShunZhouUtil", "result = " + str);
	}

	/**
	 * Uses did 63 with ep fixed at 1, and the rid goes under save_std_rid. sendPulseOn and
	 * sendFkeyCommand use the same did but different st keys.
	 */
	public void saveStdRid(String mGatewayUID, String id, int rid, int protocol) {
		String para = "{\n" + 
				"    \"method\":103,\n" + 
				"    \"gateway_uid\":\""+mGatewayUID+"\",\n" + 
				"    \"protocol\":"+protocol+",\n" + 
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"id\":\""+id+"\",\n" + 
				"        \"ep\":1,\n" + 
				"        \"did\":63,\n" + 
				"        \"st\":{\n" + 
				"            \"save_std_rid\":"+rid+"\n" + 
				"        }\n" + 
				"    }\n" + 
				"}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Counterpart of sendSwitchOn; only st.on differs, here 0.
	 */
	public void sendSwitchOff(String mGatewayUID, String id, int ep, int protocol) {
		String para = "{\n" + "    \"method\":103,\n" + "    \"gateway_uid\":\""
				+ mGatewayUID + "\",\n" + "    \"protocol\":"+protocol+",\n" + "    \"timestamp\":"
				+ System.currentTimeMillis() / 1000 + ",\n"+ "    \"para\":{       \n"
				+ "        \"id\":\"" + id + "\",       \n" + "        \"ep\":"+ep+",\n"
				+ "        \"did\":47,\n" + "        \"st\":{\n"
				+ "            \"on\":0\n" + "        }\n" + "    }\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * point is rewritten below before it becomes pt, so the caller's value and the value on the
	 * wire can differ.
	 */
	public void setThermostatPoint(String mGatewayUID, String id, int point, int ep, int protocol) {
		// Read once, and only used for the header timestamp.
		long timestamp =  System.currentTimeMillis();
		// Defaults to 1; only the branches for 2 and 5 change it.
		int cts = 1;
		// map the selected preset to the "pt" and "cts" values sent to the device
		if (point == 1) {
			point = 100;
		}  else if (point == 2) {
			point = 0;
			cts = 0;
		} else if (point == 3) {
			point = 50;
		} else if (point == 5) {
			point = 50;
			cts = 2;
		}
		String para = "{\n" 
				+ "    \"method\":103,\n" 
				+ "    \"gateway_uid\":\"" + mGatewayUID + "\",\n" 
				+ "    \"protocol\":"+protocol+",\n"
				+ "    \"timestamp\":" + timestamp / 1000 + ",\n" 
				+ "    \"para\":{\n"
				+ "        \"id\":\"" + id + "\",\n" 
				+ "        \"ep\":"+ep+",\n" 
				+ "        \"did\":19,\n"
				+ "        \"st\":{\n" 
				+ "            \"pt\":" + point + ",\n" 
				+ "            \"cts\":"+ cts + "\n" 
				+ "        }\n" 
				+ "    }\n" 
				+ "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 204 carries a top-level result fixed at 0 and echoes alarmId as st.alarm_id.
	 * setAlarm, by contrast, sends method 202 with alarm_enable and time as well.
	 */
	public void sendAlarmResult(String mGatewayUID, String id, int alarmId, int protocol) {
		String para = "{\n" + 
				"    \"method\":204,\n" + 
				"    \"gateway_uid\":\""+mGatewayUID+"\",\n" + 
				"    \"protocol\":"+protocol+",\n" + 
				"    \"result\":0,\n" +
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"id\":\""+id+"\",\n" + 
				"        \"st\":{\n" + 
				"            \"alarm_id\":"+alarmId+"\n" + 
				"        }\n" + 
				"    }\n" + 
				"}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Uses did 3 with ep fixed at 1. action and value are forwarded exactly as given.
	 */
	public void sendActionValue(String mGatewayUID, String id, int action, int value, int protocol) {
		String para = "{\n" + 
				"    \"method\":103,\n" + 
				"    \"gateway_uid\":\""+mGatewayUID+"\",\n" + 
				"    \"protocol\":"+protocol+",\n" + 
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"id\":\""+id+"\",\n" + 
				"        \"ep\":1,\n" + 
				"        \"did\":3,\n" + 
				"        \"st\":{\n" + 
				"            \"action\":"+action+",\n" + 
				"            \"value\":"+value+"\n" + 
				"        }\n" + 
				"    }\n" + 
				"}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Sends an empty get_bind_scene array, with the same method 110 and fixed protocol 5 as the
	 * set and delete variants.
	 */
	public void getBindScene(String mGatewayUID, String id) {
		String para = "{\n" + 
				"    \"method\":110,\n" + 
				"    \"gateway_uid\":\""+mGatewayUID+"\",\n" + 
				"    \"protocol\":5,\n" + 
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"id\":\""+id+"\",\n" + 
				"        \"get_bind_scene\":[\n" + 
				"        ]\n" + 
				"    }\n" + 
				"}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 403 keyed by a top-level linkage_id.
	 */
	public void deleteLinkage(String mGatewayUID, int id, int protocol) {
		String para = "{\n" 
				+ "    \"method\":403,\n" 
				+ "    \"gateway_uid\":\"" + mGatewayUID + "\",\n" 
				+ "    \"protocol\":"+protocol+",\n"
				+ "    \"timestamp\":" + System.currentTimeMillis() / 1000 + ",\n" 
				+ "    \"linkage_id\":" + id + "\n" + "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String str = XLinkHelper.getIntance().postShunZhouByteMessage(mGatewayUID,
				para);
		Logger.log("ShunZhouUtil", "result = " + str);
	}

	/**
	 * 添加场景
	 */
	public void setBindScene(String mGatewayUID, String id, int ep, int scene_id,
			String scene_name) {
		// Same single-entry array layout as deleteBindScene, but placed under set_bind_scene.
		String para = "{\n" + 
				"    \"method\":110,\n" + 
				"    \"gateway_uid\":\""+mGatewayUID+"\",\n" + 
				"    \"protocol\":5,\n" + 
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"id\":\""+id+"\",\n" + 
				"        \"set_bind_scene\":[\n" + 
				"            {\n" + 
				"                \"ep\":"+ep+",\n" + 
				"                \"scene_id\":"+scene_id+",\n" + 
				"                \"scene_name\":\""+scene_name+"\"\n" + 
				"            }\n" + 
				"        ]\n" + 
				"    }\n" + 
				"}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Uses did 63 with fkey fixed to power_on, and pulse is placed in quotes as a string.
	 * sendFkeyCommand sends the same shape without pulse and with the caller's fkey.
	 */
	public void sendPulseOn(String mGatewayUID, String id, String pulse, int rid, int protocol) {
		//点键脉冲
		String para = "{\n" + 
				"    \"method\":103,\n" + 
				"    \"gateway_uid\":\""+mGatewayUID+"\",\n" + 
				"    \"protocol\":"+protocol+",\n" + 
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"id\":\""+id+"\",\n" + 
				"        \"ep\":1,\n" + 
				"        \"did\":63,\n" + 
				"        \"st\":{\n" + 
				"            \"rid\":"+rid+",\n" + 
				"            \"pulse\":\""+pulse+"\",\n" + 
				"            \"fkey\":\"power_on\"\n" + 
				"        }\n" + 
				"    }\n" + 
				"}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * id fills gateway_uid and is the post target, while uid becomes para.id. All five st values
	 * (on, bri, hue, sat and ctp) are sent together, so every call sets all of them.
	 */
	public void setLightColor(String id, String uid, int ep, int on, int bri, int hue, int sat, int ctp, int protocol) {
		String para = "{\n" + 
				"    \"method\":103,\n" + 
				"    \"gateway_uid\":\""+id+"\",\n" + 
				"    \"protocol\":"+protocol+",\n" + 
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"id\":\""+uid+"\",\n" + 
				"        \"ep\":"+ep+",\n" + 
				"        \"did\":66,\n" + 
				"        \"st\":{\n" + 
				"            \"on\":"+on+",\n" + 
				"            \"bri\":"+bri+",\n" + 
				"            \"hue\":"+hue+",\n" + 
				"            \"sat\":"+sat+",\n" + 
				"            \"ctp\":"+ctp+"\n" + 
				"        }\n" + 
				"    }\n" + 
				"}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(id, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 109. id is both gateway_uid and the post target, and para holds no device id, only
	 * get_bind_group.current_id.
	 */
	public void getBindGroup(String id, String current_id, int protocol) {
		String para = "{\n" + 
				"    \"method\":109,\n" + 
				"    \"gateway_uid\":\""+id+"\",\n" + 
				"    \"protocol\":"+protocol+",\n" + 
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" + 
				"    \"para\":{\n" + 
				"        \"get_bind_group\":{\n" + 
				"            \"current_id\":\""+current_id+"\"\n" + 
				"        }\n" + 
				"    }\n" + 
				"}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(id, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Same did 66 as setLightColor, but st holds only on, leaving brightness and colour out of the
	 * message.
	 */
	public void setLightOn(String id, String uid, int ep, int on, int protocol) {
		String para = "{\n"
				+ "\"method\":103,\n"
				+ "\"gateway_uid\":\""+id+"\",\n"
				+ "\"protocol\":"+protocol+",\n"
				+ "\"timestamp\":"+System.currentTimeMillis() / 1000+",\n"
				+ "\"para\":\n"
				+ "	{\n"
				+ "		\"id\":\""+uid+"\",\n"
				+ "        \"ep\":"+ep+",\n"
				+ "		\"did\":66,\n"
				+ "		\"st\":\n"
				+ "		{\n"
				+ "			 \"on\":"+on+"                \n"
				+ "		}\n"
				+ "	}\n"
				+ "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(id, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 104. id is the gateway used as both gateway_uid and post target; uid becomes para.id.
	 */
	public void sendRemoveDevice(String id, String uid, int protocol) {
		String para = "{\n"
				+ "    \"method\":104,\n"
				+ "    \"gateway_uid\":\""+id+"\",\n"
				+ "    \"protocol\":"+protocol+",\n"
				+ "    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n"
				+ "    \"para\":{\n"
				+ "        \"id\":\""+uid+"\"\n"
				+ "    }\n"
				+ "}";
		Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(id, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}
	
	
	/** 
	 *  添加场景
	 * */
	public void addSceneMode(String id, AddSceneModeBean bean) {
		// The bean is serialized whole, so its fields alone make up the message; nothing here adds
		// method, gateway_uid, protocol or timestamp. id only chooses the post target.
		String str = new Gson().toJson(bean);
		Logger.log("ShunZhouUtil","sendAddSceneMode---toJson:"+str);
		String result1 = XLinkHelper.getIntance().postShunZhouByteMessage(id, str);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * 执行场景
	 */
	public void executeSceneWithProtocol(String id, int scene_id,  int protocol) {
		// Unlike sendSceneExecute, protocol comes from the caller and the timestamp is a bare
		// number.
		String str = "{\n" +
				"    \"method\":304,\n" +
				"    \"gateway_uid\":\""+id+"\",\n" +
				"    \"protocol\":"+protocol+",\n" +
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" +
				"    \"scene_id\":"+scene_id+"\n" +
				"}";
		Logger.log("ShunZhouUtil", "send" + str);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(id, str);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * 添加联动
	 */
	public void addLinkageMode(String id, LinkageBean bean) {
		// Works like addSceneMode: the LinkageBean's serialized fields are the entire message, and
		// id only selects the post target.
		String str = new Gson().toJson(bean);
		Logger.log("ShunZhouUtil","sendLinkageMode---toJson:"+str);
		String result1 = XLinkHelper.getIntance().postShunZhouByteMessage(id, str);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 406 with top-level linkage_id and enable, both forwarded as given.
	 */
	public void setLinkageEnable(String id, int link_id, int enable, int protocol) {
		String str = "{\n"+
"    \"method\":406,\n"+
"    \"gateway_uid\":\""+id+"\",\n"+
"    \"protocol\":"+protocol+",\n"+
"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n"+
"    \"linkage_id\":"+link_id+",\n"+
"    \"enable\":"+enable+"\n"+
"}";
		Logger.log("ShunZhouUtil", "send" + str);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(id, str);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * 发送fkey
	 */
	public void sendFkeyCommand(String mGatewayUID, String deviceId, String fkey, int rid, int protocol) {
		// Uses did 63 with ep fixed at 1. The logging call shares the template's closing line but
		// still runs after the string is built.
		String para = "{\n" +
				"    \"method\":103,\n" +
				"    \"gateway_uid\":\""+mGatewayUID+"\",\n" +
				"    \"protocol\":"+protocol+",\n" +
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" +
				"    \"para\":{\n" +
				"        \"id\":\""+deviceId+"\",\n" +
				"        \"ep\":1,\n" +
				"        \"did\":63,\n" +
				"        \"st\":{\n" +
				"            \"rid\":"+rid+",\n" +
				"            \"fkey\":\""+fkey+"\"\n" +
				"        }\n" +
				"    }\n" +
				"}"; Logger.log("ShunZhouUtil", "send" + para);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(mGatewayUID, para);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Protocol is fixed at 6 and did 70 sits inside para here, whereas the device control methods
	 * place did 70 at the top level. rid, on, mode, wind and temp are always sent together.
	 */
	public void setAirConditioner(String gatewayUid, String deviceId, int rid, int on, int mode, int wind, int temp) {
		String str = "{\n" +
				"    \"method\":103,\n" +
				"    \"gateway_uid\":\""+gatewayUid+"\",\n" +
				"    \"protocol\":6,\n" +
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" +
				"    \"para\":{\n" +
				"        \"id\":\""+deviceId+"\",\n" +
				"        \"ep\":1,\n" +
				"        \"did\":70,\n" +
				"        \"st\":{\n" +
				"            \"rid\":"+rid+",\n" +
				"            \"on\":"+on+",\n" +
				"            \"mode\":"+mode+",\n" +
				"            \"wind\":"+wind+",\n" +
				"            \"temp\":"+temp+"\n" +
				"        }\n" +
				"    }\n" +
				"}";
		Logger.log("ShunZhouUtil", "send" + str);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(gatewayUid, str);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * Method 202. open becomes alarm_enable, id becomes alarm_id, and time is placed in quotes as
	 * passed.
	 */
	public void setAlarm(String gatewayUid, String deviceId, int open, int id, String time, int protocol ) {
		String str = "{\n" +
				"    \"method\":202,\n" +
				"    \"gateway_uid\":\""+gatewayUid+"\",\n" +
				"    \"protocol\":"+protocol+",\n" +
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" +
				"    \"para\":{\n" +
				"        \"id\":\""+deviceId+"\",\n" +
				"        \"st\":{\n" +
				"            \"alarm_id\":"+id+",\n" +
				"            \"alarm_enable\":"+open+",\n" +
				"            \"time\":\""+time+"\"\n" +
				"        }\n" +
				"    }\n" +
				"}";
		Logger.log("ShunZhouUtil", "send" + str);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(gatewayUid, str);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}

	/**
	 * 绑定组
	 */
	public void setBindGroup(String uid, String current_id, String bind_id, int protocol) {
		// Method 108. uid is both gateway_uid and the post target, and current_id and bind_id go
		// into set_bind_group. getBindGroup queries with current_id alone.
		String str = "{\n" +
				"    \"method\":108,\n" +
				"    \"gateway_uid\":\""+uid+"\",\n" +
				"    \"protocol\":"+protocol+",\n" +
				"    \"timestamp\":"+System.currentTimeMillis() / 1000+",\n" +
"    \"para\":{\n" +
"        \"set_bind_group\":{\n" +
"            \"current_id\":\""+current_id+"\",\n" +
"            \"bind_id\":\""+bind_id+"\"\n" +
"        }\n" +
"    }\n" +
"}";
		Logger.log("ShunZhouUtil", "send" + str);
		String result1 = XLinkHelper.getIntance()
				.postShunZhouByteMessage(uid, str);
		Logger.log("ShunZhouUtil", "result = " + result1);
	}
	
}
