/*
 * Registration step that requests an SMS code for activity.answers[0] and checks the code the user
 * typed through AccountPresenter. A successful send starts the resend countdown in
 * RegistCountdownHandler, and a successful check reports an empty string to the listener to move
 * on. Each presenter callback first dismisses the dialog that the button click or submit opened.
 */
package com.evtaro.miraro.smarthome.begin.regist;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.presenter.AccountPresenter;
import app.view.GetCodeView;
import app.view.SmsCodeView;

import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.begin.RegistActivity;
import com.miraro.smarthome.utils.StringUtils;

import java.lang.ref.WeakReference;

public class RegistCodeStep extends RegistBaseStep implements GetCodeView, SmsCodeView {

    private EditText codeInput;
    private Button sendButton;
    private AccountPresenter presenter;
    private String code;
    private int countdown = 60;

    /**
     * Bound to the constructing thread's Looper, and assigned only after initViews has run, since
     * it is a field initializer.
     */
    private RegistCountdownHandler handler = new RegistCountdownHandler(this);

    public RegistCodeStep(RegistActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onCodeSent(JSONMessage jsonMessage) {
        activity.dismissLoading();
        // Starts the countdown; the first tick runs at once and disables the button.
        handler.sendEmptyMessage(0);

        Toast.makeText(activity,activity.getString(R.string.regist_code_hassend),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onValidateCodeSuccess(JSONMessage jsonMessage) {
        activity.dismissLoading();
        if(listener != null){
            // The result carries no data; only the callback itself signals that the code was
            // accepted.
            listener.onResult("");
        }
    }

    @Override
    public void onCodeSendFailed(JSONMessage jsonMessage) {
        activity.dismissLoading();
        // Any non-null send failure shows the regist_has_regist text, whatever the server said;
        // null shows nothing.
        if(jsonMessage != null)
            Toast.makeText(activity,activity.getString(R.string.regist_has_regist),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onValidateCodeFail(JSONMessage jsonMessage) {
        activity.dismissLoading();
        if(jsonMessage != null)
            Toast.makeText(context,context.getString(R.string.regist_code_outdate),Toast.LENGTH_LONG).show();
    }

    @Override
    public void initViews() {
        codeInput = (EditText) findView(R.id.regist_verify);
        sendButton = (Button) findView(R.id.getcode);
        presenter = new AccountPresenter();
        presenter.attachView(this);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDialog("请稍后...");
                // The resend countdown starts only when onCodeSent arrives, not on the click
                // itself.
                presenter.requestSmsCode(activity,activity.answers[0], "register");
            }
        });
    }

    @Override
    public boolean validate() {

        // Caches the code for submit, so validate must pass before submit runs.
        code = codeInput.getText().toString();

        if(StringUtils.isEmpty(code)){
            Toast.makeText(context,context.getString(R.string.regist_code_not_null),Toast.LENGTH_LONG).show();
            return false;
        }else
            return true;
    }

    @Override
    public void submit() {
        activity.showDialog("请稍后...");
        // onValidateCodeSuccess moves the flow forward. onValidateCodeFail shows the outdated-code
        // text instead.
        presenter.validateSmsCode(activity, activity.answers[0], code);
    }

    // counts the resend button down once per second
    static class RegistCountdownHandler extends Handler {
        WeakReference<RegistCodeStep> pageRef;
        RegistCountdownHandler(RegistCodeStep page){
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared weak reference ends the chain silently.
            RegistCodeStep page = pageRef.get();
            if (page != null){
                // From 60 the button reads 59 down to 1, one tick per second; the tick that sees 1
                // restores 60, re-enables the button and stops rescheduling.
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
