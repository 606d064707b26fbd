/*
 * Shows and controls a wall switch with one to six channels, for the device passed in through the
 * intent as a DevicesListBean. initView reads the bean and picks a one-, two-, three-, four- or
 * six-channel layout from the vender type and either ep or the uid. It inflates the matching
 * ViewStub, paints the online state, then sends a status or bound-scene query through
 * ShunZhouMessageUtil or DeviceCommandSender and asks the presenter for the channel names. A
 * button click sends an on or off command based on the cached channel flags, but the flags and
 * icons change only when a report comes back as an EventBus event. Each send starts a countdown
 * and loading dialog, which a matching event or onCountdownFinish clears.
 */
package com.evtaro.miraro.smarthome.device.switchbtn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.view.AliGenieView;
import app.presenter.AliGeniePresenterImp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.AliObjDetailBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ShunZhou101Bean;
import com.evtaro.miraro.smarthome.bean.ShunZhou105Bean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.MarkerEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import com.miraro.smarthome.utils.DeviceCommandSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AliGenieView so the presenter attached in initView can report back. Only the
 * getAliObjByDeviceId success callback changes the screen; the other callbacks log or do nothing.
 */
public class SwitchActivity extends BaseActivity implements AliGenieView{

    @BindView(R.id.right_button)
    ImageView rightButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    /**
     * Status text in the header, set to the online or offline string by setDeviceOnline.
     */
    @BindView(R.id.switch_text)
    TextView switchText;
    /**
     * Header area that setDeviceOnline recolours together with the toolbar and status bar, so all
     * three always share one colour.
     */
    @BindView(R.id.socket_real)
    LinearLayout socketReal;
    @BindView(R.id.home_back)
    TextView homeBack;

    @BindView(R.id.switch_btn1)
    ImageButton switchBtn1;

    @BindView(R.id.switch_btn2)
    ImageButton switchBtn2;

    @BindView(R.id.switch_btn3)
    ImageButton switchBtn3;

    @BindView(R.id.switch_btn4)
    ImageButton switchBtn4;

    /**
     * Second-row buttons for channels 4, 5 and 6. Only the six-way layout makes their rows
     * visible.
     */
    @BindView(R.id.switch_btn21)
    ImageButton switchBtn21;

    @BindView(R.id.switch_btn22)
    ImageButton switchBtn22;

    @BindView(R.id.switch_btn23)
    ImageButton switchBtn23;

    /**
     * Icons inside the inflated stub layout. They stay null until initSwitchViews assigns them,
     * and switchType decides which ones are set: image 1 for ONE_SWITCH, images 1 and 2 for
     * TWO_SWITCH, images 1 to 3 for THREE_SWITCH and SIX_SWITCH, and images 1 to 4 for
     * FOUR_SWITCH.
     */
    private ImageView switchImage1;

    private ImageView switchImage2;

    private ImageView switchImage3;

    private ImageView switchImage4;

    /**
     * Row containers that initSwitchViews shows or hides according to the channel count.
     */
    @BindView(R.id.line_include_switch1)
    LinearLayout line_include_switch1;

    @BindView(R.id.line_include_switch2)
    LinearLayout line_include_switch2;

    @BindView(R.id.line_include_switch3)
    LinearLayout line_include_switch3;

    @BindView(R.id.line_include_switch4)
    LinearLayout line_include_switch4;

    @BindView(R.id.line_include_switch21)
    LinearLayout line_include_switch21;

    @BindView(R.id.line_include_switch22)
    LinearLayout line_include_switch22;

    @BindView(R.id.line_include_switch23)
    LinearLayout line_include_switch23;

    /**
     * Cached on/off state of channels 1 to 6, which the click handlers read to decide between an
     * off and an on command. They start true, so a click made before any status report arrives
     * sends an off command.
     */
    private boolean channel1On = true;

    private boolean channel2On = true;

    private boolean channel3On = true;

    private boolean channel4On = true;

    private boolean channel5On = true;

    private boolean channel6On = true;

    /**
     * Channel name labels that getAliObjByDeviceIdSuccess fills. initSwitchViews decides whether
     * they are visible.
     */
    @BindView(R.id.tv_switch_1)
    TextView tvSwitch1;

    @BindView(R.id.tv_switch_2)
    TextView tvSwitch2;

    @BindView(R.id.tv_switch_3)
    TextView tvSwitch3;

    @BindView(R.id.tv_switch_4)
    TextView tvSwitch4;

    @BindView(R.id.tv_switch_21)
    TextView tvSwitch21;

    @BindView(R.id.tv_switch_22)
    TextView tvSwitch22;

    @BindView(R.id.tv_switch_23)
    TextView tvSwitch23;

    /**
     * Device read from the "resultListBean" extra. initView finishes the activity when it is null,
     * so later code reads it without checks.
     */
    private IndexCommonDeviceBean.DevicesListBean deviceBean;

    /**
     * One of "ONE_SWITCH", "TWO_SWITCH", "THREE_SWITCH", "FOUR_SWITCH" or "SIX_SWITCH". It is set
     * by initSwitchType before initSwitchViews reads it.
     */
    private String switchType = "ONE_SWITCH";

    /**
     * Copy of the bean's vender type. Types 1 and 5 send through ShunZhouMessageUtil and type 2
     * through DeviceCommandSender. With 0 or any other value, a click still starts the countdown
     * and dialog but sends nothing.
     */
    private int venderType=0;

    /**
     * Scenes bound to a type_code 69 device, each carrying an ep. Only a method 110 ShunZhouEvent
     * fills this list. While it is null, clicks on such a device send no command.
     */
    private List<ShunZhouEvent.SceneBean> sceneList;

    /**
     * Fetches the per-channel names. initView attaches this view to it before making any request.
     */
    private AliGeniePresenterImp presenter;

