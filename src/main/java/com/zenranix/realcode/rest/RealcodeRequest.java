/*
 * A Volley request that sends an optional JSON body with a Basic Authorization header and turns
 * the response into an instance of T. The constructors choose the HTTP method and whether a body
 * exists, and each applies the same 30-second retry policy. parseNetworkResponse decodes the bytes
 * and parses them with Gson into the given class, or into an org.json JSONArray when that class is
 * requested. deliverResponse hands the result to the success listener, while parse failures become
 * ParseError and reach the error listener instead.
 */
package com.zenranix.realcode.rest;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.LogManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends the raw Request type, so deliverResponse receives Object and casts it back to T.
 */
public class RealcodeRequest<T> extends Request {
    private static final String TAG = RealcodeRequest.class.getSimpleName();
    /**
     * Milliseconds; passed to DefaultRetryPolicy as the initial per-attempt timeout.
     */
    private static final int socketTimeout = 30000;
    /**
     * Evaluates to "application/json; charset=utf-8".
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    private final Class<T> mClass;
    private final Response.Listener<T> mCallBackListener;
    /**
     * Null when built by the two constructors that take no body.
     */
    private final JsonObject mSendObject;
    /**
     * Used only for parsing responses.
     */
    private final Gson mGson;

    // POST of a parameter map, sent as a JSON body of its pairs
    public RealcodeRequest(final String url, final Map<String, String> requestBody, final Class<T> clazz, final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        // Volley's default retry count and backoff multiplier apply; each retry lengthens the
        // timeout by the current timeout times the multiplier.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        setRetryPolicy(retryPolicy);
        // Gson turns a Map<String,String> into a JSON object of string members, for example
        // {"qr_url":"x"}; the map is read once here and not kept.
        mSendObject = new Gson().toJsonTree(requestBody).getAsJsonObject();
        mGson = new Gson();
        mClass = clazz;
        mCallBackListener = listener;
    }

    // GET
    public RealcodeRequest(final String url, final Class<T> clazz, final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        setRetryPolicy(retryPolicy);
        mSendObject = null;
        mGson = new Gson();
        mClass = clazz;
        mCallBackListener = listener;
    }


    /**
     * The caller picks the method, but no body is attached.
     */
    public RealcodeRequest( int requestType, final String url, final Class<T> clazz, final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(requestType, url, errorListener);
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        setRetryPolicy(retryPolicy);
        mSendObject = null;
        mGson = new Gson();
        mClass = clazz;
        mCallBackListener = listener;
    }

    // request with a JSON body
    public RealcodeRequest( int requestType, final String url, final JsonObject requestBody, final Class<T> clazz, final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(requestType, url, errorListener);
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        setRetryPolicy(retryPolicy);
        // Stored by reference and turned into text only when Volley asks for the body.
        mSendObject = requestBody;
        mGson = new Gson();
        mClass = clazz;
        mCallBackListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        try {
            KLog.i("mSendObject.toString().getBytes(getParamsEncoding()) = " + mSendObject.toString().getBytes(getParamsEncoding()));
            // Encoded with Volley's params encoding; if that charset is unsupported, the exception
            // is swallowed and the method returns null.
            body = mSendObject.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
        }
        return body;
    }

    @Override
    public Map<String,String> getHeaders() throws AuthFailureError {
        // Only the Authorization header is returned; no other headers are added here.
        Map<String, String> headers = new HashMap<String, String>();
        // Basic credentials take the form "user:password" before encoding.
        String credentials = String.format("%s:%s", "pluscode", "YOUR_API_PASSWORD");
        // NO_WRAP keeps the Base64 text on one line, since a line break inside a header value
        // would split the header.
        String auth = "Basic "+ Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        headers.put("Authorization", auth);
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response res;
        try {
            // The charset comes from the response's Content-Type; Volley falls back to ISO-8859-1
            // when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            LogManager.getInstance().d(TAG,"["+mCallBackListener.toString()+ "]parseNetworkResponse " + jsonString);
            // Compares the Class object by reference. JSONArray is parsed with org.json rather
            // than Gson, and malformed text raises JSONException.
            if(mClass == JSONArray.class){
                res = Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            }else{
                // In both branches, the cache metadata comes from the response headers.
                res = Response.success(mGson.fromJson(jsonString, mClass), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            // Each caught failure becomes a ParseError response, which Volley routes to the error
            // listener.
            res = Response.error(new ParseError(e));
        } catch (JsonSyntaxException jse) {
            LogManager.getInstance().d(TAG, " " + jse.getMessage());
            res = Response.error(new ParseError(jse));
        } catch (JSONException jsonException) {
            res = Response.error(new ParseError(jsonException));
        }
        return res;
    }


    @Override
    protected void deliverResponse(Object response) {
        // Unchecked cast; it holds because parseNetworkResponse produces only mClass instances, or
        // a JSONArray when mClass is JSONArray.
        mCallBackListener.onResponse((T) response);
    }


}
