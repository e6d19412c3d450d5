package com.prilafen.fmb.mvc.api.http;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prilafen.fmb.mvc.api.http.manager.HttpManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.manager.AppManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every request of the main API: posts the form fields the subclass gives to its URL
 * (through the Volley queue of HttpManager) and reads the answer envelope
 * {ret_code, ret_msg, result | result_list}.
 * <p>
 * An answer goes to onSuccess. With the unified standard, ret_code "0" gives status 0 and any
 * other ret_code that code as a non-zero status, with ret_msg as error_msg; without it, status is
 * 0 for any answer and the subclass reads ret_code itself. The subclass parses every answer, after
 * the status is set. No answer (HTTP or network failure, a body that is not JSON) gives a
 * non-zero status and an error_msg, and onFailure; only a subclass without the unified standard
 * parses it first, with a null JSON object.
 */
public abstract class AsyncHttpRequest implements Response.Listener<String>, Response.ErrorListener {

	public static final int STATUS_NETWORK_ERROR = -1;
	private static final String NETWORK_ERROR_MSG = "网络异常，请稍后重试";

	protected Logger logger = new Logger(getClass().getSimpleName());

	protected boolean showProgress;
	private int requestType;
	private boolean loadMore;
	private OnResponseListener onResponseListener;
	private ProgressDialog progressDialog;

	public abstract String getRequestUrl();

	/**
	 * The API version added to the URL; none (null) by default.
	 */
	public String getAPIVersion() {
		return null;
	}

	/**
	 * True: the envelope's ret_code decides the status (see the class comment). True by default.
	 */
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	public abstract void parseResponse(BaseResponse response, JSONObject json) throws JSONException;

	public abstract void setRequestPostValue(List<NameValuePair> nvps);

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setLoadMore(boolean loadMore) {
		this.loadMore = loadMore;
	}

	public void setOnResponseListener(OnResponseListener onResponseListener) {
		this.onResponseListener = onResponseListener;
	}

	/**
	 * Sends the request; the same as executePost.
	 */
	public void execute(boolean showProgress) {
		executePost(showProgress);
	}

	/**
	 * Posts the form fields of setRequestPostValue to getRequestUrl().
	 */
	public void executePost(boolean showProgress) {
		this.showProgress = showProgress;
		final Map<String, String> params = new HashMap<String, String>();
		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			setRequestPostValue(nvps);
			for (NameValuePair pair : nvps) {
				if (pair != null && pair.getName() != null) {
					params.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
				}
			}
			String url = toVersion(getRequestUrl());
			logger.i(url + " " + params);
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url, this, this) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					return params;
				}

				@Override
				protected Response<String> parseNetworkResponse(NetworkResponse response) {
					try {
						return Response.success(new String(response.data, "UTF-8"), null);
					} catch (UnsupportedEncodingException e) {
						return super.parseNetworkResponse(response);
					}
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Not cached: Volley keys its cache (and holds back same-key requests) by URL alone, and
			// these are posts whose answers depend on their fields.
			stringRequest.setShouldCache(false);
			stringRequest.setTag(this);
			sendStartMessage();
			HttpManager.getInstance().execute(stringRequest);
		} catch (Exception e) {
			logger.e(String.valueOf(e));
			sendFailureMessage();
		}
	}

	/**
	 * Adds the API version to the URL as a path segment, when there is one.
	 */
	protected String toVersion(String url) {
		String version = getAPIVersion();
		if (version == null || version.length() == 0 || url == null) {
			return url;
		}
		int q = url.indexOf('?');
		return q < 0 ? url + "/" + version : url.substring(0, q) + "/" + version + url.substring(q);
	}

	protected void sendStartMessage() {
		showProgressDialog();
		if (onResponseListener != null) {
			onResponseListener.onStart(newResponse());
		}
	}

	protected void sendFailureMessage() {
		sendFailureMessage(NETWORK_ERROR_MSG);
	}

	private void sendFailureMessage(String msg) {
		dismissProgress();
		BaseResponse response = newResponse();
		response.setStatus(STATUS_NETWORK_ERROR);
		response.setError_msg(msg);
		if (!getUnifiedAnalyticalStandard()) {
			try {
				parseResponse(response, null);
			} catch (Exception e) {
				logger.e(String.valueOf(e));
			}
		}
		if (onResponseListener != null) {
			onResponseListener.onFailure(response);
		}
	}

	@Override
	public void onResponse(String body) {
		dismissProgress();
		logger.i(body);
		JSONObject json;
		try {
			json = new JSONObject(body);
		} catch (Exception e) {
			sendFailureMessage();
			return;
		}
		BaseResponse response = newResponse();
		String code = json.optString("ret_code", "");
		response.setError_msg(json.optString("ret_msg", ""));
		response.setStatus(!getUnifiedAnalyticalStandard() || "0".equals(code) ? 0 : toStatus(code));
		try {
			parseResponse(response, json);
		} catch (Exception e) {
			logger.e(String.valueOf(e));
		}
		if (onResponseListener != null) {
			onResponseListener.onSuccess(response);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String msg = NETWORK_ERROR_MSG;
		// An error page of the server may still carry its envelope: keep its message.
		if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
			try {
				JSONObject json = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
				if (!json.isNull("ret_msg")) {
					msg = json.getString("ret_msg");
				}
			} catch (Exception e) {
				logger.e(String.valueOf(e));
			}
		}
		logger.e(getRequestUrl() + " " + error);
		sendFailureMessage(msg);
	}

	private static int toStatus(String code) {
		try {
			int status = Integer.parseInt(code.trim());
			return status == 0 ? STATUS_NETWORK_ERROR : status;
		} catch (NumberFormatException e) {
			return STATUS_NETWORK_ERROR;
		}
	}

	private BaseResponse newResponse() {
		BaseResponse response = new BaseResponse();
		response.setRequestType(requestType);
		response.setLoadMore(loadMore);
		return response;
	}

	private void showProgressDialog() {
		if (!showProgress) {
			return;
		}
		try {
			Activity activity = AppManager.getInstance().currentAct();
			if (activity != null && !activity.isFinishing()) {
				progressDialog = ProgressDialog.show(activity, null, "加载中...", true, true);
			}
		} catch (Exception e) {
			progressDialog = null;
		}
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				logger.e(String.valueOf(e));
			}
			progressDialog = null;
		}
	}
}