    /**
     * Paints one channel's icon with the drawable family of the current switchType and leaves the
     * channel flags alone. Channels 1 to 4 normally map to images 1 to 4, but on a six-way switch
     * channels 4, 5 and 6 paint images 1, 2 and 3. Each image in such a pair therefore shows
     * whichever of its two channels was reported last. Where a null check guards the image, a
     * channel the layout lacks is ignored: channel 3 on TWO_SWITCH finds switchImage3 null and
     * nothing happens.
     */
    private void setSwitchIcon(int which,boolean on){
        // Channel 1 paints switchImage1 whatever the layout; only the drawable family changes.
        if (which==1){
            if (switchImage1!=null){
                if ("ONE_SWITCH".equals(switchType)){
                    if (on){
                        switchImage1.setBackgroundResource(R.drawable.icon_switch1_open);
                    }else {
                        switchImage1.setBackgroundResource(R.drawable.icon_switch1_close);
                    }
                }else if ("TWO_SWITCH".equals(switchType)){
                    if (on){
                        switchImage1.setBackgroundResource(R.drawable.icon_switch2_open);
                    }else {
                        switchImage1.setBackgroundResource(R.drawable.icon_switch2_close);
                    }
                }else if ("THREE_SWITCH".equals(switchType)){
                    if (on){
                        switchImage1.setBackgroundResource(R.drawable.icon_switch3_open);
                    }else {
                        switchImage1.setBackgroundResource(R.drawable.icon_switch3_close);
                    }
                }else if ("SIX_SWITCH".equals(switchType)){
                    if (on){
                        switchImage1.setBackgroundResource(R.drawable.icon_switch6_open);
                    }else {
                        switchImage1.setBackgroundResource(R.drawable.icon_switch6_close);
                    }
                }else{
                    // FOUR_SWITCH is the only remaining value switchType is ever given, so the
                    // four-way drawables apply here.
                    if (on){
                        switchImage1.setBackgroundResource(R.drawable.icon_switch4_open);
                    }else {
                        switchImage1.setBackgroundResource(R.drawable.icon_switch4_close);
                    }
                }
            }
        }else if (which==2){
            // There is no ONE_SWITCH case, because that layout never sets switchImage2 and the
            // null check already stops it.
            if (switchImage2!=null){
                if ("TWO_SWITCH".equals(switchType)){
                    if (on){
                        switchImage2.setBackgroundResource(R.drawable.icon_switch2_open);
                    }else {
                        switchImage2.setBackgroundResource(R.drawable.icon_switch2_close);
                    }
                }else if ("THREE_SWITCH".equals(switchType)){
                    if (on){
                        switchImage2.setBackgroundResource(R.drawable.icon_switch3_open);
                    }else {
                        switchImage2.setBackgroundResource(R.drawable.icon_switch3_close);
                    }
                }else if ("SIX_SWITCH".equals(switchType)){
                    if (on){
                        switchImage2.setBackgroundResource(R.drawable.icon_switch6_open);
                    }else {
                        switchImage2.setBackgroundResource(R.drawable.icon_switch6_close);
                    }
                }else{
                    if (on){
                        switchImage2.setBackgroundResource(R.drawable.icon_switch4_open);
                    }else {
                        switchImage2.setBackgroundResource(R.drawable.icon_switch4_close);
                    }
                }
            }
        }else if (which==3){
            // ONE_SWITCH and TWO_SWITCH leave switchImage3 null, so only the three-, four- and
            // six-way layouts reach the drawables below.
            if (switchImage3!=null){
                if ("THREE_SWITCH".equals(switchType)){
                    if (on){
                        switchImage3.setBackgroundResource(R.drawable.icon_switch3_open);
                    }else {
                        switchImage3.setBackgroundResource(R.drawable.icon_switch3_close);
                    }
                }else if ("SIX_SWITCH".equals(switchType)){
                    if (on){
                        switchImage3.setBackgroundResource(R.drawable.icon_switch6_open);
                    }else {
                        switchImage3.setBackgroundResource(R.drawable.icon_switch6_close);
                    }
                }else{
                    if (on){
                        switchImage3.setBackgroundResource(R.drawable.icon_switch4_open);
                    }else {
                        switchImage3.setBackgroundResource(R.drawable.icon_switch4_close);
                    }
                }
            }
        }else if ((which==4)){
            // the six-way switch shows channels 4-6 on the same three images as channels 1-3
            if ("SIX_SWITCH".equals(switchType)){
                if (on){
                    switchImage1.setBackgroundResource(R.drawable.icon_switch6_open);
                }else {
                    switchImage1.setBackgroundResource(R.drawable.icon_switch6_close);
                }
            }else {
                // On the four-way layout channel 4 has its own fourth image.
                if (switchImage4!=null){
                    if (on){
                        switchImage4.setBackgroundResource(R.drawable.icon_switch4_open);
                    }else {
                        switchImage4.setBackgroundResource(R.drawable.icon_switch4_close);
                    }
                }
            }

        }else if (which==5){
            // Channel 5 is painted on image 2 with the six-way drawables, whatever switchType is.
            if (switchImage2!=null){
                if (on){
                    switchImage2.setBackgroundResource(R.drawable.icon_switch6_open);
                }else {
                    switchImage2.setBackgroundResource(R.drawable.icon_switch6_close);
                }
            }
        }else if (which==6){
            // Channel 6 is painted on image 3 with the six-way drawables, whatever switchType is.
            if (switchImage3!=null){
                if (on){
                    switchImage3.setBackgroundResource(R.drawable.icon_switch6_open);
                }else {
                    switchImage3.setBackgroundResource(R.drawable.icon_switch6_close);
                }
            }
        }
    }

    /**
     * Sets every visible icon to one state. There are no null checks, so the images for the
     * current switchType must already have been inflated by initSwitchViews. The channel flags are
     * left unchanged.
     */
    private void updateAllIcons(boolean on){
        // Each branch writes exactly the images that initSwitchViews assigns for that type. For
        // example, TWO_SWITCH touches switchImage1 and switchImage2 and nothing else.
        if (switchType.equals("ONE_SWITCH")){
            if (on){
                switchImage1.setBackgroundResource(R.drawable.icon_switch1_open);
            }else {
                switchImage1.setBackgroundResource(R.drawable.icon_switch1_close);
            }
        }else if (switchType.equals("TWO_SWITCH")){
            if (on){
                switchImage1.setBackgroundResource(R.drawable.icon_switch2_open);
            }else {
                switchImage1.setBackgroundResource(R.drawable.icon_switch2_close);
            }

            if (on){
                switchImage2.setBackgroundResource(R.drawable.icon_switch2_open);
            }else {
                switchImage2.setBackgroundResource(R.drawable.icon_switch2_close);
            }

        }else if (switchType.equals("THREE_SWITCH")){
            if (on){
                switchImage1.setBackgroundResource(R.drawable.icon_switch3_open);
            }else {
                switchImage1.setBackgroundResource(R.drawable.icon_switch3_close);
            }

            if (on){
                switchImage2.setBackgroundResource(R.drawable.icon_switch3_open);
            }else {
                switchImage2.setBackgroundResource(R.drawable.icon_switch3_close);
            }

            if (on){
                switchImage3.setBackgroundResource(R.drawable.icon_switch3_open);
            }else {
                switchImage3.setBackgroundResource(R.drawable.icon_switch3_close);
            }
        }else if (switchType.equals("FOUR_SWITCH")){
            if (on){
                switchImage1.setBackgroundResource(R.drawable.icon_switch4_open);
            }else {
                switchImage1.setBackgroundResource(R.drawable.icon_switch4_close);
            }

            if (on){
                switchImage2.setBackgroundResource(R.drawable.icon_switch4_open);
            }else {
                switchImage2.setBackgroundResource(R.drawable.icon_switch4_close);
            }

            if (on){
                switchImage3.setBackgroundResource(R.drawable.icon_switch4_open);
            }else {
                switchImage3.setBackgroundResource(R.drawable.icon_switch4_close);
            }

            if (on){
                switchImage4.setBackgroundResource(R.drawable.icon_switch4_open);
            }else {
                switchImage4.setBackgroundResource(R.drawable.icon_switch4_close);
            }

        }else if (switchType.equals("SIX_SWITCH")){
            if (on){
                switchImage1.setBackgroundResource(R.drawable.icon_switch6_open);
            }else {
                switchImage1.setBackgroundResource(R.drawable.icon_switch6_close);
            }

            if (on){
                switchImage2.setBackgroundResource(R.drawable.icon_switch6_open);
            }else {
                switchImage2.setBackgroundResource(R.drawable.icon_switch6_close);
            }

            if (on){
                switchImage3.setBackgroundResource(R.drawable.icon_switch6_open);
            }else {
                switchImage3.setBackgroundResource(R.drawable.icon_switch6_close);
            }
        }
    }

