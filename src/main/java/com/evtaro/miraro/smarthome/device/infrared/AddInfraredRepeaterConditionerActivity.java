/*
 * Lets the user name an infrared remote, pick its type and brand, and hand the choice on to
 * InfraredAddMatchActivity. Picking a type fetches that type's brand list, and picking a brand
 * fetches the code list for that type and brand. Each fetch runs on a worker thread and posts the
 * response body to the handler, which parses it into brandList or infraredRidList on the handler's
 * thread. The brand dialog needs brandList, so a type must be picked and its response received
 * before a brand can be chosen.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.InfraredBrandList;
import com.evtaro.miraro.smarthome.bean.InfraredRidListBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.evtaro.miraro.smarthome.customview.RoundedButton;
import com.evtaro.miraro.smarthome.device.infrared.adapter.InfraredBrandBottomFragmentPositionListDialog;
import com.evtaro.miraro.smarthome.device.infrared.adapter.InfraredTypeBottomFragmentPositionListDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class AddInfraredRepeaterConditionerActivity extends BaseActivity {
	@BindView(R.id.home_back)
	TextView homeBack;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar_subtitle)
	TextView toolbarSubTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.remote_device_name_tv)
	TextView remoteDeviceNameTv;
	@BindView(R.id.remote_type_name_tv)
	TextView remoteTypeNameTv;
	@BindView(R.id.remote_brand_name_tv)
	TextView remoteBrandNameTv;
	@BindView(R.id.remote_add_bt)
	RoundedButton remoteAddBt;

	private IndexCommonDeviceBean.DevicesListBean deviceBean;
	private String gatewayUid;
	private String deviceUid;
	/**
	 * Static handle to the open screen. It is set only once a device bean has arrived and is
	 * cleared in onDestroy, so it is null before, after, or when the extra is missing.
	 */
	public static AddInfraredRepeaterConditionerActivity instance;
	/** 红外类型数组*/
	private ArrayList<String> typeNames = new ArrayList<>(Arrays.asList(
			"<-请选择红外类型->",
			"机顶盒",
			"电视",
			"网络盒子",
			"DVD",
			"空调",
			"投影仪",
			"功放",
			"风扇",
			"单反相机",
			"灯泡",
			"空气净化器",
			"热水器"));
	/**	红外品牌对象*/
	private InfraredBrandList brandList;
	/**	红外码对象*/
	private InfraredRidListBean infraredRidList;
	/**	接口域名*/
	private String remoteUrl="https://ir.remote.example:5678/RemoteControlServer";
	private String packageName="com.example.test";
	/**
	 * Position from the type dialog, sent as the type query parameter. 0 matches the placeholder
	 * entry of typeNames.
	 */
	private int typeIndex=0;
	private String accessToken;
	/**
	 * Stays 0 until a brand is picked, and is reset to 0 whenever a new type is chosen.
	 */
	private int brandId=0;
	/**	设备名称*/
	private String deviceName;


	/**
	 * Built with the no-argument constructor while the activity is created, so it runs on that
	 * thread's looper and the worker thread's results are parsed there. The message code picks the
	 * target: 3 fills brandList and 4 fills infraredRidList.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case  3:
					//解析json
					brandList = JSON.parseObject((String) msg.obj, InfraredBrandList.class);
					Logger.log("AddInfraredConditionerActivity","红外品牌---infraredBrandList:"+brandList);
					break;
				case  4:
					//解析json
					infraredRidList = JSON.parseObject((String) msg.obj, InfraredRidListBean.class);
					Logger.log("AddInfraredConditionerActivity","遥控类型数组---infraredRidListBean:"+infraredRidList);
					break;
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_infrared_conditioner;
	}

	@Override

	protected void initView() {
		initToolbar();

		deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
		// Without the extra the screen keeps its toolbar but never sets instance, the uids or the
		// token.
		if (deviceBean == null)return;

		instance = this;

		gatewayUid = deviceBean.getGateway_uid();
		deviceUid = deviceBean.getDevice_uid();
		Logger.log("AddInfraredConditionerActivity","gateway_uid:"+gatewayUid+";device_id:"+deviceUid);

		// Falls back to an empty string when no token is stored, and that value is still put into
		// the request URLs.
		accessToken = SmartSharedPreferences.getSharedPreferencesAuthor(this).getString("access_token", "");

		remoteBrandNameTv.setText("<-请选择品牌类型->");
	}

	private void initToolbar(){
		toolbarTitle.setText(getString(R.string.add_remote_device));
		toolbarSubTitle.setVisibility(View.INVISIBLE);

		setStatusBarColor(R.color.color17ddb2);
		getToolbar().setBackgroundResource(R.color.color17ddb2);
	}

	// 关闭窗口的时候释放
	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	/**
	 * 请求http数据---使用handler通知主线程
	 * @param url
	 * @param brandId
	 */
	private void requestData(final String url, final int brandId) {
		// The second argument becomes msg.what, so it must be 3 or 4 for the handler to act on it.
		// An empty URL sends nothing.
		if (!TextUtils.isEmpty(url)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					String data = fetchUrl(url);
					Logger.log("AddInfraredConditionerActivity","toRequestHttpData---data:"+data);
					// fetchUrl returns an empty string on any failure, so a failed request posts
					// nothing and the target field keeps its value, which is null right after a
					// type change.
					if (!TextUtils.isEmpty(data)) {
						Message msg =  handler.obtainMessage();;
						msg.what = brandId;
						msg.obj = data;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	/**
	 * 请求http，返回数据
	 * @param urls
	 * @return data
	 */
	private String fetchUrl(String urls) {
		// The query string carries the parameters. No body is written, and getResponseCode is what
		// opens the connection and sends the request.
		try {
			URL url = new URL(urls);//创建一个URL对象
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();//打开URL连接
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestMethod("POST");
			conn.setRequestProperty("charset", "utf-8");
			conn.setUseCaches(false);
			// Connect and read each time out after 10000 ms, and a timeout lands in the
			// IOException branch.
			conn.setConnectTimeout(10000);//设置超时时间
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			Logger.log("AddInfraredConditionerActivity","getHttpinfo---conn.getResponseCode():"+conn.getResponseCode());

			// Any status other than 200 skips the read and falls through to the empty-string
			// return.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//判断返回码是否为200
				InputStream is = conn.getInputStream();//获取输入流
				InputStreamReader isr = new InputStreamReader(is, "UTF-8");//用转换流将流转为字符流，需要编码
				BufferedReader bufferedReader = new BufferedReader(isr);
				StringBuffer sb = new StringBuffer();
				String line;
				// readLine drops line breaks, so a multi-line body comes back joined into one
				// line. JSON parsing does not need the breaks.
				while ((line = bufferedReader.readLine()) != null) {//利用字符流缓冲区，一次读取一行
					sb.append(line);//将读取的内容拼装到StringBuffer
				}
				//关闭流等等
				bufferedReader.close();
				isr.close();
				is.close();
				return sb.toString();//返回服务器传回的内容
			}
		} catch (MalformedURLException e) {
			Logger.log("AddInfraredConditionerActivity", "getHttpinfo--5");
			e.printStackTrace();
		} catch (IOException e) {
			Logger.log("AddInfraredConditionerActivity", "getHttpinfo--6--e.getMessage:"+e.getMessage());
			e.printStackTrace();
		}
		// Reached on a non-200 status, a malformed URL or an I/O error, so callers treat an empty
		// result as failure.
		return "";
	}



	//=================================	弹窗显示内容相关	=================================

	/**
	 *  设备名称dialog
	 */
	private void showNameDialog(String defaultName) {
		final EditDialog mEditDialog = new EditDialog(this);
		mEditDialog.setContentCallback(new EditDialog.ContentCallback() {
			@Override
			public void onContent(String content) {
				// An empty entry keeps the dialog open with a toast, so deviceName is only ever
				// set to a non-empty string.
				if (TextUtils.isEmpty(content)) {
					showToast(getString(R.string.setting_device_name_empty));
					return;
				}
				deviceName = content;
				remoteDeviceNameTv.setText(deviceName);
				mEditDialog.dismiss();

			}
		});
		mEditDialog.setTitleText(getString(R.string.remote_device_name));
		if (!TextUtils.isEmpty(defaultName)) {
			mEditDialog.setContent(defaultName);
		}
		mEditDialog.setContentHint(getString(R.string.remote_device_name_hint));
		mEditDialog.show();
		mEditDialog.showKeyboard();
	}



	/**
	 * 显示红外类型选择弹窗，选中后请求该类型的品牌列表
	 *
	 * @param title
	 */
	private void showTypeDialog(String title) {
		// Changing the type throws away the old brand, its id and its code list, so the brand
		// dialog cannot show the previous type's brands while the new list is loading.
		remoteBrandNameTv.setText("<-请选择品牌类型->");
		InfraredTypeBottomFragmentPositionListDialog dialog = InfraredTypeBottomFragmentPositionListDialog.newInstance(typeNames, title);

		//3. 添加interface TypeSelectListener的监听
		dialog.setTypeSelectListener(new InfraredTypeBottomFragmentPositionListDialog.TypeSelectListener() {
			@Override
			public void onTypeSelected(String s, int index) {
				Logger.log("AddInfraredConditionerActivity","红外类型选择:" + s+";position:"+index);
				typeIndex=index;
				brandList=null;
				brandId=0;
				infraredRidList=null;
				remoteTypeNameTv.setText(s);
				// For example, picking position 5 sends type=5 to findBrandListByType, and a 200
				// reply becomes brandList through message code 3.
				requestData(buildTypeUrl(accessToken,typeIndex),3);
			}

		});
		//4. 最后显示
		dialog.show(getSupportFragmentManager(), "InfraredTypeBottomFragmentPositionListDialog");
	}

	/**
	 * 显示红外品牌选择弹窗，选中后请求该类型和品牌的码列表
	 *
	 * @param title
	 */
	private void showBrandDialog(String title) {
		// brandList is null until a brand response has been parsed for the current type, and also
		// when that request failed. In that case only a toast is shown.
		if (brandList != null){
			InfraredBrandBottomFragmentPositionListDialog dialog = InfraredBrandBottomFragmentPositionListDialog.newInstance(brandList, title);
			//3. 添加interface BrandSelectListener的监听
			dialog.setBrandSelectListener(new InfraredBrandBottomFragmentPositionListDialog.BrandSelectListener() {
				@Override
				public void onBrandSelected(InfraredBrandList.BrandListBean infraredBrandList) {
					Logger.log("AddInfraredConditionerActivity","品牌选择:" + infraredBrandList.getCname()+";BrandId:"+infraredBrandList.getBrandId());
					brandId=infraredBrandList.getBrandId();
					remoteBrandNameTv.setText(infraredBrandList.getCname());
					// Uses the current typeIndex with the chosen brand. The reply fills
					// infraredRidList through message code 4.
					requestData(buildBrandUrl(accessToken,typeIndex,brandId),4);

				}
			});
			//4. 最后显示
			dialog.show(getSupportFragmentManager(), "InfraredBrandBottomFragmentPositionListDialog");
		}else{
			showToast(getResources().getString(R.string.get_brand_fail));
		}
	}

	//=================================	点击响应	=================================
	@OnClick({R.id.remote_add_bt,R.id.remote_brand_rl,R.id.remote_name_rl,R.id.remote_type_rl})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.remote_add_bt:
				// Only positions 2 and 5 go on; in typeNames these are 电视 and 空调, which match
				// codes 2 and 5 in the type list below. infraredRidList and deviceName are passed
				// as they are and may still be null.
				if (typeIndex==2||typeIndex==5){
					InfraredAddMatchActivity.start(this, deviceBean,infraredRidList,deviceName,typeIndex,brandId);
				}else{
					showToast(getString(R.string.infrared_add_trip2));
				}
				break;
			case R.id.remote_brand_rl:
				showBrandDialog("");
				break;
			case R.id.remote_name_rl:
				showNameDialog("");
				break;
			case R.id.remote_type_rl:
				showTypeDialog("");
				break;

		}
	}

	//=================================	拼接请求	type: {1: 机顶盒，2: 电视，3: 网络盒子，4: DVD，5: 空调，6: 投影仪，7: 功放，8: 风扇，9: 单反相机，10: 灯泡，11: 空气净化器，12: 热水器}
	private String buildTypeUrl(String token, int type) {
		// With token "a b" and type 5 this gives remoteUrl +
		// "/infrared/findBrandListByType?token=a%20b&package=com.example.test&type=5". Only the
		// token is percent-encoded.
		String url = remoteUrl + "/infrared/findBrandListByType" +
				"?token="+Uri.encode(token)+
				"&package="+packageName+
				"&type="+type;
		return url;
	}

	private String buildBrandUrl(String token, int type, int brandId) {
		// Same form as buildTypeUrl with &brandId appended. For example, type 2 and brand 7 end in
		// "&type=2&brandId=7".
		String url = remoteUrl + "/infrared/findRidsListByTypeAndBrand" +
				"?token="+Uri.encode(token)+
				"&package="+packageName+
				"&type="+type+
				"&brandId="+brandId;
		return url;
	}

	public static void start(Context context, IndexCommonDeviceBean.DevicesListBean deviceBean) {
		Intent intent = new Intent(context, AddInfraredRepeaterConditionerActivity.class);
		// The key must match the one initView reads, or the screen opens without a device and
		// skips its setup.
		intent.putExtra("resultListBean", deviceBean);
		context.startActivity(intent);
	}
}
