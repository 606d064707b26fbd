/*
 * Shows the remote-control page for an infrared TV remote. Each button press maps to a key name,
 * which is sent through ShunZhouMessageUtil with the gateway id, device id, rid and vendor type
 * read from the two serialized beans passed by start. A key is sent only when the countdown
 * inherited from BaseActivity has finished; sending starts a new countdown and shows a loading
 * dialog. The dialog closes in one of two ways: the handler closes it when a ShunZhouEvent reports
 * method 103 with result 0 for this device, or onCountdownFinish closes it when the countdown runs
 * out. The settings icon in the toolbar opens InfraredDeviceSetActivity for the same remote.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredRemoteRidBean;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电视机红外控制器 -- 详情页面
 */
public class InfraredTvControlActivity extends BaseActivity {

    /**
     * Static reference to the open page, set in initView only after a device bean is found and
     * cleared in onDestroy; it is null before a successful initView and after the page is
     * destroyed.
     */
    public static InfraredTvControlActivity instance; //当前Activity实例

    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    private InfraredRemoteRidBean.RemoteControlListBean remoteBean;

    private int venderType = 0;         //厂商类型
    private String gatewayUid;        //网关id
    private String deviceUid;      //设备id

    private int infraredType = 0;           //红外控制类型

    /**
     * Copied from the remote bean in initView and passed unchanged with every key command; it
     * stays 0 if initView returns early.
     */
    private int rid = 0;

    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;


    /**
     * Created during construction, so it posts to the main thread's queue; every message, whatever
     * its what value, closes the loading dialog and cancels the countdown so the next key press
     * can be sent at once.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Logger.log("InfraredAirConditionActivity", "关闭旋转--------------");
            dismissLoading();
            cancelCountdown();
        }
    };

    //==============================================================================================     生命周期方法

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tv_control;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // Both extras are read with the keys written by start. Only the device bean is checked for
        // null, and the remote bean is read right after, so callers must pass both beans.
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        remoteBean = (InfraredRemoteRidBean.RemoteControlListBean) getIntent().getSerializableExtra("remoteControlListBean");
        if (deviceBean == null) {
            return;
        }
        instance = InfraredTvControlActivity.this;
        infraredType = this.remoteBean.getType();
        rid = this.remoteBean.getRid();

        //初始化页面所有配置
        initToolbar();
        // The gateway and device ids set here are used by sendKey to address the command, and
        // deviceUid is also used by onEvent to ignore replies meant for other devices.
        venderType = deviceBean.getVender_type(); //厂商类型
        gatewayUid = deviceBean.getGateway_uid();   //网关id
        deviceUid = deviceBean.getDevice_uid(); //设备id

        Logger.log("InfraredAirConditionActivity", "Vender_type:" + venderType + ";gateway_uid:" + gatewayUid + ";device_id:" + deviceUid + ";infraredType:" + infraredType + ";rid:" + rid);
        initPage();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field no longer points at the destroyed
        // activity.
        instance = null;
        super.onDestroy();
    }

    //==============================================================================================     初始化方法

    /**
     * 初始化标题栏
     */
    private void initToolbar() {

        // The remote's name becomes the title when present; a null remote or an empty name falls
        // back to a fixed title.
        if (this.remoteBean != null && !TextUtils.isEmpty(this.remoteBean.getName())) {
            setToolbarTitle(this.remoteBean.getName());
        } else {
            setToolbarTitle("控制器界面");
        }

        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        // The subtitle view is reused as a settings icon by showing it with a drawable on its
        // right side.
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);

        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转设置页面
                InfraredDeviceSetActivity.launch(InfraredTvControlActivity.this, remoteBean, 1);
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initPage() {
    }

    //==============================================================================================     倒计时超时处理
    @Override
    public void onCountdownFinish() {
        // Timeout path: if no matching reply arrives before the countdown ends, the loading dialog
        // is closed here so the page does not stay blocked.
        super.onCountdownFinish();
        //隐藏进度
        dismissLoading();
    }

