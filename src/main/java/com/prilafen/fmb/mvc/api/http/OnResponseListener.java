package com.prilafen.fmb.mvc.api.http;

/**
 * Callbacks of a request, on the main thread: onStart when it is sent, onSuccess with the parsed
 * answer (status 0, or the server's non-zero code with its message), onFailure when no answer came.
 */
public interface OnResponseListener {

	void onStart(BaseResponse response);

	void onSuccess(BaseResponse response);

	void onFailure(BaseResponse response);
}
