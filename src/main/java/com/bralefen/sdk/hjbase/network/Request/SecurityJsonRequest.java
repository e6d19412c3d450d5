/*
 * JSON request that always uses POST. It sends its security post parameters as Gson JSON encoded
 * with SecurityCodec in a text/plain body. It decodes the response body with SecurityCodec before
 * parsing it as a JSONObject.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.security.SecurityCodec;
import com.bralefen.sdk.hjbase.utils.GsonUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityJsonRequest extends JsonRequest {
    private static final String TAG = SecurityJsonRequest.class.getSimpleName();

    public SecurityJsonRequest(String url, JsonRequestListener listener) {
        super(POST, url, listener);
    }

    @Override
    public RequestBody getRequestBody() {
        // With no parameters, the empty string is still encoded and sent, so the body is never
        // built from null.
        String json = "";
        if (mSecurityPostParams != null && mSecurityPostParams.size() > 0) {
            json = GsonUtils.toJson(mSecurityPostParams);
        }
        LogUtils.d(TAG, "getRequestBody:onFailure:json:" + json);
        String jcontent = SecurityCodec.encode(json);
        LogUtils.d(TAG, "getRequestBody:onFailure:jcontent:" + jcontent);
        return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), jcontent);
    }

    @Override
    protected JSONObject parseJsonObj(Response response) {
        JSONObject object = null;
        if (response != null) {
            try {
                // The body is decoded before JSON parsing; parsing the raw body text would fail on
                // encoded content.
                String content = SecurityCodec.decode(response.body().string());
                object = new JSONObject(content);
            } catch (JSONException | IOException e) {
                // A null response, an unreadable body, or decoded text that isn't a JSON object
                // all yield null.
                object = null;
            }
        }
        return object;
    }
}
