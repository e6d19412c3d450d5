/*
 * Sends a prebuilt multipart entity as the body of a Volley request and hands the decoded answer
 * text to one listener. The entity supplies both the content type, with its boundary, and the body
 * bytes, and the constructor turns caching off.
 */
package com.prilafen.fmb.mvc.api.http.manager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * A Volley request whose body is a multipart entity (file uploads); the answer is the body text.
 */
public class MultipartPost extends Request<String> {

	private final MultipartEntity entity;
	private final Response.Listener<String> listener;

	public MultipartPost(int method, String url, MultipartEntity entity, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.entity = entity;
		this.listener = listener;
		// Uploads are never cached (Volley would hold back a second upload to the same URL).
		setShouldCache(false);
	}

	@Override
	public String getBodyContentType() {
		return entity.getContentType().getValue();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// Writes the whole entity into memory, so an uploaded file is held as one byte array while
		// it is sent.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			entity.writeTo(out);
		} catch (IOException e) {
			// getBody may only throw AuthFailureError, so a write failure is wrapped in it and the
			// request ends as an error.
			throw new AuthFailureError("multipart body: " + e);
		}
		return out.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String body;
		try {
			body = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform's default charset if UTF-8 is unavailable.
			body = new String(response.data);
		}
		return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
