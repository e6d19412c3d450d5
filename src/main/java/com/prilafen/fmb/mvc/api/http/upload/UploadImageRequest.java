/*
 * Uploads an image to HOST followed by /user/file_upload, and model picks how a successful reply
 * is stored: avatar mode keeps the JSON result string as the response data, and chat mode stores
 * nothing.
 */
package com.prilafen.fmb.mvc.api.http.upload;

import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageRequest extends UploadFileBase {
	public static final int UPLOAD_AVATAR_IMAGE		= 0;
	public static final int UPLOAD_CHAT_IMAGE			= 1;

	/**
	 * Defaults to avatar mode until setModel is called.
	 */
	private int model = UPLOAD_AVATAR_IMAGE;

	public UploadImageRequest() {
		super();
	}

	public UploadImageRequest(String filename) {
		super();
		setFilename(filename);
	}

	@Override
	public String getRequestUrl() {
		String szUrl = String.format("%s/user/file_upload", HttpPathManager.HOST);
		return szUrl;
	}

	@Override
	public String getAPIVersion() {
		return "";
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		// Parsing only happens for status 0; in avatar mode a missing result field gives an empty
		// string.
		if (response.getStatus() == 0) {
			switch (model) {
				case UPLOAD_AVATAR_IMAGE: {
					response.setData(json.optString("result", ""));
				}
				break;
				case UPLOAD_CHAT_IMAGE: {
				}
				break;
			}
		}
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}
	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
	}
	public void setModel(int model) {
		this.model = model;
	}
}
