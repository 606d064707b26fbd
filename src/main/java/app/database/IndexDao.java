/*
 * Caches the home screen's devices and scenes per openid, turning each bean into a blob with
 * SerializeUtil and handing rows to the shared SmartDbHelper instance. A device row's key comes
 * from the gateway uid for gateway types and from the device uid for all others. isGatewayDevice
 * makes that choice both when a device is inserted and when one is deleted. Reads return the
 * deserialized beans. Deletes either drop one user's rows or empty the whole device table.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.velrovel.commom.constants.DDSmartConstants;
import com.miraro.smarthome.utils.SerializeUtil;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ScentBean;

import java.util.List;

import lib.tools.util.log.Logger;

/**
 * - 对SmartDbHelper类在进行一层包装
 *
 */
public class IndexDao {

    /**
     * Writes one row per device, and a null or empty list writes nothing. The helper inserts with
     * replace on the (openid, device_uid) key, so a second device with the same key overwrites the
     * first instead of adding a row. A non-gateway device with a null or empty device uid is
     * skipped.
     */
    public static void insertDevices(Context context, String openid, List<IndexCommonDeviceBean.DevicesListBean> devicelist) {
        Logger.debug("IndexDao", "insertData-----------");
        if (devicelist != null && devicelist.size() > 0) {
            Logger.debug("IndexDao", "insertData-----------list.size() > 0");
            for (IndexCommonDeviceBean.DevicesListBean deviceitemBean : devicelist) {
                if (isGatewayDevice(deviceitemBean)) {
                    ContentValues values = new ContentValues();
                    values.put("openid", openid);
                    // Gateway rows are keyed by the gateway uid. deleteDevice matches on
                    // the same uid for gateway devices.
                    values.put("device_uid", deviceitemBean.getGateway_uid());
                    values.put("devicebean", SerializeUtil.serialize(deviceitemBean));
                    SmartDbHelper.getInstance(context).insert(DDSmartConstants.INDEXDEVICE, values);
                    Logger.debug("IndexDao", "insertData-----------插入网关设备");
                } else if (!TextUtils.isEmpty(deviceitemBean.getDevice_uid())) {
                    ContentValues values = new ContentValues();
                    values.put("openid", openid);
                    values.put("device_uid", deviceitemBean.getDevice_uid());
                    values.put("devicebean", SerializeUtil.serialize(deviceitemBean));
                    SmartDbHelper.getInstance(context).insert(DDSmartConstants.INDEXDEVICE, values);
                    Logger.debug("IndexDao", "insertData-----------插入 非网关 设备");
                }
            }
        }
    }
    /**
     * Writes one scene row per bean under the (openid, id) key, so a repeated scene id for the
     * same user replaces the earlier row. A null gateway uid breaks the NOT NULL rule of that
     * column, so such a row is not stored.
     */
    public static void insertScenes(Context context, String openid, List<ScentBean> scentBeanList) {
        if (scentBeanList != null && scentBeanList.size() > 0) {
            for (ScentBean scentBean : scentBeanList) {
                ContentValues values = new ContentValues();
                values.put("openid", openid);
                values.put("id", scentBean.getScene_id());
                values.put("gateway_uid", scentBean.getGateway_uid());
                values.put("scenebean", SerializeUtil.serialize(scentBean));
                SmartDbHelper.getInstance(context).insert(DDSmartConstants.INDEXSCENE, values);
            }
        }
    }

    public static List<IndexCommonDeviceBean.DevicesListBean> getDevices(Context context, String openid) {
        return SmartDbHelper.getInstance(context).getDevices(openid);
    }

    public static List<ScentBean> getScenes(Context context, String openid) {
        return SmartDbHelper.getInstance(context).getScenes(openid);
    }

    public static void deleteScenes(Context context, String openid) {
        SmartDbHelper.getInstance(context).deleteRows(DDSmartConstants.INDEXSCENE, "openid = ?", new String[]{openid});
    }

    /**
     * Empties the device table for every user, while deleteDevices is limited to one openid.
     */
    public static void clearDevices(Context context) {
        SmartDbHelper.getInstance(context).clearTable(DDSmartConstants.INDEXDEVICE);
    }

    /**
     * Chooses the uid the same way insertDevices does. For example, a bean with type code 12 is
     * matched on getGateway_uid(), and one with any code outside the gateway set is matched on
     * getDevice_uid().
     */
    public static void deleteDevice(Context context, String openid, IndexCommonDeviceBean.DevicesListBean deviceitemBean) {
        SmartDbHelper.getInstance(context).deleteRows(DDSmartConstants.INDEXDEVICE, "openid = ? and device_uid = ?", new String[]{openid, isGatewayDevice(deviceitemBean) ? deviceitemBean.getGateway_uid() : deviceitemBean.getDevice_uid()});
    }
    /**
     * getGatewayList calls this before insertDevices, so the cache then holds only the latest list
     * from the server.
     */
    public static void deleteDevices(Context context, String openid) {
        SmartDbHelper.getInstance(context).deleteRows(DDSmartConstants.INDEXDEVICE, "openid = ?", new String[]{openid});
    }

    /**
     * 判断是否为网关类设备
     */
    public static boolean isGatewayDevice(IndexCommonDeviceBean.DevicesListBean deviceitemBean) {
        // True when the type code equals 39, 12 or one of four DDSmartConstants values; the bean
        // must not be null.
        return deviceitemBean.getType_code() == 39
                || deviceitemBean.getType_code() == 12
                || deviceitemBean.getType_code() == DDSmartConstants.SMART_SHUNZHOU
                || deviceitemBean.getType_code() == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION
                || deviceitemBean.getType_code() == DDSmartConstants.SMART_GATEWAY_RUIYING || deviceitemBean.getType_code() == DDSmartConstants.SMART_HUABAIAN;
    }
}
