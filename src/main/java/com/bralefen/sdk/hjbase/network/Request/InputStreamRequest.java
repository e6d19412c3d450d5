/*
 * Exposes a successful HTTP response's body as a raw byte stream rather than parsing it. The
 * one-argument constructor uses method code 0. A missing response is reported through onFailure
 * with error type 1.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpRequest;

import java.io.InputStream;

import okhttp3.Response;

public class InputStreamRequest extends HttpRequest<InputStream> {
	public InputStreamRequest(String url, HttpListener listener) {
		this(0, url, listener);
	}

	public InputStreamRequest(int method, String url, HttpListener listener) {
		super(method, url, listener);
	}

	@Override
	public void onResponse(Response response) {
		if (mListener != null) {
			if (response == null) {
				onFailure(new HttpError("", 1));
			} else {
				// The stream goes straight to the listener on the thread that delivered the
				// response; nothing here posts it elsewhere or closes it, so the listener must
				// read and close it.
				InputStream result = response.body().byteStream();
                mListener.onResponse(result);
			}
		}
	}
}
