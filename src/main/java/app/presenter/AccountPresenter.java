/*
 * Runs the account flows: phone check, SMS code request and check, registration, password reset
 * and login. Each public method reads the attached view and casts it to that flow's interface. If
 * no view is attached it sends nothing. Otherwise it builds a parameter map, queues a Volley
 * request on the shared SingleRequestQueue, and turns the reply's code into one of that view's
 * callbacks. Login is a chain: syncSystemTime fetches the server time, then login encrypts the
 * password with it and asks for OAuth tokens. On success login saves the login state and tokens in
 * shared preferences, and bindPush ties the openid to a JPush alias. register starts the same
 * chain once registration succeeds.
 */
package app.presenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import lib.tools.util.log.Logger;
import app.view.LoginView;
import app.view.GetCodeView;
import app.view.PhoneCheckView;
import app.view.RegisterView;
import app.view.ResetPasswordView;
import app.view.SmsCodeView;
import app.smart.home.main.crypto.PasswordEncryptor;

import app.mvp.base.BasePresenter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorGetRequest;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.OAuthTokenResult;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.PasswordUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AccountPresenter extends BasePresenter {
    /**
     * One JPush callback shared by every alias set in bindPush. It only logs the result code and
     * alias, so an alias that fails to register changes no app state.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i("BeginPresenterImp", "gotResult: "+code+","+alias);
        }
    };

    /**
     * Reached only from login's success path, with the openid from the token reply. The alias is
     * the openid with every hyphen removed: "ab-12-cd" becomes "ab12cd". The same alias value goes
     * to the server and, later, to JPush.
     */
    private void bindPush(final Activity mContext,String openid,String username) {
        final String alias = openid.replace("-", "");
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("openid", openid);
        mapParams.put("phone", username);
        mapParams.put("push_type", "android");
        mapParams.put("client_type", "smart_home");
        mapParams.put("alias", alias);
        // Every request in this class except login passes its map through DDImpConstants.getSign
        // before sending.
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/authorized_api/common/bound", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                Log.i("BeginPresenterImp", "onResponse: "+jsonString.getCode());
                // The JPush alias is set only after the server answers code 1. Any other code, or
                // a network error, is only logged and no alias is set.
                if (jsonString.getCode() == 1) {
                    JPushInterface.setAliasAndTags(mContext, alias,null, aliasCallback);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BeginPresenterImp", error.toString());
            }
        }, DDImpConstants.getSign(mapParams), "1");
        // The request runs asynchronously, so this method returns before any reply. The listeners
        // run later using the captured context.
        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);

    }

    /**
     * 根据获取到的系统时间来获取对应的token
     */
    public void syncSystemTime(final Activity mContext, final String username, final String passWord) {
        Logger.log("BeginPresenterImp","getSysTime---");
        // The view is read before the request so the error listener can report to it. With no view
        // attached, nothing is sent.
        final LoginView loginView = (LoginView) getView();
        if (loginView==null){
            return;
        }
        AuthorGetRequest authorGetRequest = new AuthorGetRequest(mContext, "https://api.backend.example/common/getSystemTimeMM", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                Logger.log("BeginPresenterImp", "getSysTime---获取系统----jsonString.getCode():"+jsonString.getCode()+"jsonString.getMsg:"+jsonString.getMsg());
                // The returned data string is the server time that login uses in the password
                // encryption. For any code other than 1, login is not attempted and the view gets
                // no callback.
                if (jsonString.getCode() == 1) {
                    login(mContext,username, passWord, jsonString.getData());
                }
                LogUtil.e("BeginPresenterImp", "获取系统时间成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e("BeginPresenterImp", "获取系统时间失败");
                // Network failures pass null, while login passes the server reply on a rejection,
                // so onLoginFail must accept null.
                loginView.onLoginFail(null);
            }
        }, "1");
        SingleRequestQueue.getInstance(mContext).addQueue(authorGetRequest);

    }

    /**
     * codeType is fixed to "register" here, while requestSmsCode takes the type from its caller.
     * The code is sent under the key "randCode".
     */
    public void validateSmsCode(Activity mContext, String username, String code) {
        final SmsCodeView view = (SmsCodeView) getView();
        if (view==null){
            return;
        }
        Logger.log("BeginPresenterImp","sendCode---");

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("phone", username);
        mapParams.put("randCode", code);
        mapParams.put("codeType", "register");
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/smartAccount/validateSMSCode", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                // Only codes 0 and 1 reach the view. Any other value, such as 2, produces no
                // callback.
                if(jsonString.getCode()==0) {//验证失败
                    view.onValidateCodeFail(jsonString);
                } else if(jsonString.getCode()==1) {//验证成功
                    view.onValidateCodeSuccess(jsonString);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // null marks a network failure, as opposed to a code-0 reply that carries the
                // server message.
                view.onValidateCodeFail(null);
                Log.e("BeginPresenterImp", error.toString());
            }
        }, DDImpConstants.getSign(mapParams), "1");
        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);
    }

    /**
     * A successful registration goes straight into login through syncSystemTime. That method casts
     * the same attached view to LoginView, so the view must implement both RegisterView and
     * LoginView or the cast throws ClassCastException.
     */
    public void register(Activity mContext, String username, String password) {
        final RegisterView view = (RegisterView) getView();
        if (view==null){
            return;
        }
        Logger.log("BeginPresenterImp","toRegist---");
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("phone", username);
        // The stored password is encoded with PasswordUtils keyed by the phone number. login uses
        // PasswordEncryptor with the server time instead.
        mapParams.put("password", PasswordUtils.encode(password,username));

        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/smartAccount/register", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                Logger.log("BeginPresenterImp","toRegist---response.getCode():"+jsonString.getCode()+";response.getMsg:"+jsonString.getMsg());
                if(jsonString.getCode()==0) {//注册失败
                    view.onRegisterFail(jsonString);

                    // The toast shows after the view callback for every code-0 reply, whatever
                    // message the server sent.
                    Toast.makeText(mContext,mContext.getString(R.string.regist_has_regist),Toast.LENGTH_LONG).show();
                } else if(jsonString.getCode()==1) {//注册成功
                    view.onRegisterSuccess(jsonString);
                    // The raw password is passed here, and login encrypts it later. The order is:
                    // register, then fetch the server time, then authorize.
                    syncSystemTime(mContext,username,password);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.onRegisterFail(null);
            }
        }, DDImpConstants.getSign(mapParams), "1");
        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);
    }


    /**
     * Code 1 means the phone is already registered. Both a code-0 reply and a network error go to
     * onCheckPhoneFail, and only the argument tells them apart: the reply for code 0, null for a
     * network error.
     */
    public void checkPhoneRegistered(Activity activity, String phone) {
        final PhoneCheckView view = (PhoneCheckView) getView();
        if (view==null){
            return;
        }
        Logger.log("BeginPresenterImp","isRegist---");
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("phone", phone);
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(activity, "https://api.backend.example/v2/smartAccount/isExistPhone", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                Logger.log("BeginPresenterImp","isRegist---response.getCode():"+jsonString.getCode()+";response.getMsg:"+jsonString.getMsg());
                if(jsonString.getCode()==0) {
                    view.onCheckPhoneFail(jsonString);
                } else if(jsonString.getCode()==1) {
                    view.onPhoneRegistered(jsonString);//已注册
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.onCheckPhoneFail(null);
            }
        }, DDImpConstants.getSign(mapParams), "1");

        SingleRequestQueue.getInstance(activity).addQueue(authorPostRequest);
    }

    /**
     * Private and reached only from syncSystemTime's success path, with the server time as its
     * last argument. Encrypting with username, password and that time means the same password
     * gives different values for different time strings.
     */
    private void login(final Activity mContext, final String username, String password, String time) {
        final LoginView loginView = (LoginView) getView();
        if (loginView==null){
            return;
        }
        // The encrypted value is sent now and is also stored later as passWord if login succeeds,
        // so that preference never holds the plain password.
        final String encryptPass = PasswordEncryptor.encrypt(username, password, time);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("username", username);
        mapParams.put("password", encryptPass);
        mapParams.put("client_id", "YOUR_CLIENT_ID");
        mapParams.put("client_secret", "YOUR_CLIENT_SECRET");
        mapParams.put("grant_type", "password");
        mapParams.put("response_type", "code");
        // Unlike every other request in this class, this map is sent as is, without
        // DDImpConstants.getSign.
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/oauthAccessToken/authorize", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage responses) {
                Logger.log("BeginPresenterImp","toLogin()---1----response.getCode:" + responses.getCode());
                if (responses.getCode() == 1) {
                    // fastjson throws on a malformed data string. The exception is raised inside
                    // this listener and does not reach onLoginFail.
                    OAuthTokenResult oAuthTokenResult = JSON.parseObject(responses.getData(), OAuthTokenResult.class);
                    //存储登录状态
                    SharedPreferences.Editor edit = SmartSharedPreferences.getSharedPreferencesUser(mContext).edit();
                    // Four editors write to three preference files, in this order: login flag,
                    // password, tokens, username. Each apply() is asynchronous.
                    edit.putBoolean("login", true);
                    edit.apply();
                    //存储密码
                    edit = SmartSharedPreferences.getSharedPreferencesUser(mContext).edit();
                    edit.putString("passWord", encryptPass);
                    edit.apply();
                    //存储用户token
                    edit = SmartSharedPreferences.getSharedPreferencesAuthor(mContext).edit();
                    edit.putString("access_token", oAuthTokenResult.getAccesstoken());
                    edit.putString("refresh_token", oAuthTokenResult.getRefertoken());
                    // The openid saved here is also the one passed to bindPush below.
                    edit.putString("openid", oAuthTokenResult.getOpenid());
                    edit.apply();
                    //存储用户名
                    edit = SmartSharedPreferences.getSharedPreferences(mContext).edit();
                    edit.putString("username", username);
                    edit.apply();

                    Logger.log("BeginPresenterImp","toLogin()---3");
                    //绑定极光推送
                    bindPush(mContext,oAuthTokenResult.getOpenid(),username);
                    Logger.log("BeginPresenterImp","toLogin()---4");
                    // onLoginSuccess runs right after the push-binding request is queued. It does
                    // not wait for that request's reply.
                    loginView.onLoginSuccess(responses);
                    Logger.log("BeginPresenterImp","toLogin()---5");
                } else {
                    Logger.log("BeginPresenterImp","toLogin-LoginViewFail--response.getData:"+responses.getData()+";response.getCode:"+responses.getCode()+";response.getMsg:"+responses.getMsg());
                    // Here any code other than 1 counts as failure, unlike the 0/1 checks in the
                    // other methods of this class.
                    loginView.onLoginFail(responses);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BeginPresenterImp", error.toString());
                loginView.onLoginFail(null);
                Logger.log("BeginPresenterImp","toLogin-onErrorResponse--error.toString:"+error.toString());
            }
        }, mapParams, "1");
        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);
    }

    /**
     * 请求发送验证码
     *
     * @param mContext 上下文
     * @param username 用户名
     * @param codeType 验证码类型
     */
    public void requestSmsCode(Activity mContext, String username, String codeType) {
        // codeType is sent exactly as the caller passes it.
        final GetCodeView view = (GetCodeView) getView();
        if (view==null){
            return;
        }
        Logger.log("BeginPresenterImp","getCode---");

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("phone", username);
        mapParams.put("codeType", codeType);
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/code/getCode", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                // As elsewhere in this class, only codes 0 and 1 produce a callback. Other codes
                // are ignored.
                if(jsonString.getCode()==0) {//获取失败
                    view.onCodeSendFailed(jsonString);
                } else if(jsonString.getCode()==1) {//获取成功
                    view.onCodeSent(jsonString);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.onCodeSendFailed(null);
                Log.e("BeginPresenterImp", error.toString());
            }
        }, DDImpConstants.getSign(mapParams), "1");
        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);
    }

    /**
     * The new password is encoded the same way as in register, keyed by the phone number. The SMS
     * code goes under "rand_code", while validateSmsCode uses "randCode".
     */
    public void resetPassword(Activity mContext, String username, String password, String code) {
        final ResetPasswordView view = (ResetPasswordView) getView();
        if (view==null){
            return;
        }
        Logger.log("BeginPresenterImp","resetPass---");

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("phone", username);
        mapParams.put("password", PasswordUtils.encode(password,username));
        mapParams.put("rand_code", code);

        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/smartAccount/forget_password", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                // Only codes 0 and 1 reach the view. A network error passes null to
                // onResetPasswordFail.
                if(jsonString.getCode()==0){
                    view.onResetPasswordFail(jsonString);//失败了
                } else if(jsonString.getCode()==1) {//变更成功
                    view.onResetPasswordSuccess(jsonString);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.onResetPasswordFail(null);
            }
        }, DDImpConstants.getSign(mapParams), "1");

        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);
    }

}
