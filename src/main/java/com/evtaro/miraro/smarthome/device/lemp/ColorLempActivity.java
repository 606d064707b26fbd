/*
 * Shows one light device's controls and turns user input into device commands and saved state.
 * initView reads the device bean from the launch intent and picks a layout by vender type. Types 1
 * and 5 use ShunZhouMessageUtil for the color picker and buttons, and type 2 uses
 * DeviceCommandSender and adds a grid of eight preset modes. initView then asks LampPresenterImp
 * for the stored RGB values. The cached cold, warm, red, green and blue fields are shared by the
 * handlers: the presenter reply fills them, user input changes them, and sendCommand sends them to
 * the device and saves them back through the presenter. Event bus handlers close the screen,
 * retitle it, update the bean's zone, or learn the endpoint port that the type 1 and 5 commands
 * use.
 */
package com.evtaro.miraro.smarthome.device.lemp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import lib.tools.util.log.Logger;
import app.presenter.LampPresenterImp;
import app.view.LampRgbView;
import app.view.LampView;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.LempAdapter;
import com.evtaro.miraro.smarthome.bean.ColorLempBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.LempBean;
import com.evtaro.miraro.smarthome.bean.ShunZhou101Bean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.customview.ColorPickView;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.ScreenUtils;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the presenter's load and save results through the LampView and LampRgbView callbacks;
 * of the four callbacks here, only a successful load does anything.
 */
