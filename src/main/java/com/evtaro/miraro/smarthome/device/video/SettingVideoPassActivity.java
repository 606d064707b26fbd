/*
 * Lets the user change a video gateway's password. initView reads the gateway id from the intent
 * and the openid from the author SharedPreferences. It also wires two checkboxes that reveal or
 * mask the old and new password fields. Clicking next checks that both fields are non-empty, then
 * requestPasswordChange posts the gateway uid, the openId and both passwords, each passed through
 * EncryptUtils.encrypt, as an AuthorPostRequest on SingleRequestQueue. A response code of 1 shows
 * a success toast and finishes the screen; any other code shows the server's message.
 */
package com.evtaro.miraro.smarthome.device.video;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.miraro.smarthome.utils.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingVideoPassActivity extends BaseActivity {

    @BindView(R.id.edit_old_pwd)
    EditText editOldPwd;
    @BindView(R.id.edite_new_pwd)
    EditText editNewPwd;
    @BindView(R.id.cb_showe_new_pwd)
    CheckBox cb_new_pwd;
    @BindView(R.id.cb_show_old_pwd)
    CheckBox cb_old_pwd;
    private String gatewayId;

    private String openId;

    public static void launch(Context context, final String gatewayId) {
        Intent intent = new Intent(context, SettingVideoPassActivity.class);
        intent.putExtra("gatewayId", gatewayId);
        context.startActivity(intent);
    }

    /**
     * 请求修改密码
     */
    private void requestPasswordChange(String oldPwd, String newPwd) {
        // All four entries must be in place before DDImpConstants.getSign(map) runs, because the
        // signature handed to the request is computed from this map.
        Map<String, String> map = new HashMap<>();
        map.put("gateway_uid", gatewayId);
        map.put("openId", openId);
        map.put("oldGatewayPwd", EncryptUtils.encrypt(oldPwd));
        map.put("newGatewayPwd", EncryptUtils.encrypt(newPwd));



        AuthorPostRequest request = new AuthorPostRequest(this,
                "https://api.smarthome.example/v2/authorized_api/smarthome/UpSmartHomePwd",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage ss) {
                        // Only code 1 counts as success; for any other code the screen stays open
                        // so the user can retry.
                        if (ss.getCode() == 1) {
                            showToast(getResources().getString(R.string.video_set_pass_success));
                            finish();
                        }else {
                            showToast(ss.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are not reported to the user, and the screen stays as it was.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        },DDImpConstants.getSign(map),"1");

        SingleRequestQueue.getInstance(this).addQueue(request);

    }

    @Override
    protected void initView() {

        initToolbar();
        gatewayId = getIntent().getStringExtra("gatewayId");
        SharedPreferences preferences = SmartSharedPreferences.getSharedPreferencesAuthor(this);
        // Falls back to an empty string when no openid is stored, and that value is sent as-is.
        openId = preferences.getString("openid", "");

        cb_old_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener is attached only to cb_old_pwd, so this case is the one that runs.
                switch (compoundButton.getId()) {
                    case R.id.cb_show_old_pwd:
                        if (b) {
                            //显示密码
                            editOldPwd.setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                        } else {
                            //隐藏密码
                            editOldPwd.setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                        }

                        // Moves the cursor to the end of the text after the transformation method
                        // changes, so typing continues after the existing characters.
                        Editable etable = editOldPwd.getText();
                        Selection.setSelection(etable, etable.length());
                        break;

                }
            }
        });

        cb_new_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switch (compoundButton.getId()) {
                    case R.id.cb_showe_new_pwd:
                        if (b) {
                            //显示密码
                            editNewPwd.setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                        } else {
                            //隐藏密码
                            editNewPwd.setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                        }

                        Editable etable = editNewPwd.getText();
                        // Same cursor handling as for the old password field.
                        Selection.setSelection(etable, etable.length());
                        break;

                }
            }
        });

    }

    private void initToolbar() {

        setStatusBarColor (R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_modify_pass;
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        String oldpwd = editOldPwd.getText().toString();
        String newpwd = editNewPwd.getText().toString();


        // Only emptiness is checked here; the length of the new password and whether it differs
        // from the old one are not checked.
        if (TextUtils.isEmpty(oldpwd) || TextUtils.isEmpty(newpwd)) {
            showToast(getResources().getString(R.string.video_set_pass_not_null));
            return;
        }

        requestPasswordChange(oldpwd, newpwd);
    }


}
