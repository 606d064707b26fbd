/*
 * Hosts the Wi-Fi setup steps for one device. start packs the ID, password, product ID string,
 * product type and a display name into a GatewayBean and passes it as a Parcelable extra. initView
 * reads the bean back, and onCreate uses isCameraProduct to choose the camera or the regular first
 * fragment. The fragments read the public gatewayBean and isFromSetting fields and push later
 * steps through showFragment. onResume re-checks the coarse location permission each time, and
 * back pops steps until one remains.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;

import lib.tools.util.log.Logger;

import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.GatewayBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.velrovel.commom.utils.NetworkUtils;

/**
 * name: ConnectionWifiActivity
 * description: 配网界面
 */
public class ConnectionWifiActivity extends BaseActivity {
    /**
     * Filled from the intent in initView and read directly by the hosted fragments.
     */
    public GatewayBean gatewayBean;
    //配网时传给 ConnectAPActivity.showFirstFragment 的标志
    public static boolean fromApMode = true;
    /**
     * Read from the "isFormSetting" extra, and forwarded by ConnectionWifiFirstFragment when it
     * hands off to ConnectAPActivity.
     */
    public boolean isFromSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connection_wifi;
    }

    /**
     * 标题栏
     */
    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);

    }

    /**
     * Shows a dialog with no cancel button that cannot be dismissed by back or an outside touch.
     * Confirming is the only way out, and it opens the system app-details settings page for this
     * package.
     */
    private void showLocationPermissionDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                Uri packageURI = Uri.parse("package:com.evtaro.miraro.smarthome");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
            }
        });
        dialog.setCancelVisible(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.setTitleVisible(false);
            dialog.show();
            dialog.setMessage(getString(R.string.location_power_app));
        }
    }

    /**
     * A missing network only shows a toast and does not stop setup.
     */
    @Override
    protected void initView() {
        initToolbar();
        gatewayBean = getIntent().getParcelableExtra("gatewayBean");
        isFromSetting = getIntent().getBooleanExtra("isFormSetting", false);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.connection_wifi_network_error));
        }
    }

    /**
     * 启动界面
     *
     * @param id              设备ID
     * @param pwd             设备密码
     * @param deviceType      产品ID
     * @param onlineStatus    产品类型
     * @param isFormAddDevice 是否从设置界面进入
     */
    public static void start(Context context, String id, String pwd, String deviceType, int onlineStatus, boolean isFormAddDevice) {
        // The four camera constants share one display name, and two other products have their own
        // names. Any other product ID gets "type:" plus the raw string, so an unmatched deviceType
        // "x" gives "type:x". The onlineStatus argument is stored as the bean's product type.
        String deviceName;
        if (("" + DDSmartConstants.CAMERARODUCT).equals(deviceType) || ("" + DDSmartConstants.CAMERAIPCW06RODUCT).equals(deviceType)
                || ("" + DDSmartConstants.CAMERAIPCW05RODUCT).equals(deviceType) || ("" + DDSmartConstants.CAMERAD02RODUCT).equals(deviceType)) {
            deviceName = "摄像头";
        } else {
            if (("" + DDSmartConstants.CAMERAD0SAFE).equals(deviceType)) {
                deviceName = "安防看主机";
            } else if (("" + DDSmartConstants.SMART_HUABAIAN).equals(deviceType)) {
                deviceName = "示例主机";
            } else {
                deviceName = "type:" + deviceType;
            }
        }
        GatewayBean gatewayBean = new GatewayBean();
        gatewayBean.setDeviceId(id);
        gatewayBean.setDevicePwd(pwd);
        gatewayBean.setDeviceName(deviceName);
        gatewayBean.setProductId(deviceType);
        gatewayBean.setProduct_type(onlineStatus);
        Intent intent = new Intent(context, ConnectionWifiActivity.class);
        intent.putExtra("gatewayBean", gatewayBean);
        intent.putExtra("isFormSetting", isFormAddDevice);
        context.startActivity(intent);
    }

    /**
     * Each step is added on top of the previous one rather than replacing it, and pushed to the
     * back stack under the given name. This is why onBackPressed treats a count of 1 as the first
     * step.
     */
    public void showFragment(Fragment to, String name) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, to);
        transaction.addToBackStack(name);
        transaction.commit();
    }

    /**
     * 判断某个ID是否是摄像头
     *
     * @param productID
     * @return true 是摄像头, false  不是摄像头
     */
    public boolean isCameraProduct(int productID) {
        // Uses plain int comparison against the listed constants. In onCreate a true result
        // selects ConnectionVideoWifiFirstFragment.
        if (productID == DDSmartConstants.CAMERARODUCT
                || productID == DDSmartConstants.CAMERAIPCW06RODUCT
                || productID == DDSmartConstants.CAMERAIPCW05RODUCT
                || productID == DDSmartConstants.CAMERAD02RODUCT
                || productID == DDSmartConstants.CAMERAA01RODUCT
                || productID == DDSmartConstants.CAMERALEDRODUCT
                || productID == DDSmartConstants.SWEEPPRODUCT
                || productID == DDSmartConstants.PETPRODUCT
                || productID == DDSmartConstants.LIVETELECASTCAMERAPRODUCT
                || productID == DDSmartConstants.CAMERAV200PRODUCT
                || productID == DDSmartConstants.CAMERAD0SAFE
                || productID == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID
        ) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("ConnectionWifiActivity", "---onBackPressed---" + getSupportFragmentManager().getBackStackEntryCount());
        // The first step is itself on the back stack. With a count of 2, back pops to the first
        // step; with a count of 1, the activity finishes instead of leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from settings without granting the permission
        // shows the dialog again.
        if (PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, 0, 0, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            showLocationPermissionDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing steps, so adding a first
        // fragment here would duplicate it.
        if (savedInstanceState != null) return;
        // gatewayBean must already be set by initView when super.onCreate returns. The product ID
        // must be a decimal integer string, because Integer.parseInt throws NumberFormatException
        // otherwise.
        if (isCameraProduct(Integer.parseInt(gatewayBean.getProductId()))) {    //摄像头用的配网界面
            Logger.debug("ConnectionWifiActivity", "onCreate---摄像头用的配网界面");
            showFragment(new ConnectionVideoWifiFirstFragment(), ConnectionVideoWifiFirstFragment.class.getSimpleName());
        } else {
            Logger.debug("ConnectionWifiActivity", "onCreate---其它 常规配网用");
            showFragment(new ConnectionWifiFirstFragment(), ConnectionWifiFirstFragment.class.getSimpleName());
        }
    }
}