    /**
     * Switches the whole screen between online and offline. All seven buttons are enabled or
     * disabled, including those in hidden rows, and every visible icon is forced to the on or off
     * drawable. The channel flags are not updated here. After going online the icons therefore all
     * show on until a status report repaints them, while the next click still follows the old
     * flags.
     */
    private void setDeviceOnline(boolean status){
        switchBtn1.setEnabled(status);
        switchBtn2.setEnabled(status);
        switchBtn3.setEnabled(status);
        switchBtn4.setEnabled(status);

        switchBtn21.setEnabled(status);
        switchBtn22.setEnabled(status);
        switchBtn23.setEnabled(status);

        // The icons follow the online flag itself, so an online device shows every channel as on
        // at this point.
        updateAllIcons(status);

        // The same colour resource goes to the status bar, the toolbar and the socket_real header.
        if (status){
            setStatusBarColor(R.color.color17ddb2);
            getToolbar().setBackgroundResource(R.color.color17ddb2);
            socketReal.setBackgroundResource(R.color.color17ddb2);
            switchText.setText(R.string.switch_online);

        }else {
            setStatusBarColor(R.color.color_a0a0a0);
            getToolbar().setBackgroundResource(R.color.color_a0a0a0);
            socketReal.setBackgroundResource(R.color.color_a0a0a0);
            switchText.setText(R.string.switch_offline);
        }

    }

    /**
     * Marks the given channel as off and repaints its icon, for the "f" sign of an
     * XLinkTranslateDataBus report. Numbers outside 1 to 6 change nothing, including the 0 left
     * when the sign has no digits.
     */
    private void switchOffChannel(int which){
        if (which==1){
            channel1On = false;
            setSwitchIcon(1,false);
        }else if (which==2){
            channel2On = false;
            setSwitchIcon(2,false);
        }else if (which==3){
            channel3On = false;
            setSwitchIcon(3,false);
        }else if ((which==4)){
            channel4On = false;
            setSwitchIcon(4,false);
        }else if (which==5){
            channel5On = false;
            setSwitchIcon(5,false);
        }else if (which==6){
            channel6On = false;
            setSwitchIcon(6,false);
        }
    }

    /**
     * Marks the given channel as on and repaints its icon, for the "n" sign. As with
     * switchOffChannel, numbers outside 1 to 6, such as 0, are ignored.
     */
    private void switchOnChannel(int which){
        if (which==1){
            channel1On = true;
            setSwitchIcon(1,true);
        }else if (which==2){
            channel2On = true;
            setSwitchIcon(2,true);
        }else if (which==3){
            channel3On = true;
            setSwitchIcon(3,true);
        }else if ((which==4)){
            channel4On = true;
            setSwitchIcon(4,true);
        }else if (which==5){
            channel5On = true;
            setSwitchIcon(5,true);
        }else if (which==6){
            channel6On = true;
            setSwitchIcon(6,true);
        }
    }

