/*
 * Shows one electric valve child device and sends open and close commands for it. initView reads
 * the serialized device bean passed in by launch and sets the toolbar title. It queries the device
 * status only when MainIndexFragment.gatewayOnlineMap marks the gateway online, and it greys the
 * screen out when the device's dstatus is not "1". Each open or close click starts a countdown and
 * a loading dialog, then sends a command through DeviceCommandSender; an XLinkTranslateDataBus
 * event carrying this device's uid dismisses both. Main-thread EventBus subscribers update the
 * title, the zone and the online state as events arrive.
 */
package com.evtaro.miraro.smarthome.device.value;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.utils.DeviceCommandSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElectricValveActivity extends BaseActivity {

    @BindView (R.id.value_image)
    ImageView valueImage;
    @BindView (R.id.value_real)
    RelativeLayout valueReal;
    @BindView (R.id.value_text)
    TextView valueText;
    @BindView (R.id.value_open_btn)
    ImageButton valueOpenBtn;
    @BindView (R.id.value_close_btn)
    ImageButton valueCloseBtn;
    @BindView (R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView (R.id.toolbar)
    Toolbar toolbar;
    /**
     * Assigned in initView from the intent extra; the click handlers and most subscribers
     * dereference it without a null check, so they depend on initView having run first.
     */
    private IndexCommonDeviceBean.DevicesListBean device;

    public static void launch(Context context, IndexCommonDeviceBean.DevicesListBean result) {
        Intent intent = new Intent(context, ElectricValveActivity.class);
        // The key "resultListBean" must match the one read by getSerializableExtra in initView, so
        // the bean travels as a Serializable extra.
        intent.putExtra("resultListBean", result);
        context.startActivity(intent);
    }

    private void initToolbar() {

        // Falls back to the electric_title string when the bean is missing or its name is empty.
        if (device != null && !TextUtils.isEmpty(device.getDevice_name()))
            setToolbarTitle(device.getDevice_name());
        else setToolbarTitle(getString(R.string.electric_title));

        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);

        toolbarSubtitle.setVisibility(View.VISIBLE);

    }

    /**
     * Online enables both command buttons and paints the image, toolbar, panel and status bar in
     * the teal color; offline disables the buttons so no command can be sent, and paints
     * everything grey.
     */
    public void setOnlineState(boolean isOnLine) {
        valueOpenBtn.setEnabled(isOnLine);
        valueCloseBtn.setEnabled(isOnLine);
        if (isOnLine) {
            valueImage.setBackgroundResource(R.drawable.icon_valve_open);
            toolbar.setBackgroundResource(R.color.color17ddb2);
            valueReal.setBackgroundResource(R.color.color17ddb2);
            valueText.setText(getString(R.string.soket_online));
            setStatusBarColor (R.color.color17ddb2);
        } else {
            valueImage.setBackgroundResource(R.drawable.icon_valve_close);
            toolbar.setBackgroundResource(R.color.color_a0a0a0);
            valueReal.setBackgroundResource(R.color.color_a0a0a0);
            valueText.setText(getString(R.string.soket_offline));
            setStatusBarColor (R.color.color_a0a0a0);
        }
    }

    /**
     * Any TextEvent received while this screen is registered replaces the toolbar title with the
     * event's text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {

        if (null == event)
            return;
        setToolbarTitle(event.getText());

    }

    @OnClick (R.id.value_close_btn)
    public void onValueCloseClicked(View view) {
        // The countdown and loading dialog opened here are closed together by the
        // XLinkTranslateDataBus handler once a reply for this device arrives.
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);
        DeviceCommandSender.getInstance().sendCloseCommand(device.getGateway_uid(), device.getDevice_uid(),1);
    }

    @OnClick (R.id.value_open_btn)
    public void onValueOpenClicked(View view) {
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);
        DeviceCommandSender.getInstance().sendOpenCommand(device.getGateway_uid(), device.getDevice_uid(),1);
    }

    @OnClick (R.id.value_set_btn)
    public void onValueSetClicked(View view) {
        // Opens the child-device settings screen with the same bean this screen holds.
        ChildDeviceSettingActivity.startActivity(this, device);
    }

    @Override
    protected void initView() {
        // The bean must be present, because the lines below dereference device directly.
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        initToolbar();
        // Boolean.TRUE.equals treats a missing map entry (null) the same as false, so only an
        // explicit true sends the status query.
        if(Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(device.getGateway_uid()))){
            DeviceCommandSender.getInstance().queryStatus(device.getGateway_uid(), device.getDevice_uid());
        } else showToast(getString(R.string.device_offline));

        // Any dstatus other than "1" switches to the offline style; for "1" setOnlineState is not
        // called here, and the views keep their layout state until a FlaggedTextEvent arrives.
        if (!device.getDstatus().equals("1"))
            setOnlineState(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {

        if (null == event)
            return;
        // Stores the notice text as the bean's zone; this is the same bean later handed to the
        // settings screen.
        device.setZone(event.getNotice());


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent event) {

        LogUtil.e("ElectricValveActivity", "--ChildDeviceStatusBus--");
        // The event's title carries a gateway id and its urgent flag carries the online state. For
        // example, a title equal to this device's gateway uid with urgent true calls
        // setOnlineState(true), while a title naming another gateway is ignored.
        if (event != null && !TextUtils.isEmpty(event.getTitle())) {
            String id = event.getTitle();
            boolean status = event.getUrgent();
            // "ALL" takes every gateway offline
            if (id.equals("ALL")) {
                setOnlineState(false);
            } else if (id.equals(device.getGateway_uid())) setOnlineState(status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus event) {
        if (event != null && !TextUtils.isEmpty(event.getId()) && !TextUtils.isEmpty(event.getSign())) {

            // Only the device uid is compared; the sign must be non-empty but its value is not
            // otherwise used.
            if (event.getId().equals(device.getDevice_uid())) {
                dismissLoading();
                cancelCountdown();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electric_value;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // The @Subscribe handlers above rely on this returning true.
        return true;
    }

}
