/*
 * Adds a door lock password in two stages. The entered password and chosen type are first sent to
 * the lock through HywaDoorCommander, and the record is saved through DoorLockPresenterImp only
 * when the lock's reply arrives on the event bus. passwordType decides which radio button and
 * validity views are shown and which command is built. pickTarget routes values from the shared
 * date and time pickers into the four start and end text views. A countdown started on send blocks
 * resending and hides the loading dialog when it ends; a successful save posts a CountEvent and
 * closes the screen.
 */
package com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.DoorLockPresenterImp;
import app.view.DoorLockView;

import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.PrefixedEditText;
import com.miraro.smarthome.event.CountEvent;
import com.miraro.smarthome.utils.DateUtils;
import com.miraro.smarthome.utils.HywaDoorCommander;
import com.miraro.smarthome.utils.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 新增门锁密码界面
 */


public class AddPasswordActivity extends BaseActivity implements DoorLockView {

    public static String TAG = "AddPasswordActivity";

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_password_note)
    PrefixedEditText mEtPwdNote;
    @BindView(R.id.et_password_content)
    PrefixedEditText mEtPwdContent;
    @BindView(R.id.tv_valid_time_from)
    TextView mTvPwdTimeFrom;
    @BindView(R.id.tv_valid_time_to)
    TextView mTvPwdTimeTo;
    @BindView(R.id.tv_valid_date_from)
    TextView mTvPwdDateFrom;
    @BindView(R.id.tv_valid_date_to)
    TextView mTvPwdDateTo;
    @BindView(R.id.rb_password_normal)
    RadioButton rbPasswordNormal;
    @BindView(R.id.rb_password_limit)
    RadioButton rbPasswordLimit;
    @BindView(R.id.rb_password_temp)
    RadioButton rbPasswordTemp;
    @BindView(R.id.rb_password_force)
    RadioButton rbPasswordForce;
    @BindView(R.id.tv_valid_limit)
    TextView tvValidLimit;
    @BindView(R.id.lay_valid_limit)
    LinearLayout layValidLimit;

    /**
     * Both pickers are built once in initView2 and reused by the four field click handlers, which
     * skip the call while a picker is still null.
     */
    private c.b.a.h timePicker;
    private c.b.a.h datePicker;
    //0x31、0x32 起止时间 0x33、0x34 起止日期
    private int pickTarget = 0x31;

    //网关id和设备id
    private IndexCommonDeviceBean.DevicesListBean device;
    //密码类型 2、普通 3、临时 4、有效期限制 5、胁迫
    private int passwordType = 0x02;

    private DoorLockPresenterImp presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_door_add_password;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        initView2();

        // The presenter is created once and attached to this view so that its add results come
        // back through addRecordSuccess or addRecordFail.
        if (null == presenter) {
            presenter = new DoorLockPresenterImp();
        }
        presenter.attachView(this);


        if (getIntent().hasExtra("EXTRAS_BEAN")) {
            // Without this extra, device stays null. It supplies the gateway and device uids for
            // the lock command, and the device_id and openid for the saved record.
            device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("EXTRAS_BEAN");
        }
    }

    /**
     * Ticks the radio button for the given type and clears the other three. Only 0x04 shows the
     * validity label and layout, and a value outside 2 to 5 changes nothing.
     */
    private void selectPasswordType(int i) {
        if (i == 0x02) {//普通
            rbPasswordNormal.setChecked(true);
            rbPasswordLimit.setChecked(false);
            rbPasswordTemp.setChecked(false);
            rbPasswordForce.setChecked(false);
            tvValidLimit.setVisibility(View.GONE);
            layValidLimit.setVisibility(View.GONE);

        } else if (i == 0x04) {// 有效期限制
            rbPasswordNormal.setChecked(false);
            rbPasswordLimit.setChecked(true);
            rbPasswordTemp.setChecked(false);
            rbPasswordForce.setChecked(false);
            tvValidLimit.setVisibility(View.VISIBLE);
            layValidLimit.setVisibility(View.VISIBLE);

        } else if (i == 0x03) {// 临时
            rbPasswordNormal.setChecked(false);
            rbPasswordLimit.setChecked(false);
            rbPasswordTemp.setChecked(true);
            rbPasswordForce.setChecked(false);
            tvValidLimit.setVisibility(View.GONE);
            layValidLimit.setVisibility(View.GONE);

        } else if (i == 0x05) {// 胁迫
            rbPasswordNormal.setChecked(false);
            rbPasswordLimit.setChecked(false);
            rbPasswordTemp.setChecked(false);
            rbPasswordForce.setChecked(true);
            tvValidLimit.setVisibility(View.GONE);
            layValidLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty: this screen only adds records, so only the add callbacks do work.
     */
    @Override
    public void getRecordFail(JSONMessage jsonMessage) {

    }

    @Override
    public void getRecordSuccess(JSONMessage jsonMessage) {

    }

    /**
     * Hides the loading dialog when the countdown started in onAddPasswordClick runs out, so a
     * send that gets no matching lock reply does not leave the dialog up.
     */
    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        dismissLoading();
    }

    @Override
    public void onUpdateLockAttrSuccess(JSONMessage jsonMessage) {

    }

    /**
     * Final step of an add: once the record is saved, the dialog is hidden, CountEvent(16) is
     * posted for other subscribers and the screen closes.
     */
    @Override
    public void addRecordSuccess(JSONMessage jsonMessage) {
        dismissLoading();
        EventBus.getDefault().post(new CountEvent(16));
        finish();
    }

    @Override
    public void deleteRecordFail(JSONMessage jsonMessage) {

    }

    @Override
    public void onDeleteLockAttrSuccess(JSONMessage jsonMessage) {

    }

    /**
     * Only shows the server message; the screen stays open so the user can edit the input and
     * retry.
     */
    @Override
    public void addRecordFail(JSONMessage jsonMessage) {
        showToast(jsonMessage.getMsg());
    }

    @Override
    public void updateRecordFail(JSONMessage jsonMessage) {

    }

    /**
     * Marks the start time as the target before calling the shared time picker, whose callback
     * writes into whichever field pickTarget names.
     */
    @OnClick(R.id.tv_valid_time_from)
    void onTimeFromClick(View view) {
        pickTarget = 0x31;
        if (timePicker != null) {
            timePicker.k();
        }
    }

    /**
     * Same as the start time, but the callback fills the end time field.
     */
    @OnClick(R.id.tv_valid_time_to)
    void onTimeToClick(View view) {
        pickTarget = 0x32;
        if (timePicker != null) {
            timePicker.k();
        }
    }

    /**
     * Marks the start date as the target for the shared date picker's callback.
     */
    @OnClick(R.id.tv_valid_date_from)
    void onDateFromClick(View view) {
        pickTarget = 0x33;
        if (datePicker != null) {
            datePicker.k();
        }
    }

    /**
     * Marks the end date as the target for the shared date picker's callback.
     */
    @OnClick(R.id.tv_valid_date_to)
    void onDateToClick(View view) {
        pickTarget = 0x34;
        if (datePicker != null) {
            datePicker.k();
        }
    }

    /**
     * Each type button stores its code in passwordType. That value refreshes the type views here
     * and also selects the command branch in onAddPasswordClick.
     */
    @OnClick(R.id.rb_password_normal)
    void onPassNormalClick(View view) {//普通
        passwordType = 0x02;
        selectPasswordType(passwordType);
    }

    @OnClick(R.id.rb_password_limit)
    void onPassLimitClick(View view) {//有效期限制
        passwordType = 0x04;
        selectPasswordType(passwordType);
    }

    @OnClick(R.id.rb_password_temp)
    void onPassTempClick(View view) {//临时
        passwordType = 0x03;
        selectPasswordType(passwordType);
    }

    @OnClick(R.id.rb_password_force)
    void onPassForceClick(View view) {//胁迫
        passwordType = 0x05;
        selectPasswordType(passwordType);
    }

    //添加密码：先向门锁发送指令，收到门锁返回结果后再保存
    @OnClick(R.id.tv_add_password)
    void onAddPasswordClick(View view) {
        // Checks run in the order note, password, length. The first failure shows a toast and
        // returns before anything is sent or the countdown starts.
        if (TextUtils.isEmpty(mEtPwdNote.getText().toString().trim())) {
            Toast.makeText(this, "备注名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mEtPwdContent.getText().toString().trim())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Length counts the raw text including spaces, while the empty check above trims first.
        if (mEtPwdContent.getText().length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
            return;
        }

        // A running countdown means an earlier command is still waiting for its reply, so a second
        // tap only shows the loading tip instead of resending.
        if (isCountdownFinished()) {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);

            // These types carry no validity window, so the last argument is an empty string. The
            // type goes out as a decimal string, for example 0x05 becomes "5".
            if (passwordType == 0x02 || passwordType == 0x03 || passwordType == 0x05) {//普通，临时，胁迫
                HywaDoorCommander.getInstance().addPassword(device.getGateway_uid(),
                        device.getDevice_uid(),
                        mEtPwdContent.getText().toString(), "" + passwordType,
                        "");
            } else if (passwordType == 0x04) {//有效期限制
                // Dates arrive as yyyy-MM-dd and times as HH:mm, as written by formatDate and
                // formatTime. Splitting them yields year, month and day parts and hour and minute
                // parts.
                String[] effect_date = mTvPwdDateFrom.getText().toString().split("-");
                String[] invalid_date = mTvPwdDateTo.getText().toString().split("-");

                String[] effect_time = mTvPwdTimeFrom.getText().toString().split(":");
                String[] invalid_time = mTvPwdTimeTo.getText().toString().split(":");

                // Years keep only their last two digits, so the window is sent as "YY MM DD YY MM
                // DD HH mm HH mm". For example, start 08:30 and end 18:00 give a time part of "08
                // 30 18 00".
                String date = effect_date[0].substring(2, 4) + " " + effect_date[1] + " " + effect_date[2] +
                        " " + invalid_date[0].substring(2, 4) + " " + invalid_date[1] + " " + invalid_date[2];
                String time = effect_time[0] + " " + effect_time[1] + " " + invalid_time[0] + " " + invalid_time[1];
                String valiTime = date + " " + time;
                // An exception from the command call is printed and swallowed. The loading dialog
                // then stays up until the countdown ends.
                try {
                    HywaDoorCommander.getInstance().addPassword(device.getGateway_uid(),
                            device.getDevice_uid(),
                            mEtPwdContent.getText().toString(), "" + passwordType,
                            valiTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            showToast(getString(R.string.global_loading_tips));
        }

        // The keyboard is hidden whether the command was sent or blocked by the countdown, but not
        // after a failed input check.
        KeyboardUtils.hideKeyboard(mEtPwdNote);
    }

    /**
     * Receives lock replies on the main thread. Only a reply for this device whose second field is
     * "15" is handled; any parse error is logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(XLinkTranslateDataBus event) {

        LogUtil.e(TAG, "--XLinkTranslateDataBus--");

        if (null == event)
            return;


        try {
            if (null != event.getDoorValue() && !TextUtils.isEmpty(event.getDoorValue())) {
                // The parsed fields are used as follows: [0] is compared with the device uid, [1]
                // with "15", and [3] holds space-separated hex tokens.
                String[] values = HywaDoorCommander.getInstance().parseResponse(event.getDoorValue());

                if (values[0].equals(device.getDevice_uid()) &&
                        values[1].equals("15") && null != device) {

                    String[] vals1 = values[3].split(" ");

                    for (String s :
                            vals1) {
                        Log.i(TAG, "onEvent: >>> " + s);
                    }

                    // A matching reply ends the wait whatever its result, so the dialog and
                    // countdown are cleared before the result is checked.
                    dismissLoading();
                    cancelCountdown();


                    // When token 6 equals FE, a failure toast is shown and nothing is saved.
                    if (vals1[6].equalsIgnoreCase("FE")) {
                        showToast("添加密码失败");
                        return;
                    }

                    //门锁返回的密码索引
                    String index = "" + Integer.parseInt(vals1[7] + vals1[8], 16);

                    // The index is built from tokens 7 and 8 read as one hex number: "00" and "1A"
                    // give "001A", which is 26. It is saved as ucode with type "1" and the note as
                    // attr_name.
                    Map<String, String> params = new HashMap<>();
                    params.put("device_id", "" + device.getDevice_id());
                    params.put("attr_name", "" + mEtPwdNote.getText().toString());
                    params.put("type", "1");
                    params.put("ucode", "" + index);
                    params.put("creator_id", "" + device.getOpenid());

                    // For the validity type, the displayed strings are saved as they stand, in
                    // HH:mm and yyyy-MM-dd form.
                    if (passwordType == 0x04) {//有效期限制
                        params.put("effective_time", "" + mTvPwdTimeFrom.getText().toString());
                        params.put("invalid_time", "" + mTvPwdTimeTo.getText().toString());
                        params.put("effective_day", "" + mTvPwdDateFrom.getText().toString());
                        params.put("invalid_day", "" + mTvPwdDateTo.getText().toString());
                    }

                    // The save result comes back through addRecordSuccess or addRecordFail.
                    presenter.addLockAttr(this, params);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "onEvent: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds the date picker with the current moment as the initial selection and a fixed range.
     */
    private void initDatePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 00 here is January and 11 below is December.
        startDate.set(2000, 00, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 28);

        // The callback acts only on 0x33 and 0x34, so when a time target is still set it leaves
        // every field unchanged.
        c.b.a.h.a_2 mTimePicker = new c.b.a.h.a_2(this, new c.b.a.h.b_2() {
            @Override
            public void a(Date date, View v) {
                if (pickTarget == 0x33) {
                    mTvPwdDateFrom.setText(formatDate(date));
                } else if (pickTarget == 0x34) {
                    mTvPwdDateTo.setText(formatDate(date));
                }
            }
        });

        mTimePicker.a(new boolean[]{true, true, true, false, false, false});
        mTimePicker.a(getString(R.string.global_year), getString(R.string.global_month), getString(R.string.global_day), "", "", "");
        mTimePicker.a(false);

        mTimePicker.d(R.color.color17ddb2);
        mTimePicker.a(R.color.color17ddb2);
        mTimePicker.c(0xFF444444);
        mTimePicker.b(21);
        mTimePicker.a(selectedDate);
        mTimePicker.a(startDate, endDate);
        mTimePicker.a((ViewGroup) null);
        datePicker = mTimePicker.a();
    }

    /**
     * Same setup as initDatePicker, but it feeds the two time fields.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 00, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 28);

        // Writes only for targets 0x31 and 0x32, which keeps time picks out of the date fields.
        c.b.a.h.a_2 mTimePicker = new c.b.a.h.a_2(this, new c.b.a.h.b_2() {
            @Override
            public void a(Date date, View v) {
                if (pickTarget == 0x31) {
                    mTvPwdTimeFrom.setText(formatTime(date));
                } else if (pickTarget == 0x32) {
                    mTvPwdTimeTo.setText(formatTime(date));
                }

            }
        });

        mTimePicker.a(new boolean[]{false, false, false, true, true, false});
        mTimePicker.a("", "", "", getString(R.string.global_hour), getString(R.string.global_min), "");
        mTimePicker.a(false);

        mTimePicker.d(R.color.color17ddb2);
        mTimePicker.a(R.color.color17ddb2);
        mTimePicker.c(0xFF444444);
        mTimePicker.b(21);
        mTimePicker.a(selectedDate);
        mTimePicker.a(startDate, endDate);
        mTimePicker.a((ViewGroup) null);
        timePicker = mTimePicker.a();
    }

    /**
     * Styles the toolbar, applies the default type 0x02 and builds both pickers. It then fills the
     * four fields with the current time and date, so a validity password can be sent without
     * opening a picker.
     */
    private void initView2() {
        setStatusBarLightMode(this, true);
        setToolbarTitle(getString(R.string.door_add_password_title));
        homeBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_btn_return_gray, 0, 0, 0);
        toolbarTitle.setTextColor(getResources().getColor(R.color.color333333));
        setStatusBarColor(R.color.white);
        getToolbar().setBackgroundResource(R.color.white);

        selectPasswordType(passwordType);
        initDatePicker();
        initTimePicker();

        mTvPwdTimeFrom.setText(DateUtils.getCurrentTime());
        mTvPwdTimeTo.setText(DateUtils.getCurrentTime());

        mTvPwdDateFrom.setText(DateUtils.getCurrentDate());
        mTvPwdDateTo.setText(DateUtils.getCurrentDate());
    }

    /**
     * Output must stay in HH:mm form, because onAddPasswordClick splits it on ':' and reads two
     * parts.
     */
    private String formatTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Output must stay in yyyy-MM-dd form, because onAddPasswordClick splits it on '-' and takes
     * characters 2 to 4 of the year.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }
}
