/*
 * Volley request that POSTs the given form fields with an api-version header, turns the reply body
 * into an OAuthTokenResult with fastjson and hands it to the listener.
 */
package com.velrovel.commom.network;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * POST form request for a new access token; the reply body is the token result itself.
 */
public class RefreshAuthor extends Request<OAuthTokenResult> {
    private final Response.Listener<OAuthTokenResult> listener;
    private final Map<String, String> params;
    private final String version;

    public RefreshAuthor(String url, Response.Listener<OAuthTokenResult> listener, Response.ErrorListener errorListener,
                         Map<String, String> params, String version) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.params = params;
        this.version = version;
    }

    @Override
    public Map<String, String> getHeaders() {
        // api-version is the only header set; a null version is put into the map as it is.
        Map<String, String> headers = new HashMap<>();
        headers.put("api-version", version);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes these into the POST body; null or empty params send no body.
        return params;
    }

    @Override
    protected Response<OAuthTokenResult> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Only an unsupported charset becomes a ParseError here; the cache entry is built from
            // the reply's HTTP cache headers.
            return Response.success(JSON.parseObject(json, OAuthTokenResult.class), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(OAuthTokenResult response) {
        // Volley calls this on the main thread.
        listener.onResponse(response);
    }
}
