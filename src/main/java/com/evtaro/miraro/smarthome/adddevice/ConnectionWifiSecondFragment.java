/*
 * Collects the Wi-Fi name and password for the next step of the connection flow and hands them to
 * ConnectionWifiThirdFragment. On each resume it fills the name field from the network the phone
 * is on, then posts a message to PasswordFocusHandler so the password field gets focus and the
 * keyboard once that call returns. The checkbox toggles whether the password is shown as plain
 * text. The fragment depends on its host being a ConnectionWifiActivity, which it uses for the
 * toolbar title, the gateway data and fragment navigation.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrovel.commom.constants.DDSmartConstants;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.miraro.smarthome.utils.KeyboardUtils;

import java.lang.ref.WeakReference;

public class ConnectionWifiSecondFragment extends BaseFragment {
    @BindView(R.id.edit_wifi_name)
    EditText editWifiName;
    @BindView(R.id.edit_wifi_pwd)
    EditText editWifiPwd;
    @BindView(R.id.cb_wifi_show_pwd)
    CheckBox cbWifiShowPwd;
    @BindView(R.id.tips)
    TextView tv_tips;
    /**
     * Host activity, cast in onAttach; every other method here assumes it is already set.
     */
    private ConnectionWifiActivity activity;
    /**
     * Created in initViews; onResume posts to it, so initViews must run before the first onResume.
     */
    private PasswordFocusHandler focusHandler;

    /**
     * Reads both fields, refuses an empty name and otherwise opens the third step with the name
     * and password.
     */
    private void goToNextStep() {
        String wifiName = editWifiName.getText().toString();
        String wifiPwd = editWifiPwd.getText().toString();
        // Only the name is checked, so an empty password is passed on as the empty string.
        if (TextUtils.isEmpty(wifiName)) {
            showToast(activity.getString(R.string.connection_wifi_second_name_empty));
            return;
        }
        // The third fragment's simple class name is used as the tag for showFragment.
        activity.showFragment(
            ConnectionWifiThirdFragment.newInstance(wifiName, wifiPwd),
            ConnectionWifiThirdFragment.class.getSimpleName());
        // Hides the keyboard after the new fragment is shown, so it does not stay open over the
        // next screen.
        KeyboardUtils.hideKeyboard(editWifiPwd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connection_wifi_second;
    }

    @Override
    protected void initViews() {
        activity.setToolbarTitle(activity.getString(R.string.connection_wifi_second_title));
        // A Handler built with no looper argument attaches to the current thread's looper, so its
        // messages run on that thread after the current work finishes.
        focusHandler = new PasswordFocusHandler(this);
        //判断网关产品id  虚拟id区分网关这里
        if (12 == activity.gatewayBean.getProduct_type()) {
            if (activity.gatewayBean.getProductId().equals(DDSmartConstants.SMART_ANFANG + "")) {
                tv_tips.setText(getResources().getString(R.string.connection_wifi_second_tip_5g));
            } else {
                tv_tips.setText(getResources().getString(R.string.connection_wifi_second_tip));
            }
        } else {
            tv_tips.setText(getResources().getString(R.string.connection_wifi_second_tip));
        }

        cbWifiShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.getId() == R.id.cb_wifi_show_pwd) {
                    if (b) {
                        //如果选中，显示密码
                        editWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        //否则隐藏密码
                        editWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Changing the transformation can move the cursor, so it is put back after the
                    // last character of the password.
                    Editable eb = editWifiPwd.getText();
                    Selection.setSelection(eb, eb.length());
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // ConnectionWifiActivity.
        activity = (ConnectionWifiActivity)context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts back the first step's title, because this fragment replaced it in initViews.
        activity.setToolbarTitle(activity.getString(R.string.connection_wifi_first_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Wi-Fi service is taken from the application context rather than the activity.
        WifiManager wifiManager = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null){
        	// The platform reports the SSID wrapped in double quotes, so they are stripped before
        	// filling the field. If nothing is left, or the platform reports its unknown-SSID
        	// placeholder, the field keeps what the user typed and focus is not moved.
        	String ssid = wifiManager.getConnectionInfo().getSSID();
	        ssid = ssid.replace("\"", "");
	        if (!TextUtils.isEmpty(ssid) && !"<unknown ssid>".equals(ssid)) {
		        editWifiName.setText(ssid);
		        // 密码框聚焦
		        focusHandler.sendEmptyMessage(0);
	        }
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        goToNextStep();
    }

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep a destroyed
     * fragment in memory.
     */
    private static class PasswordFocusHandler extends Handler {
        WeakReference<ConnectionWifiSecondFragment> fragmentRef;

        PasswordFocusHandler(ConnectionWifiSecondFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Does nothing if the fragment has already been collected.
            ConnectionWifiSecondFragment fragment = fragmentRef.get();
            if (fragment != null) {
                EditText password = fragment.editWifiPwd;
                // The binding's unbind sets this field to null, so a message that arrives after
                // the view is torn down stops here.
                if (password == null) {
                    return;
                }
                password.setFocusable(true);
                password.setFocusableInTouchMode(true);
                // Puts the cursor at the start of the password field, then opens the keyboard on
                // it.
                password.setSelection(0);
                KeyboardUtils.showKeyboard(fragment.editWifiPwd);
            }
        }
    }
}