    //==============================================================================================     事件处理

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        Logger.log("InfraredAirConditionActivity", "--ShunZhouEvent--控制命令信息返回");
        if (event != null) {
            int method = event.getMethod();
            int result = event.getResult();

            Logger.log("InfraredAirConditionActivity", "--ShunZhouEvent--控制命令信息返回--method:" + method + ";result:" + result);
            // Only a reply with result 0 for method 103 whose device id equals deviceUid ends the
            // wait. Other methods, failed results and replies for other devices leave the dialog
            // and countdown running until the timeout. The close is posted through the handler
            // with a 10 ms delay rather than done inside this callback.
            if (method == 103 && result == 0 && TextUtils.equals(deviceUid, event.getDeviceId())) {
                handler.sendEmptyMessageDelayed(0, 10);
            }
        }
    }

    //==============================================================================================     View事件处理

    @OnClick({R.id.activity_tv_open_iv, R.id.activity_tv_orientation_on_iv, R.id.activity_tv_orientation_under_iv,
            R.id.activity_tv_orientation_left_iv, R.id.activity_tv_orientation_right_iv, R.id.activity_tv_orientation_ok_iv,
            R.id.activity_tv_home_btn_iv, R.id.activity_tv_menu_btn_iv, R.id.activity_tv_back_btn_iv,
            R.id.activity_tv_vol_add_iv, R.id.activity_tv_vol_jian_iv, R.id.activity_tv_channel_add_iv,
            R.id.activity_tv_channel_jian_iv})
    public void onViewClicked(View view) {
        // Each bound id maps to one key name string that is sent as-is. The default branch returns
        // without sending, so an unlisted id does nothing.
        String type = null;

        switch (view.getId()) {
            //打开/关闭按钮
            case R.id.activity_tv_open_iv:
                type = "power";
                break;
            //方向键up
            case R.id.activity_tv_orientation_on_iv:
                type = "navigate_up";
                break;
            //方向键down
            case R.id.activity_tv_orientation_under_iv:
                type = "navigate_down";
                break;
            //方向键left
            case R.id.activity_tv_orientation_left_iv:
                type = "navigate_left";
                break;
            //方向键Right
            case R.id.activity_tv_orientation_right_iv:
                type = "navigate_right";
                break;
            //方向键ok
            case R.id.activity_tv_orientation_ok_iv:
                type = "ok";
                break;
            //主页按钮
            case R.id.activity_tv_home_btn_iv:
                type = "homepage";
                break;
            //菜单按钮
            case R.id.activity_tv_menu_btn_iv:
                type = "menu";
                break;
            //返回按钮
            case R.id.activity_tv_back_btn_iv:
                type = "back";
                break;
            //加音量按钮
            case R.id.activity_tv_vol_add_iv:
                type = "volume_up";
                break;
            //减音量按钮
            case R.id.activity_tv_vol_jian_iv:
                type = "volume_down";
                break;
            //加频道按钮
            case R.id.activity_tv_channel_add_iv:
                type = "channel_up";
                break;
            //减频道按钮
            case R.id.activity_tv_channel_jian_iv:
                type = "channel_down";
                break;
            default:
                return;
        }

        sendKey(type);
    }

    /**
     * 发送按键
     *
     * @param type 按键类型
     */
    private void sendKey(String type) {
        // An empty type shows a toast and sends nothing.
        if (!TextUtils.isEmpty(type)) {

            // A countdown that is still running means an earlier key is still waiting for its
            // reply, so this press is refused with a toast rather than queued. Example: tap
            // volume_up and tap it again before the reply or the timeout; the second tap only
            // shows the loading tip.
            if (isCountdownFinished()) {
                //开始倒计时
                startCountdown();

                //显示进度提示
                showDialog(getString(R.string.global_loading_tips), true);
                //发送按键
                ShunZhouMessageUtil.getInstance().sendFkeyCommand(gatewayUid, deviceUid, type, rid, venderType);
            } else {
                showToast(getString(R.string.global_loading_tips));
            }
        } else {
            lib.tools.util.ToastUtils.show(this, "没有得到 编码,不能发射");
        }
    }

    /**
     * 启动当前Activity
     *
     * @param from      从哪个Activity启动当前Activity
     * @param obj       对象
     * @param bean      红外遥控器
     */
    public static void start(Context from, IndexCommonDeviceBean.DevicesListBean obj, InfraredRemoteRidBean.RemoteControlListBean bean) {
        // The extra keys must match the ones read in initView; both beans are stored as
        // Serializable extras.
        Intent intent = new Intent(from, InfraredTvControlActivity.class);
        intent.putExtra("resultListBean", obj);
        intent.putExtra("remoteControlListBean", bean);

        from.startActivity(intent);
    }

}
