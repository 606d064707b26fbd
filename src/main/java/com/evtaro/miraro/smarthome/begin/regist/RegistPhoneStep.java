/*
 * First registration step: validates the phone number and asks AccountPresenter whether it is
 * already registered. The outcome runs opposite to the reset flow: a non-null onCheckPhoneFail
 * passes the phone to the listener to continue, while onPhoneRegistered stops with the
 * regist_phone_cunzai text.
 */
package com.evtaro.miraro.smarthome.begin.regist;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.presenter.AccountPresenter;
import lib.tools.util.log.Logger;
import app.view.PhoneCheckView;

import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.begin.RegistActivity;
import com.miraro.smarthome.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistPhoneStep extends RegistBaseStep implements PhoneCheckView {

    private EditText phoneInput;
    private AccountPresenter presenter;
    private String phone;

    public RegistPhoneStep(RegistActivity activity, View view) {
        super(activity, view);
    }
    /**
     * Whole input must be 11 digits, or "+" and at least three digits: "+1234" passes and "123"
     * fails. Being protected, a subclass can replace the rule.
     */
    protected boolean isValidPhone(String phone){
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
        // Stored for submit() and onCheckPhoneFail(), so validate() must run first.
        phone = phoneInput.getText().toString();
        if(StringUtils.isEmpty(phone)){
            Toast.makeText(context,context.getString(R.string.regist_phone_not_null),Toast.LENGTH_LONG).show();
            return false;
        }else if(!isValidPhone(phone)){
            Toast.makeText(context,context.getString(R.string.regist_right_phone),Toast.LENGTH_LONG).show();
            return false;
        }else
            return true;

    }

    @Override
    public void onCheckPhoneFail(JSONMessage jsonMessage) {
        activity.dismissLoading();
        // A null message dismisses the dialog but does not advance; only a non-null failure moves
        // on.
        if (jsonMessage != null) {
            if(listener != null){
                listener.onResult(phone);
            }
        }
    }

    @Override
    public void onPhoneRegistered(JSONMessage jsonMessage) {
        activity.dismissLoading();
        Toast.makeText(context,context.getString(R.string.regist_phone_cunzai),Toast.LENGTH_LONG).show();
    }

    @Override
    public void submit() {
        // send request
        Logger.log("StepOne","doNext");
        activity.showDialog("请稍后...");
        // Sends the phone cached by validate; the answer arrives in onCheckPhoneFail or
        // onPhoneRegistered.
        presenter.checkPhoneRegistered(activity, phone);
        Logger.log("StepOne","doNext---");
    }

}
