/*
 * Final registration step: it reads the password, and submit sends it with activity.answers[0] to
 * AccountPresenter.register. The step is attached as both login and register view; a login success
 * opens MainActivity and finishes the registration screen, while either failure only dismisses the
 * dialog.
 */
package com.evtaro.miraro.smarthome.begin.regist;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.presenter.AccountPresenter;
import app.view.LoginView;
import app.view.RegisterView;

import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.begin.RegistActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.miraro.smarthome.utils.StringUtils;

public class RegistPassStep extends RegistBaseStep implements LoginView, RegisterView {

    private EditText passInput;
    private AccountPresenter presenter;
    private String password;

    public RegistPassStep(RegistActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onLoginFail(JSONMessage jsonMessage) {
        activity.dismissLoading();
    }

    @Override
    public void onRegisterFail(JSONMessage jsonMessage) {
        activity.dismissLoading();
    }

    @Override
    public void onLoginSuccess(JSONMessage jsonMessage) {
        // Starts MainActivity from the step's Context, which is the registration activity itself,
        // then finishes that activity.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onRegisterSuccess(JSONMessage jsonMessage) {
    }

    @Override
    public void submit() {

        activity.showDialog("请稍后...");
        // Uses the password cached by validate, which must have passed first.
        presenter.register(activity, activity.answers[0], password);
    }

    @Override
    public void initViews() {
        passInput = (EditText) findView(R.id.regist_done);

        presenter = new AccountPresenter();
        presenter.attachView(this);
    }

    @Override
    public boolean validate() {
        password = passInput.getText().toString();
        // Only emptiness is checked; any non-empty password is accepted.
        if (StringUtils.isEmpty(password)){
            Toast.makeText(context, context.getString(R.string.regist_pass_not_null),Toast.LENGTH_LONG).show();
            return false;
        }else
            return true;
    }

}
