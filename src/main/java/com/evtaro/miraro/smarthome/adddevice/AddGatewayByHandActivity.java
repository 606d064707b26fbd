/*
 * Lets the user enter a gateway ID and a six-character password, then drives the add-gateway flow
 * through AddGatewayPresenterImp. submit validates the input, replaces devicePwd with its
 * encrypted form and asks the presenter whether the gateway is already bound. The presenter
 * answers through the listener callbacks. onNotBound starts the online check and bind. The
 * onCheckOnline callbacks and onBound either open a Wi-Fi setup screen through goToConnection, or
 * show a dialog or progress and then close the activity two seconds later through the weak
 * handler. The deviceId and devicePwd fields are shared between submit and those callbacks.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.presenter.AddGatewayPresenterImp;

import butterknife.BindView;
import butterknife.OnClick;

import app.view.AddDeviceListener;
import app.view.GatewayBindListener;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.apmodel.ConnectAPActivity;
import com.evtaro.miraro.smarthome.bean.BangGateWayBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.miraro.smarthome.utils.EncryptUtils;

import java.lang.ref.WeakReference;

/**
 * name: AddGatewayByHandActivity
 * description:手动添加网关
 */
public class AddGatewayByHandActivity extends BaseActivity implements GatewayBindListener, AddDeviceListener {
    @BindView(R.id.edit_device_id)
    EditText editDeviceId;
    @BindView(R.id.edit_device_pwd)
    EditText editDevicePwd;
    private AddGatewayPresenterImp presenter;
    /**
     * Both are written by submit, and deviceId may also be pre-filled from the launch extra in
     * initView. They are later read by onNotBound and goToConnection, and after submit devicePwd
     * holds the EncryptUtils output rather than the typed text.
     */
    private String deviceId, devicePwd;
    /**
     * Created in initView and used by the callbacks only to schedule the delayed close of this
     * screen.
     */
    private WeakActivityHandler handler;
    //延迟时间
    private int handlerDelay=2*1000;
    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a finished
     * activity reachable. Every message, whatever its what value, dismisses the presenter's
     * progress and finishes the activity.
     */
    static class WeakActivityHandler extends Handler {
        WeakReference<AddGatewayByHandActivity> activityRef;
        WeakActivityHandler(AddGatewayByHandActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            AddGatewayByHandActivity activity = activityRef.get();
            // If the activity has already been collected, the message is simply dropped.
            if (activity != null) {
                //这里是处理回调的逻辑
                if(activity.presenter != null){
                    activity.presenter.dismissProgress();
                }
                activity.finish();
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_gateway_by_hand;
    }
    /**
     * 设置标题栏颜色
     */
    private void setTitleBarColor() {
        setStatusBarColor(R.color.color3a99fc);
        getToolbar().setBackgroundResource(R.color.color3a99fc);
    }
    /**
     * Dispatches on the response code. Code 3 with status 1 shows a password toast, and code 3
     * with any other status goes to Wi-Fi setup. Code 0 shows the device_gateway_hasbang_youself
     * dialog and closes. Code 1 goes to Wi-Fi setup. Any other code shows device_add_fail and
     * closes. For example, code 3 with status 0 opens the setup screen for the parsed product.
     */
    @Override
    public void onCheckOnlineFailed(JSONMessage message) {
        dismissLoading();
        // The bean is parsed before the code is checked, so it is built even for the branches that
        // do not use it.
        BangGateWayBean gatewayBean = JSON.parseObject(message.getData(), BangGateWayBean.class);
        if(message.getCode() == 3){
            if(gatewayBean.getStatus() == 1){
                showToast("密码错误");
            }else{
                goToConnection(gatewayBean);
            }
        }else if(message.getCode() == 0){
            if(presenter != null){
                presenter.showDialog(this,getResources().getString(R.string.device_gateway_hasbang_youself));
                // handlerDelay is 2 * 1000 = 2000 ms, so the dialog stays visible for two seconds
                // before the handler finishes the activity.
                handler.sendEmptyMessageDelayed(1, handlerDelay);
            }
        }else if(message.getCode() == 1){
            goToConnection(gatewayBean);
        }else{
            if(presenter != null){
                presenter.showDialog(this,getResources().getString(R.string.device_add_fail));
                handler.sendEmptyMessageDelayed(1, handlerDelay);
            }
        }
    }
    /**
     * A non-null message shows the device_gateway_hasbang_other dialog and a null one shows
     * device_add_fail. Both branches close the screen after the same two-second delay.
     */
    @Override
    public void onBound(JSONMessage message) {
        dismissLoading();
        if(message!=null){
            if(presenter != null){
                presenter.showDialog(this,getResources().getString(R.string.device_gateway_hasbang_other));
                handler.sendEmptyMessageDelayed(1, handlerDelay);
            }
        }else{
            if(presenter != null){
                presenter.showDialog(this,getResources().getString(R.string.device_add_fail));
                handler.sendEmptyMessageDelayed(1, handlerDelay);
            }
        }
    }
    @Override
    public void onNotBound(JSONMessage message) {
        // devicePwd is already in encrypted form here, since submit replaced it. The
        // presenter is used without the null check the other callbacks have.
        presenter.checkOnlineAndBindGateway(this, deviceId, devicePwd,"");
    }
    /**
     * Instead of a dialog, this shows the presenter's progress. handleMessage dismisses that
     * progress when it finishes the activity after the delay.
     */
    @Override
    public void onCheckOnlineSuccess(JSONMessage message) {
        dismissLoading();
        if(presenter != null){
            presenter.showProgress(this);
        }
        handler.sendEmptyMessageDelayed(1, handlerDelay);
    }
    @Override
    protected void initView() {
        setTitleBarColor();
        if (presenter == null)
            presenter = new AddGatewayPresenterImp();
        if (getIntent().hasExtra("deviceId")) {
            deviceId = getIntent().getStringExtra("deviceId");
            editDeviceId.setText(deviceId);
        }
        handler = new WeakActivityHandler(this);
        presenter.attachView(this);
    }
    /**
     * Detaches the presenter so no further callbacks reach this activity.
     * removeCallbacksAndMessages(null) drops every pending close message. The presenter's progress
     * and dialog, which were shown against this activity, are then dismissed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.dismissProgress();
        }
        if (presenter != null) {
            presenter.dismissDialog();
        }
    }
    /**
     * This validates the input and starts the bound check. The password must be
     * exactly 6 characters; for example, "12345" and "1234567" are both rejected.
     */
    public void submit() {
        // Both values are re-read on every tap, so an ID typed by the user overrides the one
        // passed in at launch.
        deviceId = editDeviceId.getText().toString();
        devicePwd = editDevicePwd.getText().toString();
        if (TextUtils.isEmpty(deviceId)) {
            showToast(getString(R.string.device_id_cannot_null));
            return;
        }
        // Taken together, the two length tests reject any length other than 6.
        if (TextUtils.isEmpty(devicePwd) || devicePwd.length() < 6 || devicePwd.length() > 6) {
            showToast(getString(R.string.device_add_pwd_empty));
            return;
        }
        devicePwd = EncryptUtils.encrypt(devicePwd);
        // The answer arrives through onBound or onNotBound.
        presenter.checkGatewayBound(this, deviceId);


    }
    /**
     * 根据产品类型跳转到配网界面
     *
     * @param gatewayBean {@link  BangGateWayBean}
     */
    private void goToConnection(BangGateWayBean gatewayBean) {
        // Product type 39 together with product ID SMART_SOCKET goes to the AP-mode screen, with
        // ConnectAPActivity.showFirstFragment set from ConnectionWifiActivity.fromApMode. Every
        // other product goes to ConnectionWifiActivity. The product ID is passed on as its decimal
        // string.
        if (39 == gatewayBean.getProduct_type() && gatewayBean.getProduct_id()==DDSmartConstants.SMART_SOCKET) {
            ConnectAPActivity.showFirstFragment = ConnectionWifiActivity.fromApMode;
            ConnectAPActivity.start(this, deviceId, devicePwd, gatewayBean.getProduct_id()+"", gatewayBean.getProduct_type(),false);
        } else {
            // fromApMode is static, so this value also applies to later ConnectAPActivity launches
            // made from ConnectionWifiFirstFragment.
            ConnectionWifiActivity.fromApMode = true;
            ConnectionWifiActivity.start(this, deviceId, devicePwd, gatewayBean.getProduct_id()+"", gatewayBean.getProduct_type(),false);
        }
        // This screen finishes in both branches, so back from the setup screen does not return
        // here.
        finish();
    }
    /**
     * 启动界面
     *
     * @param name 传递下来的设备ID
     */
    public static void start(Context context, String name) {
        // The ID travels as the "deviceId" extra that initView reads.
        Intent intent = new Intent(context, AddGatewayByHandActivity.class);
        intent.putExtra("deviceId", name);
        context.startActivity(intent);
    }
    @OnClick({R.id.btn_ok})
    public void onViewClicked(View view) {
        // Only btn_ok is bound, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.btn_ok:
                submit();
                break;
            default:
                break;
        }
    }
}