    /**
     * Shows the channel rows that switchType needs and hides the rest, then inflates the matching
     * ViewStub and looks up the icons inside it. A ViewStub can be inflated only once and is
     * replaced in the hierarchy by its layout, so a second call would no longer find the stub id.
     * initSwitchType therefore calls this a single time, from initView. The six-way layout reuses
     * the three-way stub and adds the second row for channels 4 to 6.
     */
    private void initSwitchViews(){
        if (switchType.equals("ONE_SWITCH")){
            line_include_switch1.setVisibility(View.VISIBLE);
            line_include_switch2.setVisibility(View.GONE);
            line_include_switch3.setVisibility(View.GONE);
            line_include_switch4.setVisibility(View.GONE);
            line_include_switch21.setVisibility(View.GONE);
            line_include_switch22.setVisibility(View.GONE);
            line_include_switch23.setVisibility(View.GONE);

            // The one- to four-way layouts make all seven name labels visible; only the six-way
            // branch hides them.
            tvSwitch1.setVisibility(View.VISIBLE);
            tvSwitch2.setVisibility(View.VISIBLE);
            tvSwitch3.setVisibility(View.VISIBLE);
            tvSwitch4.setVisibility(View.VISIBLE);
            tvSwitch21.setVisibility(View.VISIBLE);
            tvSwitch22.setVisibility(View.VISIBLE);
            tvSwitch23.setVisibility(View.VISIBLE);

            ((ViewStub)findViewById(R.id.viewstub_switch1)).inflate();
            // The image is looked up after inflate because it joins the hierarchy only once the
            // stub has been replaced.
            switchImage1 = (ImageView) findViewById(R.id.switch1_image);

        }else if (switchType.equals("TWO_SWITCH")){
            line_include_switch1.setVisibility(View.VISIBLE);
            line_include_switch2.setVisibility(View.VISIBLE);
            line_include_switch3.setVisibility(View.GONE);
            line_include_switch4.setVisibility(View.GONE);
            line_include_switch21.setVisibility(View.GONE);
            line_include_switch22.setVisibility(View.GONE);
            line_include_switch23.setVisibility(View.GONE);

            tvSwitch1.setVisibility(View.VISIBLE);
            tvSwitch2.setVisibility(View.VISIBLE);
            tvSwitch3.setVisibility(View.VISIBLE);
            tvSwitch4.setVisibility(View.VISIBLE);
            tvSwitch21.setVisibility(View.VISIBLE);
            tvSwitch22.setVisibility(View.VISIBLE);
            tvSwitch23.setVisibility(View.VISIBLE);

            ((ViewStub)findViewById(R.id.viewstub_switch2)).inflate();
            switchImage1 = (ImageView) findViewById(R.id.switch2_image1);
            switchImage2 = (ImageView) findViewById(R.id.switch2_image2);

        }else if (switchType.equals("THREE_SWITCH")){
            line_include_switch1.setVisibility(View.VISIBLE);
            line_include_switch2.setVisibility(View.VISIBLE);
            line_include_switch3.setVisibility(View.VISIBLE);
            line_include_switch4.setVisibility(View.GONE);
            line_include_switch21.setVisibility(View.GONE);
            line_include_switch22.setVisibility(View.GONE);
            line_include_switch23.setVisibility(View.GONE);

            tvSwitch1.setVisibility(View.VISIBLE);
            tvSwitch2.setVisibility(View.VISIBLE);
            tvSwitch3.setVisibility(View.VISIBLE);
            tvSwitch4.setVisibility(View.VISIBLE);
            tvSwitch21.setVisibility(View.VISIBLE);
            tvSwitch22.setVisibility(View.VISIBLE);
            tvSwitch23.setVisibility(View.VISIBLE);

            ((ViewStub)findViewById(R.id.viewstub_switch3)).inflate();
            switchImage1 = (ImageView) findViewById(R.id.switch3_image1);
            switchImage2 = (ImageView) findViewById(R.id.switch3_image2);
            switchImage3 = (ImageView) findViewById(R.id.switch3_image3);

        }else if (switchType.equals("FOUR_SWITCH")){
            line_include_switch1.setVisibility(View.VISIBLE);
            line_include_switch2.setVisibility(View.VISIBLE);
            line_include_switch3.setVisibility(View.VISIBLE);
            line_include_switch4.setVisibility(View.VISIBLE);
            line_include_switch21.setVisibility(View.GONE);
            line_include_switch22.setVisibility(View.GONE);
            line_include_switch23.setVisibility(View.GONE);

            tvSwitch1.setVisibility(View.VISIBLE);
            tvSwitch2.setVisibility(View.VISIBLE);
            tvSwitch3.setVisibility(View.VISIBLE);
            tvSwitch4.setVisibility(View.VISIBLE);
            tvSwitch21.setVisibility(View.VISIBLE);
            tvSwitch22.setVisibility(View.VISIBLE);
            tvSwitch23.setVisibility(View.VISIBLE);

            ((ViewStub)findViewById(R.id.viewstub_switch4)).inflate();
            switchImage1 = (ImageView) findViewById(R.id.switch4_image1);
            switchImage2 = (ImageView) findViewById(R.id.switch4_image2);
            switchImage3 = (ImageView) findViewById(R.id.switch4_image3);
            switchImage4 = (ImageView) findViewById(R.id.switch4_image4);

        }else if (switchType.equals("SIX_SWITCH")){

            // Row 4 stays gone while rows 21 to 23 appear. Channels 4 to 6 are therefore driven by
            // switch_btn21 to switch_btn23, not by switch_btn4.
            line_include_switch1.setVisibility(View.VISIBLE);
            line_include_switch2.setVisibility(View.VISIBLE);
            line_include_switch3.setVisibility(View.VISIBLE);
            line_include_switch4.setVisibility(View.GONE);
            line_include_switch21.setVisibility(View.VISIBLE);
            line_include_switch22.setVisibility(View.VISIBLE);
            line_include_switch23.setVisibility(View.VISIBLE);

            // The six-way layout hides every name label, so the names that
            // getAliObjByDeviceIdSuccess writes are not shown on it.
            tvSwitch1.setVisibility(View.GONE);
            tvSwitch2.setVisibility(View.GONE);
            tvSwitch3.setVisibility(View.GONE);
            tvSwitch4.setVisibility(View.GONE);
            tvSwitch21.setVisibility(View.GONE);
            tvSwitch22.setVisibility(View.GONE);
            tvSwitch23.setVisibility(View.GONE);

            ((ViewStub)findViewById(R.id.viewstub_switch3)).inflate();
            // These are the same three image ids as THREE_SWITCH; setSwitchIcon maps channels 4 to
            // 6 back onto them.
            switchImage1 = (ImageView) findViewById(R.id.switch3_image1);
            switchImage2 = (ImageView) findViewById(R.id.switch3_image2);
            switchImage3 = (ImageView) findViewById(R.id.switch3_image3);
        }
    }

    /**
     * Chooses the layout from the channel count. Vender types 1 and 5 read it from ep. An ep of 5,
     * 0 or above 6 keeps the default "ONE_SWITCH" but still inflates a layout. Any vender type
     * other than 1, 2 or 5 never calls initSwitchViews, so no switch images exist.
     */
    private void initSwitchType(){
        // Kept in a field because the initial query and every click handler branch on it.
        venderType = deviceBean.getVender_type();
        Logger.log("SwitchActivity","initSwitchType---vender_type:" +venderType);
        if (venderType==1||venderType==5){
            int ep = deviceBean.getEp();
            Logger.log("SwitchActivity","initSwitchType---ep:" + ep);

            // Example: ep 3 gives THREE_SWITCH, with three visible rows and images 1 to 3; ep 6
            // gives SIX_SWITCH.
            if (ep==1){
                switchType = "ONE_SWITCH";
            }else if (ep==2){
                switchType = "TWO_SWITCH";
            }else if (ep==3){
                switchType = "THREE_SWITCH";
            }else if (ep==4){
                switchType = "FOUR_SWITCH";
            }else if (ep==6){
                switchType = "SIX_SWITCH";
            }

            // Inflation happens in this call, so switchType must be settled first. Changing it
            // afterwards would not change the inflated layout.
            initSwitchViews();
        }else if (venderType==2){
            // The uid must be at least two characters long for substring(1, 2). A digit other than
            // 1 to 4 keeps "ONE_SWITCH", and this vender type has no six-way mapping. An empty or
            // null uid skips initSwitchViews entirely.
            String device_uid = deviceBean.getDevice_uid();
            if (device_uid != null && !device_uid.equals("")) {
                // the second character of the uid gives the number of channels
                String type = device_uid.substring(1, 2);
                // For a uid such as "x2abc" the substring is "2", and the layout becomes
                // TWO_SWITCH.
                if (type.equals("1")){
                    switchType = "ONE_SWITCH";
                }else if (type.equals("2")){
                    switchType = "TWO_SWITCH";
                }else if (type.equals("3")){
                    switchType = "THREE_SWITCH";
                }else if (type.equals("4")){
                    switchType = "FOUR_SWITCH";
                }

                initSwitchViews();
            }
        }
    }

