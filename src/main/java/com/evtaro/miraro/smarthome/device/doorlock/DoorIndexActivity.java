/*
 * Main screen for one door lock, driven by the device bean passed under EXTRAS_BEAN. initView
 * picks a two-item menu for vendor type 5 or a six-item menu otherwise. It then sends a first
 * detail or battery query behind a countdown and a loading dialog. Event-bus handlers for replies
 * from this lock close that dialog, cancel the countdown and update the battery text or report
 * unlock results. Other handlers track gateway online state, zone changes, title changes and
 * deletion of the device. The countdown also acts as a gate: new unlock requests go out only while
 * isCountdownFinished reports true.
 */
package com.evtaro.miraro.smarthome.device.doorlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DoorIndexAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ShunZhou101Bean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.common.setting.DoorSettingsActivity;
import com.evtaro.miraro.smarthome.customview.CustomLinearLayoutManager;
import com.evtaro.miraro.smarthome.customview.DoorPassFragmentDialog;
import com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage.PasswordManageActivity;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.utils.ScreenUtils;
import com.miraro.smarthome.utils.HywaDoorCommander;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.tools.util.log.Logger;

/**
 * 门锁首页
 */

public class DoorIndexActivity extends BaseActivity{


    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.right_button)
    ImageView rightButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.door_power)
    TextView doorPower;
    @BindView(R.id.door_image)
    ImageView doorImage;
    @BindView(R.id.door_text)
    TextView doorText;
    @BindView(R.id.door_real)
    ConstraintLayout doorReal;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Labels handed to the adapter, filled once in initView from one of the two arrays below; the
     * click listener's position numbers rely on this order.
     */
    private List<String> menuItems = new ArrayList<>();
    private DoorIndexAdapter adapter;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;//设备对象
    /**
     * Menu for vendor types other than 5. Click positions 0 to 5 map onto these titles in this
     * order, so reordering here means reordering the listener.
     */
    private String[] menuTitles = new String[]{"远程开门", "指纹", "门卡", "密码管理", "开门记录", "帮助"};
    /**
     * Menu for vendor type 5, where click positions 0 and 1 match these two titles.
     */
    private String[] shortMenuTitles = new String[]{"远程开门", "开门记录"};
    private DoorPassFragmentDialog passDialog;//键盘
    /**
     * Copied from the bean in initView. 5 selects the short menu, the child-device settings screen
     * and the ShunZhouMessageUtil calls; any other value uses HywaDoorCommander.
     */
    private int vendorType=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_door_index;
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        setToolbarTitle(getString(R.string.door_power_title));
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        // The settings icon reads vendorType when tapped and hands the current bean to whichever
        // settings screen it opens.
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vendorType==5){
                    ChildDeviceSettingActivity.startActivity(DoorIndexActivity.this,deviceBean);
                }else {
                    DoorSettingsActivity.start(DoorIndexActivity.this, deviceBean);
                }
            }
        });
    }


    /**
     * 设置门锁状态
     */
    public void setDoorStatus(boolean isOnline) {
        // Online and offline differ in toolbar, header block, status bar colour, lock icon and
        // text. adapter must already exist here, as it does after initView builds it.
        if (isOnline) {
            toolbar.setBackgroundResource(R.color.color17ddb2);
            doorReal.setBackgroundResource(R.color.color17ddb2);
            doorImage.setBackgroundResource(R.drawable.icon_door_close);
            setStatusBarColor(R.color.color17ddb2);
            doorText.setText(getResources().getString(R.string.door_online));
        } else {
            toolbar.setBackgroundResource(R.color.color_a0a0a0);
            doorReal.setBackgroundResource(R.color.color_a0a0a0);
            doorImage.setBackgroundResource(R.drawable.icon_door_off);
            setStatusBarColor(R.color.color_a0a0a0);
            doorText.setText(getResources().getString(R.string.door_offline));
        }
        adapter.setItemEnabled(isOnline);
    }

    @Override
    public void onCountdownFinish() {//倒数结束
        super.onCountdownFinish();
        dismissLoading();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent textEvent) {
        if (textEvent == null) return;
        setToolbarTitle(textEvent.getText());
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        Logger.log("DoorIndexActivity","initData");
        // Height below the status bar and a 56dp toolbar, a quarter of which goes to the adapter.
        // For example, a 1920 px screen with a 72 px status bar at density 3 (56dp = 168 px) gives
        // 1680, so the adapter gets 420.
        double space = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this) - ScreenUtils.dp2px(DoorIndexActivity.this, 56.0F);
        // Precondition: the screen must be opened with EXTRAS_BEAN, as start does, because the
        // next line reads the bean.
        if (getIntent().hasExtra("EXTRAS_BEAN")) {//设备对象
            deviceBean= (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("EXTRAS_BEAN");
        }
        vendorType = deviceBean.getVender_type();
        if(vendorType==5){
            menuItems.addAll(Arrays.asList(shortMenuTitles));
        }else {
            menuItems.addAll(Arrays.asList(menuTitles));
        }
        // The password dialog is built once and reused. An entered password triggers a remote
        // unlock with that text only if the earlier countdown has finished; otherwise only a
        // loading toast appears.
        passDialog = DoorPassFragmentDialog.newInstance();
        passDialog.setListener(new DoorPassFragmentDialog.OnPasswordEnteredListener() {
            @Override
            public void onPasswordEntered(String text) {
                if(isCountdownFinished()){
                    startCountdown();
                    showDialog(getString(R.string.global_loading_tips), true);
                    HywaDoorCommander.getInstance().remoteUnlock(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),text);
                }else {
                    showToast(getString(R.string.global_loading_tips));
                }
            }
        });
        initToolbar();
        adapter = new DoorIndexAdapter(this, menuItems, space / 4d,vendorType);
        CustomLinearLayoutManager manager=new CustomLinearLayoutManager(this, 3);
        // Scrolling is switched off on both the manager and the list, so the menu stays fixed.
        manager.setScrollEnabled(false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        /**刚进入的时候，根据设备的在线状态设置界面颜色*/
        setDoorStatus(deviceBean.getDstatus().equals("1"));
        // Only a Dstatus of exactly "1" counts as online. The countdown and dialog then cover the
        // first query, which vendor type 5 sends as a detail query and others as a battery query;
        // the handlers below close them.
        startCountdown();
        showDialog(getString(R.string.global_loading_tips),true);
        if(vendorType==5){
            ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),vendorType);
        }else {
            HywaDoorCommander.getInstance().queryBattery(deviceBean.getGateway_uid(), deviceBean.getDevice_uid());//获取电量
        }
        // Positions follow the arrays above, so the same number means different items for the two
        // vendor branches.
        adapter.setOnItemClickListener(new DoorIndexAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(vendorType==5){
                    if(position==0){
                        // For vendor type 5, position 0 sends its action directly, with no
                        // password. A tap while a countdown is running is ignored without any
                        // message.
                        if(isCountdownFinished()){
                            startCountdown();
                            showDialog(getString(R.string.global_loading_tips),true);
                            ShunZhouMessageUtil.getInstance().sendActionValue(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(),1,2,vendorType);
                        }
                    }else if(position==1){
                        DoorOpenRecordActivity.start(DoorIndexActivity.this,deviceBean);
                    }
                }else{
                    // Positions 1 to 3 open the finger, card and password lists and ask the lock
                    // to sync that list, with type codes "1", "3" and "2". Position 4 opens the
                    // records, and any other position opens help.
                    if (position == 0) {
                        passDialog.show(getSupportFragmentManager(), "DoorPassFragmentDialog");
                    } else if (position == 1) {
                        DoorFingerActivity.start(DoorIndexActivity.this, deviceBean);
                        HywaDoorCommander.getInstance().syncUserList(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),"1");
                    } else if (position == 2) {
                        DoorCardActivity.start(DoorIndexActivity.this, deviceBean);
                        HywaDoorCommander.getInstance().syncUserList(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),"3");
                    } else if (position == 3) {
                        PasswordManageActivity.start(DoorIndexActivity.this, deviceBean);
                        HywaDoorCommander.getInstance().syncUserList(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),"2");
                    } else if (position == 4) {
                        DoorOpenRecordActivity.start(DoorIndexActivity.this, deviceBean);
                    } else {
                        DoorHelpActivity.start(DoorIndexActivity.this);
                    }
                }
            }
        });

    }

    /**
     * Stores the bean as a Serializable extra under EXTRAS_BEAN, the key initView reads.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean deviceBean){
        Intent intent=new Intent(context,DoorIndexActivity.class);
        intent.putExtra("EXTRAS_BEAN",deviceBean);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent noticeEvent) {//更新设备区域事件
        if (noticeEvent == null) return;
        // The new zone is set only on this screen's bean, so settings or record screens started
        // later from here receive it.
        deviceBean.setZone(noticeEvent.getNotice());
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus xLinkTranslateDataBus) {
        LogUtil.e("DoorIndexActivity", "--XLinkTranslateDataBus--");
        if(xLinkTranslateDataBus==null){
            return;
        }
        if(TextUtils.isEmpty(xLinkTranslateDataBus.getDoorValue()))return;
        // parseResponse's array is read as [device uid, command code, value]. Replies for other
        // devices return before the dialog or countdown is touched.
        String[] parseData = HywaDoorCommander.getInstance().parseResponse(xLinkTranslateDataBus.getDoorValue());
        if(!parseData[0].equals(deviceBean.getDevice_uid()))return;
        dismissLoading();
        cancelCountdown();
        // A value of FE means no usable result. For code 22, any other value is a hex battery
        // percentage: "64" parses to 100, giving the power text plus "100%".
        if(parseData[1].equals("22")){//电量
            if(!parseData[2].equalsIgnoreCase("FE")){
                doorPower.setText(getResources().getString(R.string.door_power_text)+Integer.parseInt(parseData[2],16)+"%");
            }
        }else if(parseData[1].equals("30")){//远程开门
            // For code 30, FE shows the failure toast and any other value shows the success toast.
            if(!parseData[2].equalsIgnoreCase("FE")){
                showToast(getResources().getString(R.string.door_open_success));
            }else {
                showToast(getResources().getString(R.string.door_open_failed));
            }
        }else if(parseData[1].equals("07")){
            // For code 07, any value but FE starts a fresh battery query, whose reply then updates
            // the power text.
            if(!parseData[2].equalsIgnoreCase("FE")){
                HywaDoorCommander.getInstance().queryBattery(deviceBean.getGateway_uid(), deviceBean.getDevice_uid());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent flagged) {
        LogUtil.e("DoorIndexActivity","--ChildDeviceStatusBus--");
        if(flagged==null){
            return;
        }
        // The title carries a gateway uid or "ALL"; the body and urgent flag refine it. Events for
        // other gateways leave the screen unchanged.
        if(TextUtils.isEmpty(flagged.getTitle()))return;
        String f0 = flagged.getTitle();
        String f1 = flagged.getBody();
        boolean isOnline = flagged.getUrgent();

        if(f0.equals("ALL")){//所有的child节点掉线
            setDoorStatus(false);
        }else if(f0.equals(deviceBean.getGateway_uid()) && f1.equals("") && !isOnline){//gateway下线,所有的child节点掉线
            setDoorStatus(false);
        }else if(f0.equals(deviceBean.getGateway_uid())){//gateway上线，发个查询请求
            setDoorStatus(true);
            HywaDoorCommander.getInstance().queryBattery(deviceBean.getGateway_uid(), deviceBean.getDevice_uid());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent shunZhouEvent) {
        Logger.log("DoorIndexActivity", "ShunZhouEvent-----event.getMethod:" + shunZhouEvent.getMethod());
        if (shunZhouEvent == null) return;
        if (!shunZhouEvent.getDeviceUid().equals(deviceBean.getDevice_uid())) {
            return;
        }
        dismissLoading();
        cancelCountdown();
        // Every event for this device closes the dialog and countdown, but only method 101 updates
        // the screen.
        if (shunZhouEvent.getMethod() == 101) {
            List<ShunZhou101Bean.DevicesBean> devicesBeanList = shunZhouEvent.getDevicesBeanList();
            Logger.log("DoorIndexActivity", "ShunZhouEvent--101-----devicesBeanList.size:" +(devicesBeanList != null ? devicesBeanList.size() : 0));
            if (devicesBeanList != null && devicesBeanList.size() > 0) {
                ShunZhou101Bean.DevicesBean devicesBean=devicesBeanList.get(0);
                if(devicesBean!=null){
                    // Any exception while reading the first device's status, for example a missing
                    // status object, leaves the power text unchanged.
                    try{
                    int batPercentage = devicesBean.getSt().getBatPercentage();
                    Logger.log("DoorIndexActivity", "ShunZhouEvent-----batPercentage:" + batPercentage);
                    doorPower.setText(getResources().getString(R.string.door_power_text) + batPercentage + "%");
                    }catch (Exception e) { }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent gatewayTextEvent) {
        // Any non-null GatewayTextEvent closes this screen, whichever device it names.
        if (gatewayTextEvent == null) {
            return;
        } else {
            LogUtil.e("DoorIndexActivity", "--DeleteChildDeviceBus--");
            finish();
        }
    }

}
