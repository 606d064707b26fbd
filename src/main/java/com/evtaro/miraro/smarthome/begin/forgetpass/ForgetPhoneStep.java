/*
 * First step of the password reset: validates the typed phone number and asks AccountPresenter
 * whether it is registered. Only onPhoneRegistered passes the phone on through the listener; a
 * non-null onCheckPhoneFail shows the forget_not_cunzai text instead.
 */
package com.evtaro.miraro.smarthome.begin.forgetpass;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.presenter.AccountPresenter;
import app.view.PhoneCheckView;

import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.begin.ForgetPassActivity;
import com.miraro.smarthome.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPhoneStep extends ForgetBaseStep implements PhoneCheckView {

    private String phone;
    private EditText phoneInput;
    private AccountPresenter presenter;

    public ForgetPhoneStep(ForgetPassActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Matches the whole string against exactly 11 digits, or a plus sign followed by three or more
     * digits: "12345678901" and "+123" pass, while "1234567890" and "+12" fail.
     */
    private boolean isValidPhone(String phone){
        String mobile = "(\\d{11})|(\\+\\d{3,})";
        Pattern p = Pattern.compile(mobile);
        Matcher mobileMatcher = p.matcher(phone);
        if(mobileMatcher.matches()) {
            return true;
        }else return false;
    }
    @Override
    public void initViews() {
        phoneInput = (EditText) findView(R.id.regist_phone);
        presenter = new AccountPresenter();
        presenter.attachView(this);
    }

    @Override
    public boolean validate() {
        // Cached for submit() and onPhoneRegistered(), so validate() has to run before submit().
        phone = phoneInput.getText().toString();
        // Empty input gets its own message and never reaches the pattern check.
        if (StringUtils.isEmpty(phone)){
            Toast.makeText(context,context.getString(R.string.regist_phone_not_null),Toast.LENGTH_LONG).show();
            return false;
        }else if (!isValidPhone(phone)){
            Toast.makeText(context,context.getString(R.string.regist_right_phone),Toast.LENGTH_LONG).show();
            return false;
        }else
            return true;
    }

    @Override
    public void onCheckPhoneFail(JSONMessage jsonMessage) {
        activity.dismissLoading();
        // A null failure message only dismisses the dialog.
        if (jsonMessage != null) {
            Toast.makeText(context, context.getString(R.string.forget_not_cunzai), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPhoneRegistered(JSONMessage jsonMessage) {
        activity.dismissLoading();
        // The phone passed on is the value cached by the last validate call.
        if (listener != null){
            listener.onResult(phone);
        }
    }

    @Override
    public void submit() {
        activity.showDialog("请稍后...");
        presenter.checkPhoneRegistered(activity, phone);
    }


}
