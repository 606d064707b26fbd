/*
 * Volley POST counterpart of the authorized GET: getParams supplies the caller's map as form
 * fields, the headers carry api-version, language, time zone and the stored access token, and the
 * body is parsed into a JSONMessage. A parsed status of 0 queues a token refresh that, on success,
 * stores the new tokens and adds this same request back to the shared queue. Status 1 or a failed
 * refresh clears the saved session and broadcasts a dialog intent when the user is logged in. The
 * retry policy sends each attempt once with a six-second timeout.
 */
package com.velrovel.commom.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

public class AuthorPostRequest extends Request<JSONMessage> {
    private final String TAG = "AuthorPostRequest";
    /**
     * Protected, like context and version, so subclasses can reuse them.
     */
    protected Response.Listener<JSONMessage> mListener;
    /**
     * Returned unchanged by getParams; Volley form-encodes it as the POST body, and a null or
     * empty map sends no body.
     */
    private Map<String, String>              mMap;
    protected Context context;
    protected String version;

    public AuthorPostRequest(Context context, String url, Response.Listener<JSONMessage> listener,
                             Response.ErrorListener errorListener, Map<String, String> map, String version) {
        super(Method.POST, url, errorListener);
        this.context = context;
        this.version = version;
        this.mListener = listener;
        this.mMap = map;
    }

    //获取刷新Token
    private void refreshAuthor(String refreshTokenCode) {
        LogUtil.i(TAG, "刷新Token");
        Map<String, String> map = new HashMap<String, String>();
        map.put("refershToken", refreshTokenCode);
        LogUtil.i("Author", "重新获取授权码");
        RefreshAuthor refreshAuthor = new RefreshAuthor("https://test.smarthome.example/ws/token", new Response.Listener<OAuthTokenResult>() {
            @Override
            public void onResponse(OAuthTokenResult response) {
                // A null result leaves the tokens untouched and does not resend.
                if (response == null)
                    return;
                // Any success other than exactly "200", including null, is a failed refresh.
                if (response.getSuccess() == null || !response.getSuccess().equals("200")) {
                    //---------刷新token失败，重置登录-------
                    if (SmartSharedPreferences.isLogin(context)) {
                        SmartSharedPreferences.removeSharedPreferences(context);
                        Intent intent = new Intent("com.evtaro.miraro.smarthome.SHOWDIALOG");
                        context.sendBroadcast(intent);
                    }
                    return;
                }

                SharedPreferences sharedPreferencesAuthor = SmartSharedPreferences.getSharedPreferencesAuthor(context);
                SharedPreferences.Editor edit = sharedPreferencesAuthor.edit();
                edit.putString("access_token", response.getAccesstoken());
                edit.putString("refresh_token", response.getRefertoken());
                // apply updates the in-memory preferences immediately, so getHeaders on the resent
                // request reads the new access_token.
                edit.apply();

                LogUtil.i("Author", "刷新授权码成功，重新访问数据");
                // The same request object is queued again with its original params map.
                SingleRequestQueue.getInstance(context).addQueue(AuthorPostRequest.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error from the refresh call itself ends the session in the same way.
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
        Map<String, String> headers = new HashMap<>();
        headers.put("api-version", version);
        SharedPreferences authorPreferences = SmartSharedPreferences.getSharedPreferencesAuthor(context);
        // Falls back to an empty string when no token has been stored.
        String authorCode = authorPreferences.getString("access_token", "");
        String language = CommonUtil.getCurrentLanguage(context);
        headers.put("language_type", language);
        String timeZone = TimeUtil.getTimeZone();
        headers.put("time_zone", timeZone);
        headers.put("access_token", authorCode);
        // Only a fixed marker is logged, not the token value.
        LogUtil.e(TAG, "---access_token---");
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mMap;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Initial timeout 6000 ms, zero retries, backoff multiplier 1.0: a slow server produces a
        // timeout error after six seconds instead of a repeated POST.
        return new DefaultRetryPolicy(6000, 0, 1.0F);
    }

    @Override
    protected Response<JSONMessage> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser
                            .parseCharset(response.headers));
            JSONMessage message = JSON.parseObject(jsonString, JSONMessage.class);
            // Statuses 0 and 1 cause side effects; every status, including those two, still
            // returns the parsed message as a success.
            int statusCode = DDSmartConstants.getNetworkResponse(message);
            switch (statusCode) {
                case 0:
                    // The response's uid is used as the refresh token code.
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
            return Response
                    .success(
                            message,
                            HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Only charset errors become ParseError; other exceptions from fastjson are not caught
            // here.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONMessage response) {
        mListener.onResponse(response);
    }
}
