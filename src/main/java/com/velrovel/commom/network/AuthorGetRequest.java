/*
 * Volley GET request that sends the stored access token with api-version, language and time-zone
 * headers and parses the body into a JSONMessage. After parsing,
 * DDSmartConstants.getNetworkResponse picks a follow-up: 0 starts a token refresh and 1 ends the
 * local login. On a successful refresh the new tokens go into the author preferences and this same
 * request is added to the shared queue again, where getHeaders reads the new access token. Login
 * state, tokens and the queue are shared through SmartSharedPreferences and SingleRequestQueue.
 */
package com.velrovel.commom.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.velrovel.commom.utils.CommonUtil;
import com.velrovel.commom.utils.LogUtil;
import com.velrovel.commom.utils.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AuthorGetRequest extends Request<JSONMessage> {
    private Response.Listener<JSONMessage> mListener;
    private String                         version;
    /**
     * Kept for the later refresh callbacks, which reach the preferences, the broadcast and the
     * queue through it.
     */
    private Context context;

    public AuthorGetRequest(Context context, String url, Response.Listener<JSONMessage> listener, Response.ErrorListener errorListener, String version) {
        super(Request.Method.GET, url, errorListener);
        this.mListener = listener;
        this.version = version;
        this.context = context;
    }

    /**
     * Builds and queues a RefreshAuthor request whose refershToken parameter ends up as
     * refreshTokenCode; the outcome arrives through the two listeners below, not as a return
     * value.
     */
    private void refreshAuthor(String refreshTokenCode) {
        LogUtil.i("Author", "刷新Token");
        Map<String, String> map = new HashMap<String, String>();
        SharedPreferences refreshToken = SmartSharedPreferences.getSharedPreferencesAuthor(context);
        String refersh_token = refreshToken.getString("refersh_token", "");
        map.put("refershToken", refersh_token);
        map.put("refershToken", refreshTokenCode);
        LogUtil.i("Author", "重新获取授权码");
        RefreshAuthor refreshAuthor = new RefreshAuthor("https://test.smarthome.example/ws/token", new Response.Listener<OAuthTokenResult>() {
            @Override
            public void onResponse(OAuthTokenResult response) {
                // A null result is ignored: no tokens change and nothing is queued again.
                if (response != null) {
                    // Only a success value of exactly "200" counts; a null success falls through
                    // to the logout branch.
                    if (response.getSuccess() != null && response.getSuccess().equals("200")) {
                        SharedPreferences sharedPreferencesAuthor = SmartSharedPreferences.getSharedPreferencesAuthor(context);
                        SharedPreferences.Editor edit = sharedPreferencesAuthor.edit();
                        edit.putString("access_token", response.getAccesstoken());
                        edit.putString("refresh_token", response.getRefertoken());
                        // apply updates the in-memory preferences at once, so the resubmitted
                        // request's getHeaders already sees the new access_token.
                        edit.apply();
                        LogUtil.i("Author", "刷新授权码成功，重新访问数据");
                        // Resubmits this same object, so its headers are rebuilt from the
                        // refreshed token.
                        SingleRequestQueue.getInstance(context).addQueue(AuthorGetRequest.this);
                    } else {
                        //---------刷新token失败，重置登录-------
                        if (SmartSharedPreferences.isLogin(context)) {
                            SmartSharedPreferences.removeSharedPreferences(context);
                            Intent intent = new Intent("com.evtaro.miraro.smarthome.SHOWDIALOG");
                            context.sendBroadcast(intent);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed refresh call is treated like a rejected refresh: if logged in, the
                // stored session is removed and the dialog broadcast is sent.
                if (SmartSharedPreferences.isLogin(context)) {
                    SmartSharedPreferences.removeSharedPreferences(context);
                    Intent intent = new Intent("com.evtaro.miraro.smarthome.SHOWDIALOG");
                    context.sendBroadcast(intent);
                }
            }
        }, map, "1");

        SingleRequestQueue.getInstance(context).addQueue(refreshAuthor);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        LogUtil.i("Author", "");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", version);
        SharedPreferences authorPreferences = SmartSharedPreferences.getSharedPreferencesAuthor(context);
        // An empty string is sent when no token is stored.
        String authorCode = authorPreferences.getString("access_token", "");
        String language = CommonUtil.getCurrentLanguage(context);
        headers.put("language_type", language);
        String timeZone = TimeUtil.getTimeZone();
        headers.put("time_zone", timeZone);
        headers.put("access_token", authorCode);
        return headers;
    }

    @Override
    protected Response<JSONMessage> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser
                            .parseCharset(response.headers));
            JSONMessage message = JSON.parseObject(jsonString, JSONMessage.class);
            // Only 0 and 1 get extra handling; every status, including those two, still returns
            // the message as a success below.
            int statusCode = DDSmartConstants.getNetworkResponse(message);
            switch (statusCode) {
                case 0:
                    // The uid field of this response is passed on as the refresh token code.
                    refreshAuthor(message.getUid());
                    break;
                case 1:
                    if (SmartSharedPreferences.isLogin(context)) {
                        SmartSharedPreferences.removeSharedPreferences(context);
                        Intent intent = new Intent("com.evtaro.miraro.smarthome.SHOWDIALOG");
                        context.sendBroadcast(intent);
                    }
                    break;
            }
            // The parsed message is delivered even when a refresh or logout was triggered, so the
            // listener also receives the response that caused it.
            return Response
                    .success(
                            message,
                            HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Only an unknown charset is mapped to ParseError here; this method catches no other
            // parsing exception.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONMessage response) {
        mListener.onResponse(response);
    }
}
