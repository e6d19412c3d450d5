/*
 * ModelRequest variant whose request body is the security post parameters as Gson JSON, encoded
 * with SecurityCodec and sent as text/plain. It decodes the response with SecurityCodec before
 * ModelRequest parses it. The URL-only constructor uses method code 1 instead of ModelRequest's 0.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.security.SecurityCodec;
import com.bralefen.sdk.hjbase.utils.GsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SecurityPostModelRequest<T> extends ModelRequest {

    public SecurityPostModelRequest(String url, ModelRequestListener listener) {
        this(1, url, listener);
    }

    public SecurityPostModelRequest(int method, String url, ModelRequestListener listener) {
        super(method, url, listener);
    }

    @Override
    protected String getData(Response response) {
        String data = "";
        try {
            String bodyStr = response.body().string();
            LogUtils.d("SecurityPostModelRequest", "getData:bodyStr:" + bodyStr);
            data = SecurityCodec.decode(bodyStr);
            LogUtils.d("SecurityPostModelRequest", "getData:data:" + data);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(new HttpError(e), 2, "解析失败");
        }
        return data;
    }

    @Override
    public RequestBody getRequestBody() {
        String json = "";
        // No parameters means the encoded empty string is sent rather than an empty body.
        if (null != mSecurityPostParams && mSecurityPostParams.size() > 0) {
            json = GsonUtils.toJson(mSecurityPostParams);
        }
        LogUtils.d("SecurityPostModelRequest", "getRequestBody:json:" + json);
        json = SecurityCodec.encode(json);
        return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), json);
    }

}
