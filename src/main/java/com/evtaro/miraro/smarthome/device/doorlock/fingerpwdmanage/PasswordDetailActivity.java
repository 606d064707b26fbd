/*
 * Shows one door-lock password record passed in by intent and lets the user rename or delete it. A
 * rename goes straight to the presenter's updateLockAttr. A delete takes two steps: onDelClick
 * sends a delete command to the lock through HywaDoorCommander and starts a countdown, and only a
 * matching lock reply in onEvent makes the presenter delete the server record. Both success
 * callbacks post CountEvent(16) on EventBus so the list screen reloads, and the gateway and device
 * uids from the intent serve both the command and the reply match.
 */
package com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import app.view.DoorLockView;

import app.presenter.DoorLockPresenterImp;

import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.DoorLockBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.miraro.smarthome.event.CountEvent;
import com.miraro.smarthome.utils.HywaDoorCommander;

import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 密码详情页
 */
public class PasswordDetailActivity extends BaseActivity implements DoorLockView {
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_door_note_name)
    TextView mTvNoteName;
    @BindView(R.id.tv_valid_date)
    TextView mTvValidDate;
    @BindView(R.id.tv_valid_time)
    TextView mTvValidTime;
    @BindView(R.id.lay_pwd_detail)
    LinearLayout mLayDetail;

    @BindView(R.id.lay_del)
    RelativeLayout relatDelete;
    @BindView(R.id.tips)
    TextView tv_tips;

    @BindString(R.string.door_unknown_text)
    String mUnknown;

    /**
     * Created once in initView and attached with this activity as its view, so its results arrive
     * through the DoorLockView callbacks below.
     */
    private DoorLockPresenterImp presenter;
    /**
     * The record being shown; it stays null when the intent has no "EXTRAS_RECORD_BEAN", and then
     * the labels keep their layout text. The rename and delete handlers both read it.
     */
    private DoorLockBean doorLock;
    /**
     * Both uids come from the list screen alongside the record; deviceUid is compared with field 0
     * of every lock reply.
     */
    private String gatewayUid;
    private String deviceUid;

    private void initToolbar() {
        setToolbarTitle(getString(R.string.door_password_detail_title));
        homeBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_btn_return_gray, 0, 0, 0);
        toolbarTitle.setTextColor(getResources().getColor(R.color.color333333));
        setStatusBarColor(R.color.white);
        getToolbar().setBackgroundResource(R.color.white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_door_password_detail;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        initToolbar();
        // The uids are read only when the record extra is present.
        if (getIntent().hasExtra("EXTRAS_RECORD_BEAN")) {
            doorLock = (DoorLockBean) getIntent().getSerializableExtra("EXTRAS_RECORD_BEAN");

            gatewayUid = getIntent().getStringExtra("gateway_uid");
            deviceUid = getIntent().getStringExtra("device_uid");
        }

        // An existing presenter is kept if initView runs again; it is attached again either way.
        if (presenter == null) {
            presenter = new DoorLockPresenterImp();
        }
        presenter.attachView(this);

        if (doorLock != null) {


            // Only number_type 4 shows the detail block and its tip; every other type hides both.
            if(doorLock.getNumber_type()==4){
                mLayDetail.setVisibility(View.VISIBLE);
                tv_tips.setVisibility(View.VISIBLE);
            }else{
                mLayDetail.setVisibility(View.GONE);
                tv_tips.setVisibility(View.GONE);
            }

            // For number_type 1 the delete row is hidden, so such a record cannot be deleted from
            // this screen.
            if(doorLock.getNumber_type()==1){
                relatDelete.setVisibility(View.GONE);
            }else{
                relatDelete.setVisibility(View.VISIBLE);
            }



            mTvNoteName.setText(doorLock.getAttr_name());
            // Each bound falls back to mUnknown on its own. For example, an effective time "08:00"
            // with a null invalid time shows "08:00~" followed by the unknown text. The date line
            // below works the same way.
            mTvValidTime.setText(String.format(Locale.getDefault(), "%s~%s", doorLock.getEffective_time() == null ? mUnknown : doorLock.getEffective_time(), doorLock.getInvalid_time() == null ? mUnknown : doorLock.getInvalid_time()));
            mTvValidDate.setText(String.format(Locale.getDefault(), "%s~%s", doorLock.getEffective_day() == null ? mUnknown : doorLock.getEffective_day(), doorLock.getInvalid_day() == null ? mUnknown : doorLock.getInvalid_day()));
        }
    }

    @Override
    public void getRecordFail(JSONMessage message) {

    }

    @Override
    public void updateRecordFail(JSONMessage message) {
        // Shows the server message only; the loading dialog is not touched here.
        showToast(message.getMsg());
    }

    @Override
    public void onUpdateLockAttrSuccess(JSONMessage message) {
        dismissLoading();
        // 16 is the count PasswordManageActivity filters on before it reloads its list.
        EventBus.getDefault().post(new CountEvent(16));
    }

    @Override
    public void onDeleteLockAttrSuccess(JSONMessage message) {
        // The event is posted before finish, so the list screen reloads while this screen closes.
        EventBus.getDefault().post(new CountEvent(16));
        finish();
    }

    @Override
    public void addRecordSuccess(JSONMessage message) {

    }

    @Override
    public void addRecordFail(JSONMessage message) {

    }

    @Override
    public void deleteRecordFail(JSONMessage message) {
        showToast(message.getMsg());
    }

    @Override
    public void getRecordSuccess(JSONMessage message) {

    }

    @Override
    public void onCountdownFinish() {
        // If the countdown runs out with no reply from the lock, the loading dialog is closed so
        // the user can tap delete again.
        super.onCountdownFinish();

        dismissLoading();
    }

    @Override
    public void onBackPressed() {
        dismissLoading();
        super.onBackPressed();
    }

    @OnClick(R.id.lay_del)
    void onDelClick(View view) {

        // The countdown works as a busy flag. While it runs, another tap only shows a toast, so at
        // most one delete command is waiting on the lock.
        if (isCountdownFinished()) {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);

            // the record is deleted on the server once the lock confirms
            HywaDoorCommander.getInstance().deleteUser(gatewayUid,deviceUid, doorLock.getUcode() + "", "01");

        } else {
            showToast(getString(R.string.global_loading_tips));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(XLinkTranslateDataBus dataBus) {
        LogUtil.e("PasswordDetailActivity","--XLinkTranslateDataBus--");
        if(dataBus!= null) {
            try{
                // parseResponse splits the reply; field 0 holds the device uid, field 1 a response
                // code and field 2 a further status value.
                if(!TextUtils.isEmpty(dataBus.getDoorValue())){
                    String[] doorData = HywaDoorCommander.getInstance().parseResponse(dataBus.getDoorValue());
                    // Replies for other devices are ignored and leave the countdown and dialog
                    // running.
                    if (doorData[0].equals(deviceUid)) {
                        dismissLoading();
                        cancelCountdown();
                        // Only code "11" with a third field other than "FE" (compared
                        // case-insensitively) leads to the server delete. Any other reply for this
                        // device shows the failure toast. Both paths have already stopped the
                        // countdown and the dialog.
                        if (doorData[1].equals("11") && !doorData[2].equalsIgnoreCase("FE")) {
                            if (presenter != null && doorLock!= null) {
                                //请求删除
                                HashMap<String, String> map = new HashMap<>();
                                // The server record is identified by attr_id, not by the lock's
                                // ucode used in the command.
                                map.put("id", doorLock.getAttr_id() + "");
                                presenter.deleteLockAttr(this, map);
                            }

                        } else {
                            showToast("删除密码失败");
                        }
                    }
                }
            }catch (Exception e){
                // Any exception while parsing or matching, such as a reply with too few fields, is
                // printed and dropped. If it happens before the match, the countdown closes the
                // dialog later.
                e.printStackTrace();
            }
        }
    }


    @OnClick(R.id.lay_note)
    void onNoteClick(View view) {
        EditDialog dialog = new EditDialog(this);
        dialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(String content) {


                // A blank or whitespace-only name is rejected and the dialog stays open. A name
                // that passes is stored untrimmed.
                if (TextUtils.isEmpty(content.trim())) {
                    showToast(getString(R.string.door_edit_note_empty));
                } else {
                    //修改备注名称
                    doorLock.setAttr_name(content);
                    // The bean and the label change before the presenter call, not when it
                    // succeeds.
                    mTvNoteName.setText(content);

                    HashMap<String,String> map = new HashMap<>();
                    map.put("id",doorLock.getAttr_id()+"");
                    map.put("attr_name",content+"");
                    presenter.updateLockAttr(PasswordDetailActivity.this,map);
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitleText(getString(R.string.door_edit_note_hint));
        // The current name is filled in so the user edits it instead of retyping it.
        if (!TextUtils.isEmpty(mTvNoteName.getText().toString())) {
            dialog.setContent(mTvNoteName.getText().toString());
        }
        dialog.setContentHint(getString(R.string.door_password_note_hint));
        dialog.show();
        dialog.showKeyboard();
    }
}
