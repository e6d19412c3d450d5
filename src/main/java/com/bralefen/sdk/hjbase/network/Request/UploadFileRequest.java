/*
 * Request that either uploads one file as a multipart form or, with no file, sends the superclass
 * body. Either way the response is parsed as a JSONObject. Results and failures go to the listener
 * through tasks posted with postOnMain. Error type 1 marks a missing response and type 2 marks a
 * body that couldn't be read or parsed.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileRequest extends HttpRequest<JSONObject> {
    /**
     * Stays null when the method-code constructor is used.
     */
    private File file = null;
    public UploadFileRequest(int method, String url, HttpListener listener) {
        super(method, url, listener);
    }

    /**
     * The file constructor fixes the method code at 1. The file is set after the delegated
     * constructor runs.
     */
    public UploadFileRequest(String url, File file, HttpListener listener) {
        this(1, url, listener);
        this.file = file;
    }

    @Override
    public RequestBody getRequestBody() {
        // Only the constructor that takes a file sets it; without one the post parameters go as a
        // form, as for any other request.
        if (file == null) {
            return super.getRequestBody();
        }
        // The file is sent as generic binary content, whatever its real type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file is the only part: field name "uploadid", filename "avatar". The post parameters
        // are not added to it.
        return new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadid", "avatar", requestBody)
                .build();
    }

    @Override
    public void onResponse(Response response) {
        if (mListener != null) {
            if (response == null) {
                onFailure(new HttpError("", 1));
            } else {
                // Read and parse errors share e, so both lead to a single type-2 failure.
                JSONObject data = null;
                Exception e = null;
                try {
                    data = new JSONObject(response.body().string());
                } catch (JSONException | IOException e1) {
                    e = e1;
                }
                if (e != null) {
                    LogUtils.printStackTrace(e);
                    onFailure(new HttpError("", 2));
                } else {
                    onResponse(data);
                }
            }
        }
    }

    /**
     * Only reached from onResponse(Response) after the listener null check.
     */
    protected void onResponse(final JSONObject object) {
        postOnMain(new UploadFileResponseTask(this, object));
    }

    @Override
    public void onFailure(final HttpError error) {
        // Without a listener, failures are silently dropped.
        if (mListener != null) {
            postOnMain(new UploadFileFailureTask(this, error));
        }
    }
}
