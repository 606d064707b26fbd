/*
 * Shows a push-notification alert as a dialog-styled activity and, on confirmation, opens the
 * message detail for the device it concerns. onCreate fixes the orientation from the stored screen
 * rotation, binds the views, then reads the notification's extra JSON from the "bundle" extra to
 * fill the device fields and the tip text. OK starts MessageDetailActivity with those fields and
 * closes; cancel only closes.
 */
package com.evtaro.miraro.smarthome.customview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.message.MessageDetailActivity;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushFragmentDialogActivity extends Activity {
    @BindView(R.id.tv_alarm_tips)
    TextView tvTips;
    protected Unbinder unbinder;
    private String deviceId;
    private String gatewayUid;
    private int typeCode;
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_jpus_dialog);
        int level = ScreenUtils.rotation;
        // Rotations 0 and 2 lock portrait, and 1 and 3 lock sensor landscape; any other value
        // leaves the orientation request unchanged.
        if (level == 0 || level == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (level == 1 || level == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Binding happens before the JSON block because that block writes into tvTips.
        unbinder = ButterKnife.bind(this);
        try {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            deviceId = jsonObject.getString("device_id");
            typeCode = jsonObject.getInt("typeCode");
            deviceName = jsonObject.getString("device_name");
            gatewayUid = jsonObject.getString("gateway_uid");
            String msgContent = jsonObject.getString("msgContent");
            tvTips.setText(msgContent);
        } catch (JSONException e) {
            LogUtil.e("JPushFragmentDialogActivity", "Get message extra JSON error!" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unbinder) unbinder.unbind();
    }

    @OnClick(R.id.custom_btn_cancel)
    public void onCancelClicked(View view) {
        finish();
    }

    @OnClick(R.id.custom_btn_ok)
    public void onOkClicked(View view) {
        // The device fields come from the notification JSON read in onCreate.
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRAS_GATEWAY_UID", gatewayUid);
        intent.putExtra("EXTRAS_DEVICE_ID", deviceId);
        intent.putExtra("EXTRAS_DEVICE_NAME", deviceName);
        intent.putExtra("EXTRAS_DEVICE_TYPE", typeCode);
        startActivity(intent);
        finish();
    }
}
