/*
 * Volley GET without authorization that sends only an api-version header and parses the body into
 * a JSONMessage for the listener. An optional delay flag, set through the second constructor,
 * makes parsing sleep two seconds to imitate a slow load. Any exception while decoding or parsing
 * becomes a ParseError.
 */
package com.velrovel.commom.network;

import android.os.SystemClock;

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

public class BaseGetRequest extends Request<JSONMessage> {
    private Response.Listener<JSONMessage> mListener;
    private String version;
    //模拟加载
    private boolean isDelay = false;

    public BaseGetRequest(String url, Response.Listener<JSONMessage> listener, Response.ErrorListener errorListener, String version) {
        super(Request.Method.GET, url, errorListener);
        this.mListener = listener;
        this.version = version;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", version);
        return headers;
    }

    @Override
    protected Response<JSONMessage> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser
                            .parseCharset(response.headers));
            // fastjson maps matching JSON keys onto JSONMessage; malformed text throws and is
            // caught by the general catch below.
            JSONMessage jsonMessage = JSON.parseObject(jsonString, JSONMessage.class);
            if (isDelay) {
                // Runs on Volley's network dispatcher thread, so it holds that dispatcher for 2000
                // ms and delays other queued requests waiting for it.
                SystemClock.sleep(2 * 1000);
            }
            return Response
                    .success(
                            jsonMessage,
                            HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONMessage response) {
        mListener.onResponse(response);
    }

    /**
     * 模拟加载等待效果
     *
     * @param isDelay       是否延时
     */
    public BaseGetRequest(String url, Response.Listener<JSONMessage> listener, Response.ErrorListener errorListener, boolean isDelay, String version) {
        super(Request.Method.GET, url, errorListener);
        this.mListener = listener;
        this.version = version;
        this.isDelay = isDelay;
    }


}
