/*
 * Hosts the AP-mode connection steps as fragments stacked in one container and carries the gateway
 * details they share. start packs a new GatewayBean and a from-settings flag into the intent, and
 * initView reads them back into the public fields. onCreate adds ApFirstFragment as the first
 * back-stack entry.
 */
package com.evtaro.miraro.smarthome.adddevice.apmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.GatewayBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.velrovel.commom.utils.NetworkUtils;

public class ConnectAPActivity extends BaseActivity {

  public GatewayBean gatewayBean;
  public boolean     fromSetting;

  public static boolean showFirstFragment = true;

  @Override protected int getLayoutId() {
    return R.layout.activity_connection_ap;
  }

  private void initToolbar() {
    setStatusBarColor(R.color.color3a99fc);
    getToolbar().setBackgroundResource(R.color.color3a99fc);
  }

  /**
   * Adds rather than replaces, so earlier steps stay in the container under the new one. Each call
   * adds one back-stack entry under the given name.
   */
  public void showFragment(Fragment fragment,String name) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.fragment_container, fragment);
    transaction.addToBackStack(name);
    transaction.commit();
  }

  @Override public void onBackPressed() {
    LogUtil.e("ConnectAPActivity","---onBackPressed---"+getSupportFragmentManager().getBackStackEntryCount());
    // When ApFirstFragment is the only entry, back finishes the activity instead of popping to an
    // empty container. With three steps shown, back pops to the second.
    if (getSupportFragmentManager().getBackStackEntryCount()>1) {
      getSupportFragmentManager().popBackStack();
    }else {
      finish();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Skipped on recreation, because the fragment manager restores the saved fragments and adding
    // another would duplicate the first step.
    if (savedInstanceState == null) {
      showFragment(new ApFirstFragment(),ApFirstFragment.class.getSimpleName());
    }

  }

  @Override protected void initView() {

    initToolbar();

    gatewayBean = getIntent().getParcelableExtra("gatewayBean");
    fromSetting = getIntent().getBooleanExtra("isFormSetting", false);

    // This only warns, and setup continues without a network.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      showToast(getString(R.string.connection_wifi_network_error));
    }
  }

  public static void start(Context context, String devId, String password, String productKey,
                           int onlineStatus, boolean fromSetting) {
    GatewayBean gatewayBean = new GatewayBean();
    gatewayBean.setDeviceId(devId);
    gatewayBean.setDevicePwd(password);
    gatewayBean.setDeviceName("");
    gatewayBean.setProductId(productKey);
    gatewayBean.setOnlineStatus(onlineStatus);

    // These extra keys, including the spelling isFormSetting, must match the keys initView reads.
    Intent intent = new Intent(context, ConnectAPActivity.class);
    intent.putExtra("gatewayBean", gatewayBean);
    intent.putExtra("isFormSetting", fromSetting);
    context.startActivity(intent);
  }
}
