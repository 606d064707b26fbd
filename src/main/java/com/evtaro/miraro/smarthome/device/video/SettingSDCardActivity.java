/*
 * Shows the total and remaining SD card storage of a video gateway and lets the user delete that
 * storage. launch passes the gateway uid, the type code and two preformatted storage strings,
 * which initView displays at once. A later StorageBus event overwrites both values with figures
 * computed in MB. Confirming the delete dialog sends a deleteStorage message through
 * XLinkMessageSender, finishes VideoSettingActivity through ActivityStack and then closes this
 * screen.
 */
package com.evtaro.miraro.smarthome.device.video;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.VideoSettingActivity;
import com.evtaro.miraro.smarthome.customview.CommonSetView;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.miraro.smarthome.event.StorageBus;
import com.miraro.smarthome.utils.ActivityStack;
import com.miraro.smarthome.utils.XLinkMessageSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingSDCardActivity extends BaseActivity {

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.text_close)
    TextView textClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sdcard_all)
    CommonSetView sdcardAll;
    @BindView(R.id.sdcard_remain)
    CommonSetView sdcardRemain;

    /**
     * The gatewayId argument is stored under the key "device_uid"; all four keys must match the
     * ones read in initView.
     */
    public static void launch(Context context, String gatewayId, String type_code, String allTotal, String remain_storage) {
        Intent intent = new Intent(context, SettingSDCardActivity.class);
        intent.putExtra("device_uid", gatewayId);
        intent.putExtra("type_code", type_code);
        intent.putExtra("allTotal", allTotal);
        intent.putExtra("remain", remain_storage);
        context.startActivity(intent);
    }

    private String deviceUid, typeCode;
    private String allTotal;
    private String remainStorage;

    @Override
    protected void initView() {
        initToolbar();

        deviceUid = getIntent().getStringExtra("device_uid");
        typeCode = getIntent().getStringExtra("type_code");
        allTotal = getIntent().getStringExtra("allTotal");
        remainStorage = getIntent().getStringExtra("remain");

        // The launch strings are shown exactly as passed, with no unit appended, unlike the
        // StorageBus path, which adds " MB".
        sdcardAll.setVlue(allTotal);
        sdcardRemain.setVlue(remainStorage);

    }

    private void initToolbar() {
        setStatusBarColor (R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sdcard;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @OnClick(R.id.sdcard_delete)
    public void onViewClicked(View view) {
        showDeleteConfirm();
    }

    private void showDeleteConfirm() {

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // No reply is awaited: the message is sent, the toast is shown at once, the video
                // settings activity is finished through ActivityStack, and then this screen
                // finishes.
                XLinkMessageSender.getInstance().deleteStorage(deviceUid, typeCode);
                showToast(getResources().getString(R.string.video_set_flip_tip));
                ActivityStack.finishAll(VideoSettingActivity.class);
                finish();
            }
        });
        dialog.setMessage(getString(R.string.video_set_sdcard_isdelete));
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStorageBus(StorageBus storageBus) {

        // Events with a null or empty gateway uid are dropped; any other uid is accepted without
        // being compared to deviceUid.
        if (storageBus.getGateway_uid() == null || storageBus.getGateway_uid().equals("")) {
            return;
        }
        try {
            sdcardAll.setVlue(storageBus.getTotal_storage() + " MB");
            String used_storage = storageBus.getUsed_storage();
            // For example, total "1024" and used "300" display "1024 MB" and "724 MB". If either
            // value is not an integer, the NumberFormatException is caught after the total line
            // has already been updated, so the remaining line keeps its previous text.
            int remain = Integer.parseInt(storageBus.getTotal_storage()) - Integer.parseInt(used_storage);
            sdcardRemain.setVlue(remain + " MB");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }


}
