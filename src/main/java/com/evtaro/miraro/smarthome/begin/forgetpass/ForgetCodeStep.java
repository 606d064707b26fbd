/*
 * Second step of the password reset: the user requests an SMS code for activity.answers[0], then
 * enters that code and a new password, which submit sends to AccountPresenter.resetPassword. The
 * presenter answers through the GetCodeView and ResetPasswordView callbacks, each of which first
 * dismisses the dialog opened by showDialog before the request. A successful send starts a
 * countdown on the resend button via ForgetCountdownHandler, and a successful reset finishes the
 * activity.
 */
package com.evtaro.miraro.smarthome.begin.forgetpass;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.presenter.AccountPresenter;
import app.view.GetCodeView;
import app.view.ResetPasswordView;

import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.begin.ForgetPassActivity;
import com.miraro.smarthome.utils.StringUtils;

import java.lang.ref.WeakReference;

public class ForgetCodeStep extends ForgetBaseStep implements GetCodeView, ResetPasswordView {
    private EditText codeInput, passInput;
    private Button sendButton;
    private AccountPresenter presenter;
    private int countdown = 60;
    private String code, password;

    /**
     * As a field initializer, this binds to the Looper of the thread constructing the step and is
     * assigned only after initViews has run.
     */
    private ForgetCountdownHandler handler = new ForgetCountdownHandler(this);

    public ForgetCodeStep(ForgetPassActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onCodeSent(JSONMessage jsonMessage) {
        activity.dismissLoading();
        // Message 0 starts the countdown; the first tick runs at once and disables the button.
        handler.sendEmptyMessage(0);

        Toast.makeText(context, context.getString(R.string.regist_code_hassend), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCodeSendFailed(JSONMessage jsonMessage) {
        activity.dismissLoading();
        // A null message only dismisses the dialog, with no toast.
        if (jsonMessage != null)
            Toast.makeText(context, context.getString(R.string.forget_code_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResetPasswordFail(JSONMessage jsonMessage) {
        activity.dismissLoading();
        if (jsonMessage != null) {
            // Unlike the send failure, this shows the server's own message text.
            Toast.makeText(context, jsonMessage.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResetPasswordSuccess(JSONMessage jsonMessage) {
        activity.dismissLoading();
        Toast.makeText(context, context.getString(R.string.forget_reset_success), Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void initViews() {
        codeInput = (EditText) findView(R.id.forget_verify);
        passInput = (EditText) findView(R.id.forget_pass);
        sendButton = (Button) findView(R.id.getcode);

        presenter = new AccountPresenter();
        presenter.attachView(this);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDialog("请稍后...");
                // The code type passed here is "uppwd", where the registration step passes
                // "register".
                presenter.requestSmsCode(activity, activity.answers[0], "uppwd");
            }
        });
    }

    @Override
    public boolean validate() {
        // Caches code and password for submit, so validate must succeed before submit; password is
        // read only once the code is non-empty.
        code = codeInput.getText().toString();
        if (StringUtils.isEmpty(code)){
            Toast.makeText(context,context.getString(R.string.forget_code_notnull),Toast.LENGTH_LONG).show();
            return false;
        }else {
        password = passInput.getText().toString();
        if (StringUtils.isEmpty(password)){
            Toast.makeText(context, context.getString(R.string.forget_pass_notnull),Toast.LENGTH_LONG).show();
            return false;
        }else
            return true;
        }
    }

    @Override
    public void submit() {
        activity.showDialog("请稍后...");
        presenter.resetPassword(activity, activity.answers[0], password, code);
    }

    // counts the resend button down once per second
    static class ForgetCountdownHandler extends Handler {
        WeakReference<ForgetCodeStep> pageRef;
        ForgetCountdownHandler(ForgetCodeStep page){
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the step has been collected, the tick does nothing and the chain stops.
            ForgetCodeStep page = pageRef.get();
            if (page != null){
                // Trace from 60: each tick decrements and reschedules itself 1000 ms later, so the
                // label shows 59 down to 1; the tick that finds 1 resets to 60 and re-enables the
                // button, 59 seconds after the code was sent.
                if (page.countdown > 1){
                    page.countdown --;
                    page.sendButton.setEnabled(false);
                    page.sendButton.setText("重发(" + page.countdown + ")");
                    page.handler.sendEmptyMessageDelayed(0, 1000);
                }else{
                    page.countdown = 60;
                    page.sendButton.setEnabled(true);
                    page.sendButton.setText("重发");
                }
            }
        }
    }
}