public class ColorLempActivity extends BaseActivity implements LampView, LampRgbView {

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
    @BindView(R.id.progressCold)
    SeekBar seekBarCold;
    @BindView(R.id.progressWarm)
    SeekBar seekBarWarm;
    @BindView(R.id.lemp_radio)
    RadioGroup radioGroup;
    @BindView(R.id.color_picker_view)
    ColorPickView colorPickerView;
    @BindView(R.id.iv_color)
    ImageView ivColor;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.lemp_youself)
    ConstraintLayout constraintLayout;
    @BindView(R.id.lemp_btn1)
    ImageButton lemp_btn1;
    @BindView(R.id.lemp_btn2)
    ImageButton lemp_btn2;
    @BindView(R.id.lemp_btn3)
    ImageButton lemp_btn3;
    @BindView(R.id.lemp_self)
    RadioButton lempSelf;
    @BindView(R.id.lemp_default)
    RadioButton lempDefault;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;//当前选中的子设备
    /**
     * Preset entries for vender type 2; each entry's id is its index in the mode name array (0 to
     * 7), and that id is what setLightMode receives.
     */
    private List<LempBean> lempList = new ArrayList<>();
    /**
     * Created at the end of initView; the click and seek handlers that call it only fire on user
     * input after initView has returned.
     */
    private LampPresenterImp devicePresenter;
    /**
     * Copied from the device bean in initView; every handler branches on it (1, 5 or 2), and other
     * values skip all the vendor-specific branches.
     */
    private int venderType;
    /**
     * Endpoint passed to the type 1 and 5 commands; it stays 0 until a method 101 ShunZhouEvent
     * for this device reports one.
     */
    private int devicePort;
    /**
     * Decides the second value that sendCommand passes to setLightRgb: true sends "0", false sends
     * "31".
     */
    private boolean isOff;

    private long lastColorChangeTime = 0;//取色器记录上次更改时间,以免太频繁发消息

    /**
     * Last known channel values, filled from the saved state, the seek bars, the color picker and
     * the white/open presets; sendCommand sends these cached values, not the widgets' current
     * positions.
     */
    private int coldValue = 0;
    private int warmValue = 0;
    private int redValue = 0;
    private int greenValue = 0;
    private int blueValue = 0;

    /**
     * Must run before anything reads deviceBean: it loads the bean from the "resultListBean" extra
     * that start() puts there, and initView then uses the bean without a null check.
     */
    private void initToolbar() {
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getDevice_name())) {
            setToolbarTitle(deviceBean.getDevice_name());
        } else {
            setToolbarTitle(getString(R.string.lemp_title));
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        // The settings icon opens the child device settings for this same bean instance.
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildDeviceSettingActivity.startActivity(ColorLempActivity.this, deviceBean);
            }
        });
    }

    /**
     * Applies the stored state loaded by getLightRgb: it first pushes the seven saved values to
     * the device through DeviceCommandSender, whatever the vender type, as one space-separated
     * string in the order d0 d1 c w r g b, then caches c, w, r, g and b for later commands.
     */
    @Override
    public void onGetLightRgbSuccess(JSONMessage jsonMessage) {
        //获取灯光RGB值
        ColorLempBean colorLempBean = JSON.parseObject(jsonMessage.getData(), ColorLempBean.class);
        if (colorLempBean != null) {
            DeviceCommandSender.getInstance().send(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), colorLempBean.getD0() + " " + colorLempBean.getD1() + " " + colorLempBean.getD2_c() + " " + colorLempBean.getD3_w() + " " + colorLempBean.getD4_r() + " " + colorLempBean.getD5_g() + " " + colorLempBean.getD6_b());
            coldValue = colorLempBean.getD2_c();
            warmValue = colorLempBean.getD3_w();
            redValue = colorLempBean.getD4_r();
            greenValue = colorLempBean.getD5_g();
            blueValue = colorLempBean.getD6_b();
            // The view fields are null once the binding's unbind has run, so a reply that arrives
            // after that only updates the cached values.
            if (seekBarCold != null && seekBarWarm != null && ivColor != null) {
                seekBarCold.setProgress(colorLempBean.getD2_c());
                seekBarWarm.setProgress(colorLempBean.getD3_w());
                ivColor.setBackgroundColor(Color.rgb(colorLempBean.getD4_r(), colorLempBean.getD5_g(), colorLempBean.getD6_b()));
            }
        }
    }

    /**
     * Any GatewayTextEvent closes this screen; the event's contents are not checked against this
     * device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent gatewayTextEvent) {
        if (gatewayTextEvent != null) {
            LogUtil.e("ColorLempActivity", "--DeleteChildDeviceBus--");
            finish();
        }
    }

    @Override
    protected void initView() {
        initToolbar();
        venderType = deviceBean.getVender_type();
        Logger.debug("ColorLempActivity", "initData-----mResultListBean.getGateway_uid:" + deviceBean.getGateway_uid() + ";mResultListBean.getDevice_uid:" + deviceBean.getDevice_uid() + ";Vender_type:" + deviceBean.getVender_type());
        // Types 1 and 5 show only the custom controls and query the device detail; devicePort is
        // set later, when a method 101 ShunZhouEvent for this device arrives.
        if (venderType == 1) {
            radioGroup.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.VISIBLE);
            ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), 1);//获取灯光状态
        } else if (venderType == 5) {
            radioGroup.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.VISIBLE);
            ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), 5);//获取灯光状态
        } else if (venderType == 2) {
            String[] modeStr = {getString(R.string.lemp_mode_getup), getString(R.string.lemp_mode_romantic),
                    getString(R.string.lemp_mode_read), getString(R.string.lemp_mode_eat),
                    getString(R.string.lemp_mode_passion), getString(R.string.lemp_mode_sleep),
                    getString(R.string.lemp_mode_night), getString(R.string.lemp_mode_often)};
            for (int i = 0; i < modeStr.length; i++) {
                LempBean fileUploadBean = new LempBean();
                fileUploadBean.setName(modeStr[i]);
                fileUploadBean.setId(i);
                lempList.add(fileUploadBean);
            }
            // Item size for the adapter is the screen height less the status bar and 116dp,
            // divided by four; e.g. 1920 − 72 − 348 (116dp at 3x density) = 1500, so each item
            // gets 375.
            double screenWidth = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this) - ScreenUtils.dp2px(this, 116.0F);
            LempAdapter mAdapter = new LempAdapter(lempList, screenWidth/4);
            mAdapter.setOnItemClickListener(new LempAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(LempBean lempBean) {
                    // Sends only the tapped preset's id; the cached channel values and the saved
                    // state stay unchanged.
                    DeviceCommandSender.getInstance().setLightMode(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), lempBean.getId());
                }
            });
            // Two columns hold the eight presets in four rows, which matches the divide by four
            // above.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(mAdapter);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int radioButtonId = group.getCheckedRadioButtonId();
                    // Swaps which panel is visible and swaps the two labels' text colors, so the
                    // selected label reads white.
                    if (radioButtonId == R.id.lemp_self) {
                        recyclerView.setVisibility(View.GONE);
                        constraintLayout.setVisibility(View.VISIBLE);
                        lempSelf.setTextColor(getResources().getColor(R.color.white));
                        lempDefault.setTextColor(getResources().getColor(R.color.color17ddb2));
                    } else if (radioButtonId == R.id.lemp_default) {
                        recyclerView.setVisibility(View.VISIBLE);
                        constraintLayout.setVisibility(View.GONE);
                        lempSelf.setTextColor(getResources().getColor(R.color.color17ddb2));
                        lempDefault.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            });
        }

        colorPickerView.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                // Drops changes that come within 300 ms of the last one sent; e.g. moves at 0, 100
                // and 350 ms send only at 0 and 350, and the swatch and cached RGB also skip the
                // 100 ms value.
                if ((System.currentTimeMillis() - lastColorChangeTime) > 300) {
                    ivColor.setBackgroundColor(newColor);
                    redValue = Color.red(newColor);
                    greenValue = Color.green(newColor);
                    blueValue = Color.blue(newColor);
                    if (venderType == 1) {
                        float[] hsv = new float[3];
                        Color.colorToHSV(newColor, hsv);
                        Logger.debug("ColorLempActivity", "onColorChange------hsv[0]:" + hsv[0] + ";hsv[1]:" + hsv[1] + ";hsv[2]:" + hsv[2]);
                        // Scales HSV to 0–253 with truncation: hue 180° gives 180*253/360 = 126,
                        // saturation 0.5 gives 126, and value 1.0 gives 253.
                        int hue = (int) (hsv[0] * 253 / 360);
                        int sat = (int) (hsv[1] * 253);
                        int bri = (int) (hsv[2] * 253);
                        Logger.debug("ColorLempActivity", "onColorChange------hue:" + hue + ";sat:" + sat + ";bri:" + bri);
                        // Brightness comes before hue and saturation in this call, and the last
                        // argument repeats the vender type.
                        ShunZhouMessageUtil.getInstance().setLightColor(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), devicePort, 1, bri, hue, sat, 135, 1);
                    } else if (venderType == 5) {
                        float[] hsv = new float[3];
                        Color.colorToHSV(newColor, hsv);
                        Logger.debug("ColorLempActivity", "onColorChange------hsv[0]:" + hsv[0] + ";hsv[1]:" + hsv[1] + ";hsv[2]:" + hsv[2]);
                        int hue = (int) (hsv[0] * 253 / 360);
                        int sat = (int) (hsv[1] * 253);
                        int bri = (int) (hsv[2] * 253);
                        Logger.debug("ColorLempActivity", "onColorChange------hue:" + hue + ";sat:" + sat + ";bri:" + bri);
                        ShunZhouMessageUtil.getInstance().setLightColor(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), devicePort, 1, bri, hue, sat, 135, 5);
                    } else if (venderType == 2) {
                        // Type 2 sends the cached channels through sendCommand's default branch,
                        // which also saves them through the presenter.
                        sendCommand("");
                    }
                    // Updated only when a change is sent, so the 300 ms window is measured from
                    // the last color that was sent.
                    lastColorChangeTime = System.currentTimeMillis();
                }
            }
        });
        seekBarCold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //监视调节过程
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //调整开始
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //调整结束
                if (seekBar.getProgress() < 10) {
                    seekBarCold.setProgress(10);
                }
                coldValue = seekBar.getProgress();
                sendCommand("");
            }
        });
        seekBarWarm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //监视调节过程
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //调整开始
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //调整结束
                if (seekBar.getProgress() < 10) {
                    seekBarWarm.setProgress(10);
                }
                warmValue = seekBar.getProgress();
                sendCommand("");
            }
        });
        lemp_btn1.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Turns the light on; type 2 goes through sendCommand("open"), which restores the
                // cached values, or all 255 if the cache is all zero.
                if (venderType == 1) {
                    ShunZhouMessageUtil.getInstance().setLightOn(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), devicePort, 1, 1);
                } else if (venderType == 5) {
                    ShunZhouMessageUtil.getInstance().setLightOn(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), devicePort, 1, 5);
                } else if (venderType == 2) {
                    sendCommand("open");
                }
            }
        });
        lemp_btn2.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Sets white: types 1 and 5 pass 254 for the four color arguments, while type 2
                // sets all five channels to 255 through sendCommand("white").
                if (venderType == 1) {
                    ShunZhouMessageUtil.getInstance().setLightColor(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), devicePort, 1, 254, 254, 254, 254, 1);
                } else if (venderType == 5) {
                    ShunZhouMessageUtil.getInstance().setLightColor(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), devicePort, 1, 254, 254, 254, 254, 5);
                } else if (venderType == 2) {
                    sendCommand("white");
                }
            }
        });
        lemp_btn3.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Marks the light off. The save below always passes "0","0" for every vender type
                // and keeps the cached channel values, so a later open can restore them.
                isOff = true;
                if (venderType == 1) {
                    ShunZhouMessageUtil.getInstance().setLightOn(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), devicePort, 0, 1);
                } else if (venderType == 5) {
                    ShunZhouMessageUtil.getInstance().setLightOn(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), devicePort, 0, 5);
                } else if (venderType == 2) {
                    DeviceCommandSender.getInstance().turnOff(deviceBean.getGateway_uid(), deviceBean.getDevice_uid());
                }
                devicePresenter.setLightRgb(ColorLempActivity.this, "" + deviceBean.getDevice_id(), "0", "0", "" + coldValue, "" + warmValue, "" + redValue, "" + greenValue, "" + blueValue);
            }
        });
        // The load request goes out only after all handlers are wired; its reply in
        // onGetLightRgbSuccess fills the cache and moves the seek bars and swatch.
        devicePresenter = new LampPresenterImp();
        devicePresenter.attachView(this);
        devicePresenter.getLightRgb(ColorLempActivity.this, "" + deviceBean.getDevice_id());
    }

    /**
     * Sends the cached channels to the device as "0 31 c w r g b" and then saves them through the
     * presenter. "white" and "open" first adjust the cache and the seek bars; any other string,
     * such as the "" callers pass, sends the cache as it is. Each branch also sets isOff.
     */
    private void sendCommand(String status) {
        if (status.equals("close")) {
            isOff = true;
            DeviceCommandSender.getInstance().send(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "0 31 0 0 0 0 0");
        } else if (status.equals("white")) {
            isOff = false;
            coldValue = 255;
            warmValue = 255;
            redValue = 255;
            greenValue = 255;
            blueValue = 255;
            seekBarCold.setProgress(255);
            seekBarWarm.setProgress(255);
            DeviceCommandSender.getInstance().send(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "0 31 " + 255 + " " + 255 + " " + 255 + " " + 255 + " " + 255);
        } else if (status.equals("open")) {
            isOff = false;
            // An all-zero cache, e.g. before the saved state has loaded, opens at 255 on every
            // channel instead of sending all zeros.
            if (coldValue == 0 && warmValue == 0 && redValue == 0 && greenValue == 0 && blueValue == 0) {
                coldValue = 255;
                warmValue = 255;
                redValue = 255;
                greenValue = 255;
                blueValue = 255;
            }
            seekBarCold.setProgress(coldValue);
            seekBarWarm.setProgress(warmValue);
            DeviceCommandSender.getInstance().send(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "0 31 " + coldValue + " " + warmValue + " " + redValue + " " + greenValue + " " + blueValue);
        } else {
            isOff = false;
            DeviceCommandSender.getInstance().send(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "0 31 " + coldValue + " " + warmValue + " " + redValue + " " + greenValue + " " + blueValue);
        }
        // Saves the same cached values the device was just sent; only the second flag differs
        // between off and on.
        if (isOff) {
            devicePresenter.setLightRgb(ColorLempActivity.this, "" + deviceBean.getDevice_id(), "0", "0", "" + coldValue, "" + warmValue, "" + redValue, "" + greenValue, "" + blueValue);
        } else {
            devicePresenter.setLightRgb(ColorLempActivity.this, "" + deviceBean.getDevice_id(), "0", "31", "" + coldValue, "" + warmValue, "" + redValue, "" + greenValue, "" + blueValue);
        }
    }

    /**
     * Any TextEvent replaces the toolbar title; the event is not filtered by device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {
        if (event == null) {
            return;
        }
        setToolbarTitle(event.getText());
    }

    /**
     * Stores the notice as the bean's zone; this is the same bean that the settings icon passes
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {
        if (event == null) {
            return;
        }
        deviceBean.setZone(event.getNotice());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lemp;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * The extra key must match the one initToolbar reads with getSerializableExtra.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean resultListBean) {
        Intent intent = new Intent(context, ColorLempActivity.class);
        intent.putExtra("resultListBean", resultListBean);
        context.startActivity(intent);
    }

    /**
     * Load and save failures are ignored, and the controls keep whatever the user last set.
     */
    @Override
    public void onSaveLightRgbFailed(JSONMessage jsonMessage) {

    }

    @Override
    public void onGetLightRgbFailed(JSONMessage jsonMessage) {

    }

    /**
     * Handles replies for this device only; events for other device uids are ignored, and method
     * 101 is used only to learn devicePort.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        Logger.debug("ColorLempActivity", "ShunZhouEvent-----event.getMethod:" + event.getMethod());
        if (event == null) {
            return;
        }
        if (event.getDeviceUid().equals(deviceBean.getDevice_uid())) {
            if (event.getMethod() == 101) {
                List<ShunZhou101Bean.DevicesBean> deviceList = event.getDevices();
                if (deviceList != null && deviceList.size() > 0) {
                    // the first endpoint reporting a "fac" state is used as the device port
                    for (ShunZhou101Bean.DevicesBean item : deviceList) {
                        if (item.getSt().getFac() != null) {
                            devicePort = item.getEp();
                            Logger.debug("ColorLempActivity", "ShunZhouEvent----devicePort:" + devicePort);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing to do after a successful save, because the cache already holds the values that were
     * saved.
     */
    @Override
    public void onSaveLightRgbSuccess(JSONMessage jsonMessage) {

    }

}
