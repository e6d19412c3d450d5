package com.bralefen.sdk.hjbase.network;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request of the SDK API: method (0 GET, 1 POST), url, headers and post parameters. HttpClient2
 * sends it and hands the answer to onResponse on its worker thread; subclasses parse it and post
 * the result to the main thread.
 */
public abstract class HttpRequest<T> {

    public static final int GET = 0;
    public static final int POST = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int mMethod;
    private String mUrl;
    public final HttpListener<T> mListener;
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    protected final Map<String, String> mPostParams = new LinkedHashMap<String, String>();
    protected final Map<String, Object> mSecurityPostParams = new HashMap<String, Object>();

    public HttpRequest(int method, String url, HttpListener<T> listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value == null ? "" : value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void addPostParameter(String key, String value) {
        mPostParams.put(key, value == null ? "" : value);
    }

    public Map<String, String> getPostParameter() {
        return mPostParams;
    }

    /**
     * A parameter of the encoded JSON body that the secure requests send.
     */
    public void addSecurityPostParameter(String key, Object value) {
        mSecurityPostParams.put(key, value);
    }

    /**
     * The body of a POST: the post parameters as a form.
     */
    public RequestBody getRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : mPostParams.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    public abstract void onResponse(Response response);

    /**
     * No answer (type 1) or an unreadable one (type 2).
     */
    public void onFailure(final HttpError error) {
        if (mListener != null) {
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    mListener.onFailure(error);
                }
            });
        }
    }

    public void postOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
