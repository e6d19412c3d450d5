/*
 * Turns a response body into a typed bean and posts either the bean or a failure to a
 * ModelRequestListener through runnable tasks. The target class comes from the listener's class
 * through TypeUtils. The body text comes from getData, which subclasses can override to transform
 * it. For BaseBean types, parseBaseBean fills the bean from the JSON's "data" object and copies
 * the envelope fields errno, errmsg, time, consume and md5. A nonzero errno becomes a failure
 * carrying that code and message.
 */
package com.bralefen.sdk.hjbase.network.Request;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpRequest;
import com.bralefen.sdk.hjbase.utils.GsonUtils;
import com.bralefen.sdk.hjbase.utils.TypeUtils;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public class ModelRequest<T extends BaseBean> extends HttpRequest {
    /**
     * Kept apart from the superclass listener, which is passed as null, so every callback of this
     * class goes through this field.
     */
    protected final ModelRequestListener mModelListener;

    public ModelRequest(String url, ModelRequestListener listener) {
        this(0, url, listener);
    }

    public ModelRequest(int method, String url, ModelRequestListener listener) {
        super(method, url, null);
        mModelListener = listener;
    }

    @Override
    public void onResponse(Response response) {
        if (mModelListener == null) {
            return;
        }
        if (response == null) {
            onFailure(new HttpError("请求失败", 1),
                    1, "请求失败");
            return;
        }

        // When no class can be obtained, a parse failure with code 2 is posted and the body is
        // never read.
        Class<T> tClass = TypeUtils.getGenericClass(mModelListener.getClass(), ModelRequestListener.class);
        LogUtils.d("ModelRequest", "onResponse:tClass:" + tClass + "AppConfig.DEBUG:false");
        if (tClass == null) {
            onFailure(new HttpError("解析失败", 2),
                    2, "解析失败");
            return;
        }

        String data = getData(response);
        LogUtils.d("ModelRequest", "onResponse:data:" + data);
        // An empty body ends the call with no callback. When getData failed, it has already posted
        // its own failure.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Because T is bound to BaseBean, this branch is the usual one. The else branch parses the
        // whole trimmed body with Gson and skips the errno check.
        if (BaseBean.class.isAssignableFrom(tClass)) {
            T bean = parseBaseBean(data, tClass);
            if (bean == null) {
                onFailure(new HttpError("解析失败", 2),
                        2, "解析失败");
            } else {
                // Example: a body of {"errno":0,"data":{...}} goes to onResponse, while
                // {"errno":5,"errmsg":"m"} posts a failure with code 5, message "m" and error type
                // 0.
                if (bean.errno == 0) {
                    onResponse(bean);
                } else {
                    onFailure(new HttpError(bean.errmsg, 0),
                            bean.errno, bean.errmsg);
                }
            }
        } else {
            String dataAfterTrim = data.trim();
            LogUtils.d("ModelRequest", "onResponse:dataAfterTrim:" + dataAfterTrim);
            onResponse(GsonUtils.<T>fromJson(dataAfterTrim, tClass));
        }
    }

    protected void onResponse(BaseBean bean) {
        postOnMain(new ModelResponseTask(this, bean));
    }

    @Override
    public void onFailure(HttpError error) {
        if (mModelListener != null) {
            // The HttpError's type and message fill the code and message arguments, so listeners
            // see type 1 for no response and type 2 for parse failures.
            onFailure(error, error.getErrorType(), error.getMessage());
        }
    }

    protected void onFailure(final HttpError errorInfo, int errno, String errmsg) {
        postOnMain(new ModelFailureTask(this, errorInfo, errno, errmsg));
    }

    /**
     * Returns "" when reading the body fails, after posting a failure, so onResponse stops at its
     * empty check.
     */
    protected String getData(Response response) {
        String data = "";
        try {
            data = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            // Reported through onFailure, which posts to the main thread.
            onFailure(new HttpError(e), 2, "解析失败");
        }
        return data;
    }


    /**
     * Example: {"errno":3,"errmsg":"x","time":9} has no "data" object, so a no-argument instance
     * gets errno 3, errmsg "x" and time 9. Missing envelope fields take optInt/optString/optLong
     * defaults. Invalid JSON, or a class with no usable no-argument constructor, gives null.
     */
    public static <T extends BaseBean> T parseBaseBean(String content, Class<T> clazz) {
        T result = null;
        try {
            JSONObject json = new JSONObject(content);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                result = GsonUtils.fromJson(data.toString(), clazz);
                // Keeps the raw "data" JSON text on the bean alongside the parsed fields.
                result.data = data.toString();
            }
            if (result == null) {
                result = clazz.newInstance();
            }
            result.errno = json.optInt("errno");
            result.errmsg = json.optString("errmsg");
            result.time = json.optLong("time");
            result.consume = json.optInt("consume");
            result.md5 = json.optString("md5");
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
