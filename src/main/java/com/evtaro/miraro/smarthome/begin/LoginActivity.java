/*
 * Login screen. It pre-fills the username from the user shared preferences, checks that both
 * fields are non-empty, shows a loading dialog and hands the credentials to AccountPresenter. The
 * presenter reports back through the LoginView callbacks. On success the screen opens MainActivity
 * and closes itself. On failure it hides the dialog and shows either the server message or a
 * timeout text. Links open registration and password recovery.
 */
package com.evtaro.miraro.smarthome.begin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.view.LoginView;

import app.presenter.AccountPresenter;

import com.miraro.smarthome.utils.StringUtils;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;

public class LoginActivity extends BaseActivity implements LoginView {
    @BindView(R.id.login_user)
    EditText loginUser;
    @BindView(R.id.login_pass)
    EditText loginPass;
    @BindView(R.id.sumbit_login)
    Button sumbitLogin;
    @BindView(R.id.loging_regist_text)
    TextView logingRegistText;
    @BindView(R.id.loging_forget_text)
    TextView logingForgetText;
    private AccountPresenter presenter;

    /**
     * Starts this screen with the given phone placed under the "phone" extra.
     */
    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("phone", phone);
        context.startActivity(starter);
    }

    /**
     * This runs the login. Empty user or password fields show a tip and send no
     * request.
     */
    private void login() {
        String userphone = loginUser.getText().toString();
        String pass = loginPass.getText().toString();
        // The check runs before the loading dialog is shown, so an empty field never leaves a
        // dialog open.
        if (StringUtils.isEmpty(userphone) || StringUtils.isEmpty(pass)) {
            Toast.makeText(LoginActivity.this, getString(R.string.login_null_tips), Toast.LENGTH_LONG).show();
            return;
        }
        showDialog(getString(R.string.global_loading_tips), false);
        // Both the credentials and this activity are passed to syncSystemTime, which starts the
        // login whose outcome arrives through onLoginSuccess or onLoginFail.
        presenter.syncSystemTime(LoginActivity.this, userphone, pass);

    }

    @OnClick(R.id.sumbit_login)
    public void onLoginClicked(View view) {
        login();
    }


    @Override
    public void onLoginSuccess(JSONMessage response) {
        Logger.log("LoginActivity", "LoginViewSuccess---response.getMsg:" + response.getMsg());
        // The dialog is dismissed before navigating so that it does not outlive this activity's
        // window.
        dismissLoading();
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes login from the back stack, so pressing Back in MainActivity does not
        // return here.
        finish();

    }

    @Override
    public void onLoginFail(JSONMessage response) {
        // The dialog is closed first in every failure case, whether or not a response exists.
        dismissLoading();
        if (response != null) {
            Logger.log("LoginActivity", "LoginViewFail---response.getMsg:" + response.getMsg());
            // The server's own message is shown to the user as is.
            Toast.makeText(LoginActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
        } else {
            //// error all network timeout
            Toast.makeText(LoginActivity.this, getString(R.string.login_timeout_tips), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * 注册
     **/
    @OnClick(R.id.loging_regist_text)
    public void onRegistClicked(View view) {
        Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
        startActivity(intent);


    }

    @OnClick(R.id.loging_forget_text)
    public void onForgetClicked(View view) {
        Intent intent = new Intent(LoginActivity.this, ForgetPassActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setStatusBarLightMode(this, true);
        // The presenter is attached here, before any click can reach login, which uses it.
        presenter = new AccountPresenter();
        presenter.attachView(this);
        SharedPreferences sharedPreferencesUser = SmartSharedPreferences.getSharedPreferencesUser(this);
        String username = sharedPreferencesUser.getString("username", "");
        // The field is filled only when a non-empty name was stored. The empty-string default
        // leaves it as the layout set it.
        if(!TextUtils.isEmpty(username)) loginUser.setText(username);
        Log.i("LoginActivity","initData: "+username );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

}
