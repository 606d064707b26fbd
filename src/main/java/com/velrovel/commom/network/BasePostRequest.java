/*
 * Volley POST without authorization that sends the caller's map as form parameters, adds an
 * api-version header when a version is given, and parses the reply into a JSONMessage. The three
 * constructors differ in whether they set version and the two-second simulated delay; the
 * four-argument one leaves version null. Any decoding or parsing failure is returned as a
 * ParseError.
 */
package com.velrovel.commom.network;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class BasePostRequest extends Request<JSONMessage> {
    private Response.Listener<JSONMessage> mListener;
    private Map<String, String> mMap;
    private String version;

    /**
     * @param url           URL
     * @param listener      响应监听器
     * @param errorListener 请求失败监听器
     * @param map           参数
     */
    public BasePostRequest(String url, Response.Listener<JSONMessage> listener, Response.ErrorListener errorListener, Map<String, String> map, String version) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.version = version;
        this.mMap = map;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // TextUtils.isEmpty also covers null, so requests from the four-argument constructor carry
        // no api-version header rather than a null value.
        if (!TextUtils.isEmpty(version)) {
            headers.put("api-version", version);
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A null or empty map makes Volley send no body.
        return mMap;
    }

    @Override
    protected Response<JSONMessage> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser
                            .parseCharset(response.headers));
            JSONMessage jsonMessage = JSON.parseObject(jsonString, JSONMessage.class);
            // Sleeps 2000 ms on the network dispatcher thread before delivery when the delay
            // constructor was used.
            if (isDelay) {
                SystemClock.sleep(2 * 1000);
            }
            return Response
                    .success(
                            jsonMessage,
                            HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            // Any exception, including malformed JSON, is turned into a ParseError for the error
            // listener.
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONMessage response) {
        mListener.onResponse(response);
    }

    /**
     * Declared here but read in parseNetworkResponse; false unless the six-argument constructor
     * sets it.
     */
    private boolean isDelay = false;

    public BasePostRequest(String url, Response.Listener<JSONMessage> listener, Response.ErrorListener errorListener, Map<String, String> map, boolean isDelay, String version) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.version = version;
        this.mMap = map;
        this.isDelay = isDelay;
    }

    public BasePostRequest(String url, Response.Listener<JSONMessage> listener, Response.ErrorListener errorListener, Map<String, String> map) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mMap = map;
    }
}