    /**
     * Titles the screen with the device name, or with the generic switch string when the name is
     * empty. The subtitle shows the btn_set drawable at its right end.
     */
    private void initToolbarTitle() {
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getDevice_name())) {
            setToolbarTitle(deviceBean.getDevice_name());
        } else {
            setToolbarTitle(getString(R.string.switch_kaiguan));
        }
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
    }

    @OnClick({R.id.toolbar_title})
    public void onTitleClicked(View view) {
        // Hands the current bean to the child-device settings screen.
        ChildDeviceSettingActivity.startActivity(SwitchActivity.this, deviceBean);
    }

    /**
     * The order matters. The bean is read first. The layout type is chosen and inflated before
     * setDeviceOnline paints icons. The countdown and loading dialog start before the query, so a
     * reply event can cancel them.
     */
    @Override
    protected void initView() {
        Logger.log("SwitchActivity","initData");

        // Attached before the name request at the end of this method, so the callbacks have a view
        // to report to.
        presenter = new AliGeniePresenterImp();
        presenter.attachView(this);

        // The key must match the one that start() puts the bean under.
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");

        // Without a bean there is nothing to show or query, so the activity closes at once and
        // sends no request.
        if (deviceBean == null) {
            finish();
            return;
        }

        Logger.log("SwitchActivity","initData---mResultListBean.getGateway_uid():" +deviceBean.getGateway_uid());


        initToolbarTitle();
        initSwitchType();

        try {
            // A dstatus of "1" means online and anything else offline. Any exception here, such as
            // one from a null dstatus, is swallowed and the screen still opens in its default
            // look.
            setDeviceOnline(deviceBean.getDstatus().equals("1")?true:false);
        }catch (Exception e){}

        // Started even when the gateway is offline. In that case the loading dialog stays until
        // onCountdownFinish dismisses it; a report event for this device dismisses it sooner.
        startCountdown();
        showDialog(getString(R.string.global_loading_tips),true);

        // A gateway uid missing from gatewayOnlineMap counts as offline.
        if (Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(deviceBean.getGateway_uid()))){
            // The final argument of each ShunZhouMessageUtil call is the vender type itself, 1
            // here and 5 below, as in the click handlers.
            if (venderType==1){
                ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(deviceBean.getGateway_uid(),
                        deviceBean.getDevice_uid(), 1);
            }else if (venderType==5){
                // A type_code 69 device asks for its bound scenes instead of its state. Its click
                // handlers can act only after a method 110 ShunZhouEvent has filled sceneList.
                if (deviceBean.getType_code()==69){
                    ShunZhouMessageUtil.getInstance().getBindScene(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid());
                }else {
                    ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 5);
                }

            }else if (venderType==2){
                // Vender type 2 sends a status query with only the gateway and device uids.
                DeviceCommandSender.getInstance()
                        .sendStatusQuery(deviceBean.getGateway_uid(),deviceBean.getDevice_uid());
            }
        }else {
            // Shows a toast and nothing more; the name request below still runs.
            showToast(getString(R.string.device_offline));
        }

        Logger.log("SwitchActivity","initData-------mResultListBean.getDevice_id():" +deviceBean.getDevice_id());

        // The numeric device id is turned into a String for the request. The results come back
        // through the AliGenieView callbacks below.
        presenter.getAliObjByDeviceId(SwitchActivity.this,deviceBean.getDevice_id()+"");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch;
    }

    /**
     * Left empty; this screen does not use these results.
     */
    @Override
    public void getAliGenieSuccess(JSONMessage response) {
    }

    @Override
    public void getAliGenieFail(JSONMessage message) {
    }

    /**
     * Turns the response data, a JSON array of AliObjDetailBean, into channel labels. Each bean's
     * extensions string is itself JSON, and its "extension" field names the channel, "1" to "6".
     * For example, extensions {"extension":"2"} puts that bean's device_name on tvSwitch2. Values
     * outside "1" to "6" are ignored.
     */
    @Override
    public void getAliObjByDeviceIdSuccess(JSONMessage response) {
        Logger.log("SwitchActivity","getAliObjByDeviceIdSuccess-----response.getData():" +response.getData());

        // The list is static, so it is shared with any other SwitchActivity and outlives this one.
        // It is emptied before each refill so entries do not pile up across requests.
        aliObjDetailList.clear();
        aliObjDetailList.addAll(JSON.parseArray(response.getData(), AliObjDetailBean.class));

        Logger.log("SwitchActivity","getAliObjByDeviceIdSuccess----mAliObjDetailBeanList.size:" +aliObjDetailList.size());

        for (int i = 0; i < aliObjDetailList.size(); i++) {
            AliObjDetailBean aliObjDetailBean = aliObjDetailList.get(i);
            Logger.log("SwitchActivity","getAliObjByDeviceIdSuccess-----bean:" +aliObjDetailBean);
            Logger.log("SwitchActivity","getAliObjByDeviceIdSuccess-----bean.getExtensions():" +aliObjDetailBean.getExtensions()+
                    ";JSONObject.parseObject(bean.getExtensions()):" + JSON.parseObject(aliObjDetailBean.getExtensions()));
            // Parsed again for use; the parse in the log line above only produces output.
            JSONObject jsonObject = JSON.parseObject(aliObjDetailBean.getExtensions());
            // The value is cast to String, so the field has to hold a JSON string such as "3". A
            // JSON number would not cast.
            String type = (String) jsonObject.get("extension");
            Logger.log("SwitchActivity","getAliObjByDeviceIdSuccess-----type:" + type);

            // Compared as exact strings, so values such as "01" or " 1" match no channel.
            if (type.equals("1")) {
                tvSwitch1.setText(aliObjDetailBean.getDevice_name());

            }else if (type.equals("2")) {
                tvSwitch2.setText(aliObjDetailBean.getDevice_name());

            }else if (type.equals("3")) {
                tvSwitch3.setText(aliObjDetailBean.getDevice_name());

            }else if (type.equals("4")) {
                // On the six-way layout channel 4's name goes to the second-row label next to
                // switch_btn21; otherwise it goes to tvSwitch4.
                if (switchType.equals("SIX_SWITCH")){
                    tvSwitch21.setText(aliObjDetailBean.getDevice_name());
                }else {
                    tvSwitch4.setText(aliObjDetailBean.getDevice_name());
                }

            }else if (type.equals("5")) {
                tvSwitch22.setText(aliObjDetailBean.getDevice_name());

            }else if (type.equals("6")) {
                tvSwitch23.setText(aliObjDetailBean.getDevice_name());
            }
        }
    }

    /**
     * Only logged; the labels keep whatever text they had.
     */
    @Override
    public void onError(JSONMessage message) {
        Logger.log("SwitchActivity","getAliObjByDeviceIdFail");
    }

    @Override
    public void getAliObjByDeviceTypeSuccess(JSONMessage response) {
        Logger.log("SwitchActivity","getAliObjByDeviceTypeSuccess");
    }

    @Override
    public void getAliObjByDeviceTypeFail(JSONMessage message) {
        Logger.log("SwitchActivity","getAliObjByDeviceTypeFail");
    }

    @Override
    public void updateAliGenieSuccess(JSONMessage response) {
        Logger.log("SwitchActivity","updateAliGenieSuccess");
    }

    @Override
    public void updateAliGenieFail(JSONMessage message) {
        Logger.log("SwitchActivity","updateAliGenieFail");
    }

    /**
     * Runs when a countdown started by a click or by initView expires without a report. It only
     * hides the dialog, and the icons and flags stay as they were.
     */
    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        dismissLoading();
    }

    /**
     * Toggles channel 1 by asking the device, without changing any local state. If channel1On is
     * set an off command goes out, otherwise an on command. The flag and icon change only when a
     * report event comes back. While isCountdownFinished answers false, the click shows the
     * loading toast and sends nothing.
     */
    @OnClick(R.id.switch_btn1)
    public void onBtn1Clicked(View view){
        // Restarting the countdown and showing the dialog before sending means a report for this
        // device clears both, and a missing report ends in onCountdownFinish.
        if (isCountdownFinished()){
            startCountdown();
            showDialog(getString(R.string.global_loading_tips),true);
            if (channel1On){
                // ShunZhouMessageUtil takes the channel number and then the vender type, here
                // channel 1 and type 1.
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 1,1);
                }else if (venderType==5){
                    // For type_code 69 the on and off branches send the same thing: each scene in
                    // sceneList whose ep is 1 is executed. While sceneList is still null nothing
                    // is sent, although the countdown and dialog have already started.
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==1){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 1,5);
                    }
                }else if (venderType==2){
                    // DeviceCommandSender takes only the gateway uid, the device uid and the
                    // channel.
                    DeviceCommandSender.getInstance()
                            .sendSwitchOff(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),1);
                }
            }else {
                // Channel 1 is off according to the cache, so the same three paths send the on
                // command instead.
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 1,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==1){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 1,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOn(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),1);
                }
            }

        }else {
            showToast(getString(R.string.global_loading_tips));
        }
    }

    /**
     * Same flow as onBtn1Clicked, for channel 2: it reads channel2On, passes channel 2 to the
     * senders and executes scenes whose ep is 2.
     */
    @OnClick(R.id.switch_btn2)
    public void onBtn2Clicked(View view){
        if (isCountdownFinished()){
            startCountdown();
            showDialog(getString(R.string.global_loading_tips),true);
            // An off command if channel 2 is cached as on, otherwise an on command.
            if (channel2On){
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 2,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==2){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 2,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOff(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),2);
                }
            }else {
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 2,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==2){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 2,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOn(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),2);
                }
            }
        }else {
            showToast(getString(R.string.global_loading_tips));
        }
    }

    /**
     * Same flow as onBtn1Clicked, for channel 3: it reads channel3On, passes channel 3 and
     * executes scenes whose ep is 3.
     */
    @OnClick(R.id.switch_btn3)
    public void onBtn3Clicked(View view){
        if (isCountdownFinished()){
            startCountdown();
            showDialog(getString(R.string.global_loading_tips),true);
            if (channel3On){
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 3,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==3){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 3,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOff(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),3);
                }
            }else {
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 3,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==3){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 3,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOn(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),3);
                }
            }
        }else {
            showToast(getString(R.string.global_loading_tips));
        }
    }

    /**
     * Channel 4 on the four-way layout. On the six-way layout this row is hidden, and
     * onBtn21Clicked sends the same channel 4 commands.
     */
    @OnClick(R.id.switch_btn4)
    public void onBtn4Clicked(View view){
        if (isCountdownFinished()){
            startCountdown();
            showDialog(getString(R.string.global_loading_tips),true);
            if (channel4On){
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 4,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==4){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 4,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOff(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),4);
                }
            }else {
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 4,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==4){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 4,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOn(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),4);
                }
            }
        }else {
            showToast(getString(R.string.global_loading_tips));
        }
    }

    // the first button of the second row is channel 4 of the six-way switch
    @OnClick(R.id.switch_btn21)
    public void onBtn21Clicked(View view){
        // Shares channel4On with onBtn4Clicked, so both buttons read the same cached state and
        // send identical commands.
        if (isCountdownFinished()){
            startCountdown();
            showDialog(getString(R.string.global_loading_tips),true);
            if (channel4On){
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 4,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==4){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 4,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOff(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),4);
                }
            }else {
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 4,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==4){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 4,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOn(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),4);
                }
            }

        }else {
            showToast(getString(R.string.global_loading_tips));
        }
    }

    /**
     * Channel 5, which only the six-way layout shows. It reads channel5On, passes channel 5 and
     * executes scenes whose ep is 5.
     */
    @OnClick(R.id.switch_btn22)
    public void onBtn22Clicked(View view){
        if (isCountdownFinished()){
            startCountdown();
            showDialog(getString(R.string.global_loading_tips),true);
            if (channel5On){
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 5,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==5){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 5,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOff(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),5);
                }
            }else {
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 5,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==5){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 5,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOn(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),5);
                }
            }

        }else {
            showToast(getString(R.string.global_loading_tips));
        }
    }

    /**
     * Channel 6 on the six-way layout. It reads channel6On, passes channel 6 and executes scenes
     * whose ep is 6.
     */
    @OnClick(R.id.switch_btn23)
    public void onBtn23Clicked(View view){
        if (isCountdownFinished()){
            startCountdown();
            showDialog(getString(R.string.global_loading_tips),true);
            if (channel6On){
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 6,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==6){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOff(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 6,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOff(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),6);
                }

            }else {
                if (venderType==1){
                    ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                            deviceBean.getDevice_uid(), 6,1);
                }else if (venderType==5){
                    if (deviceBean.getType_code()==69){
                        if (sceneList!=null){
                            for (int i = 0; i < sceneList.size(); i++) {
                                if (sceneList.get(i).getEp()==6){
                                    ShunZhouMessageUtil.getInstance().sendSceneExecute(deviceBean.getGateway_uid(),sceneList.get(i).getScene_id());
                                }
                            }
                        }
                    }else {
                        ShunZhouMessageUtil.getInstance().sendSwitchOn(deviceBean.getGateway_uid(),
                                deviceBean.getDevice_uid(), 6,5);
                    }
                }else if (venderType==2){
                    DeviceCommandSender.getInstance()
                            .sendSwitchOn(deviceBean.getGateway_uid(),deviceBean.getDevice_uid(),6);
                }
            }

        }else {
            showToast(getString(R.string.global_loading_tips));
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handlers can touch views directly. Any
     * posted TextEvent replaces the toolbar title with its text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {
        if (event == null) {
            return;
        }
        setToolbarTitle(event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {
        if (event == null) {
            return;
        }
        // Stores the posted notice as the zone of the in-memory bean; nothing is sent or redrawn.
        deviceBean.setZone(event.getNotice());

    }

    /**
     * Handles reports whose sign is a letter followed by digits. For this device's uid it clears
     * the wait state, and each letter that the sign contains triggers one handler: "s" a state
     * bitmask, "m" a channel command code, "n" switches a channel on and "f" switches it off.
     * Examples: "s5" passes 5 to applyStateBits, "m21" turns channel 2 on and "f3" turns channel 3
     * off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus bus) {
        // Events without an id or a sign are dropped before the uid comparison.
        if (bus==null||TextUtils.isEmpty(bus.getId())||TextUtils.isEmpty(bus.getSign())){
            return;
        }
        String device_uid = "";

        device_uid = bus.getId();

        // Events for other devices are ignored and leave the loading dialog and countdown running.
        if (device_uid.equals(deviceBean.getDevice_uid())){
            String sign = bus.getSign();

            // Any report for this device ends the wait, even one whose sign matches none of the
            // letters below.
            dismissLoading();
            cancelCountdown();
            // Shared by the four checks. Each matching branch parses the characters after the
            // first one again, and a one-character sign leaves the value at 0. Integer.valueOf
            // throws NumberFormatException if those characters are not a decimal number.
            int value = 0;
            // The check is contains, not startsWith, so a sign holding several of these letters
            // runs every matching branch in the order s, m, n, f.
            if (sign.contains("s")) {
                if (sign.length() > 1) {
                    value = Integer.valueOf(sign.substring(1, sign.length()));
                }
                applyStateBits(value);
            }

            if (sign.contains("m")) {
                if (sign.length() > 1) {
                    value = Integer.valueOf(sign.substring(1, sign.length()));
                }
                applyChannelCommand(value);
            }

            if (sign.contains("n")) {
                if (sign.length() > 1) {
                    value = Integer.valueOf(sign.substring(1, sign.length()));
                }
                switchOnChannel(value);
            }

            if (sign.contains("f")) {
                if (sign.length() > 1) {
                    value = Integer.valueOf(sign.substring(1, sign.length()));
                }
                switchOffChannel(value);
            }
        }


    }

    // the value's low three bits hold the states of channels 1 to 3
    private void applyStateBits(int value) {
        // Pads the binary string on the left to three digits. Its last digit then sets channel 1,
        // the middle digit channel 2 and the first digit channel 3. Example: value 6 is "110", so
        // channel 1 goes off while channels 2 and 3 go on. Value 1 is "1", padded to "001", so
        // only channel 1 is on, and value 0 turns all three off.
        String result = Integer.toBinaryString(value);
        int length = result.length();
        // Without the padding, values below 4 would have fewer than three digits, and substring(2,
        // 3) would throw StringIndexOutOfBoundsException.
        if (length < 3) {
            for (int i = 0; i < 3 - length; i++) {
                result = "0" + result;
            }
        }
        int s_3 = Integer.valueOf(result.substring(2, 3));
        int s_2 = Integer.valueOf(result.substring(1, 2));
        int s_1 = Integer.valueOf(result.substring(0, 1));

        // Each flag is set before its icon is painted, so the next click works from the reported
        // state.
        channel1On = (s_3 == 1);
        channel2On = (s_2 == 1);
        channel3On = (s_1 == 1);

        setSwitchIcon(1,channel1On);
        setSwitchIcon(2,channel2On);
        setSwitchIcon(3,channel3On);
    }

    // tens digit is the channel, units digit is the new state
    private void applyChannelCommand(int stateByCommand) {
        // Only the codes for channels 1 to 3 are handled. A code such as 41 or 12 changes nothing.
        if (stateByCommand== 10) {
            channel1On = false;
            setSwitchIcon(1,channel1On);
        } else if (stateByCommand== 11) {
            channel1On = true;
            setSwitchIcon(1,channel1On);
        } else if (stateByCommand== 20) {
            channel2On = false;
            setSwitchIcon(2,channel2On);
        } else if (stateByCommand== 21) {
            channel2On = true;
            setSwitchIcon(2,channel2On);
        } else if (stateByCommand== 30) {
            channel3On = false;
            setSwitchIcon(3,channel3On);
        } else if (stateByCommand== 31) {
            channel3On = true;
            setSwitchIcon(3,channel3On);
        }
    }

    /**
     * Applies device reports by method code. 101 carries a list of endpoints, each with an st.on
     * value; 103 carries a single ep and on; 105 carries a para bean that is used only when
     * control is 2; 110 carries the scene list. In every case on == 1 means on and any other value
     * means off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        Logger.log("SwitchActivity","ShunZhouEvent-----event.getMethod:" + event.getMethod());
        if (event == null) {
            return;
        }

        // getDeviceUid is the receiver of equals, so events reaching this point must carry a uid.
        if (event.getDeviceUid().equals(deviceBean.getDevice_uid())) {

            // Any event for this device ends the wait, even if its method is none of the codes
            // below.
            dismissLoading();

            cancelCountdown();

            // A 101 event with a null device list still ends the wait but changes no channel.
            if (event.getMethod()==101 && event.getDevicesBeanList() != null){
                List<ShunZhou101Bean.DevicesBean> devicesBeanList = event.getDevicesBeanList();
                Logger.log("SwitchActivity","ShunZhouEvent--101-----devicesBeanList.size:" + devicesBeanList.size());

                // Each entry updates the channel named by its ep. Entries with a null st or an ep
                // outside 1 to 6 are skipped, so a partial list leaves the other channels as they
                // were.
                for (ShunZhou101Bean.DevicesBean devicesBean:
                        devicesBeanList) {
                    if (devicesBean.getEp()==1){
                        if (devicesBean.getSt()!=null){
                            if (devicesBean.getSt().getOn()==1){
                                Logger.log("SwitchActivity","ShunZhouEvent--101----1路-开");
                                channel1On = true;
                                setSwitchIcon(1,true);
                            }else {
                                Logger.log("SwitchActivity","ShunZhouEvent--101----1路-关");
                                channel1On = false;
                                setSwitchIcon(1,false);
                            }
                        }

                    }else if (devicesBean.getEp()==2){
                        if (devicesBean.getSt()!=null){
                            if (devicesBean.getSt().getOn()==1){
                                channel2On = true;
                                setSwitchIcon(2,true);
                            }else {
                                channel2On = false;
                                setSwitchIcon(2,false);
                            }
                        }

                    }else if (devicesBean.getEp()==3){
                        if (devicesBean.getSt()!=null){
                            if (devicesBean.getSt().getOn()==1){
                                channel3On = true;
                                setSwitchIcon(3,true);
                            }else {
                                channel3On = false;
                                setSwitchIcon(3,false);
                            }
                        }
                    }else if (devicesBean.getEp()==4){
                        if (devicesBean.getSt()!=null){
                            if (devicesBean.getSt().getOn()==1){
                                channel4On = true;
                                setSwitchIcon(4,true);
                            }else {
                                channel4On = false;
                                setSwitchIcon(4,false);
                            }
                        }
                    }else if (devicesBean.getEp()==5){
                        if (devicesBean.getSt()!=null){
                            if (devicesBean.getSt().getOn()==1){
                                channel5On = true;
                                setSwitchIcon(5,true);
                            }else {
                                channel5On = false;
                                setSwitchIcon(5,false);
                            }
                        }
                    }else if (devicesBean.getEp()==6){
                        if (devicesBean.getSt()!=null){
                            if (devicesBean.getSt().getOn()==1){
                                channel6On = true;
                                setSwitchIcon(6,true);
                            }else {
                                channel6On = false;
                                setSwitchIcon(6,false);
                            }
                        }
                    }
                }

            }else if (event.getMethod()==103){
                // A 103 event carries the endpoint and state directly on the event itself.
                Logger.log("SwitchActivity","ShunZhouEvent--103-----控制状态变化");
                if (event.getEp()==1){
                    if (event.getOn()==1){
                        channel1On = true;
                        setSwitchIcon(1,true);
                    }else {
                        channel1On = false;
                        setSwitchIcon(1,false);
                    }
                }else if (event.getEp()==2){
                    if (event.getOn()==1){
                        channel2On = true;
                        setSwitchIcon(2,true);
                    }else {
                        channel2On = false;
                        setSwitchIcon(2,false);
                    }
                }else if (event.getEp()==3){
                    if (event.getOn()==1){
                        channel3On = true;
                        setSwitchIcon(3,true);
                    }else {
                        channel3On = false;
                        setSwitchIcon(3,false);
                    }
                }else if (event.getEp()==4){
                    if (event.getOn()==1){
                        channel4On = true;
                        setSwitchIcon(4,true);
                    }else {
                        channel4On = false;
                        setSwitchIcon(4,false);
                    }
                }else if (event.getEp()==5){
                    if (event.getOn()==1){
                        channel5On = true;
                        setSwitchIcon(5,true);
                    }else {
                        channel5On = false;
                        setSwitchIcon(5,false);
                    }
                }else if (event.getEp()==6){
                    if (event.getOn()==1){
                        channel6On = true;
                        setSwitchIcon(6,true);
                    }else {
                        channel6On = false;
                        setSwitchIcon(6,false);
                    }
                }
            }else if (event.getMethod()==105){
                Logger.log("SwitchActivity","ShunZhouEvent--105-----上报状态变化");
                // Only control 2 updates a channel. The para bean's ep chooses the channel and its
                // st.on sets it, as in the other cases.
                if (event.getControl()==2){
                    ShunZhou105Bean.ParaBean paraBean = event.getParaBean();

                    Logger.log("SwitchActivity","ShunZhouEvent--105-----event.getControl()==2------paraBean:" + paraBean);
                    if (paraBean!=null){
                        if (paraBean.getEp()==1){
                            if(paraBean.getSt().getOn()==1){
                                channel1On = true;
                                setSwitchIcon(1,true);
                            }else {
                                channel1On = false;
                                setSwitchIcon(1,false);
                            }
                        }else if (paraBean.getEp()==2){
                            if(paraBean.getSt().getOn()==1){
                                channel2On = true;
                                setSwitchIcon(2,true);
                            }else {
                                channel2On = false;
                                setSwitchIcon(2,false);
                            }
                        }else if (paraBean.getEp()==3){
                            if(paraBean.getSt().getOn()==1){
                                channel3On = true;
                                setSwitchIcon(3,true);
                            }else {
                                channel3On = false;
                                setSwitchIcon(3,false);
                            }
                        }else if (paraBean.getEp()==4){
                            if(paraBean.getSt().getOn()==1){
                                channel4On = true;
                                setSwitchIcon(4,true);
                            }else {
                                channel4On = false;
                                setSwitchIcon(4,false);
                            }
                        }else if (paraBean.getEp()==5){
                            if(paraBean.getSt().getOn()==1){
                                channel5On = true;
                                setSwitchIcon(5,true);
                            }else {
                                channel5On = false;
                                setSwitchIcon(5,false);
                            }
                        }else if (paraBean.getEp()==6){
                            if(paraBean.getSt().getOn()==1){
                                channel6On = true;
                                setSwitchIcon(6,true);
                            }else {
                                channel6On = false;
                                setSwitchIcon(6,false);
                            }
                        }
                    }
                }
            }else if (event.getMethod()==110){
                Logger.log("SwitchActivity","ShunZhouEvent--110-----情景模式");
                // Replaces any earlier scene list. The type_code 69 click branches search this
                // list by ep.
                sceneList = event.getSceneList();
            }
        }

    }

    /**
     * Public and static, so other classes can read the last fetched entries. It holds whatever the
     * most recent response of any SwitchActivity contained.
     */
    public static List<AliObjDetailBean> aliObjDetailList = new ArrayList<>();

    /**
     * Launches this screen for one device.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean bean) {
        Intent intent = new Intent(context, SwitchActivity.class);
        // The bean is put as a Serializable extra under the key that initView reads back with
        // getSerializableExtra.
        intent.putExtra("resultListBean", bean);
        context.startActivity(intent);
    }

    /**
     * Uses the titled event as a gateway status message: the title holds a gateway uid and
     * getUrgent gives the online flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent event) {
        LogUtil.e("SwitchActivity", "--ChildDeviceStatusBus--");
        if (event == null || TextUtils.isEmpty(event.getTitle())) {
            return;
        }
        String gatewayId = event.getTitle();
        boolean online = event.getUrgent();
        // "ALL" takes the screen offline whatever the flag. A uid matching this device's gateway
        // applies the flag, and any other uid is ignored.
        if (gatewayId.equals("ALL")) {
            setDeviceOnline(false);
        } else if (gatewayId
                .equals(deviceBean.getGateway_uid())) {
            setDeviceOnline(online);
        }
    }

    /**
     * Closes the screen on any GatewayTextEvent, without looking at its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent event) {
        LogUtil.e("SwitchActivity", "--DeleteChildDeviceBus--");
        finish();
    }

    /**
     * Asks the presenter for the channel names again, so the labels refresh through
     * getAliObjByDeviceIdSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerEvent event) {
        if (event != null) {
            presenter.getAliObjByDeviceId(SwitchActivity.this,deviceBean.getDevice_id()+"");
        }
    }
}
