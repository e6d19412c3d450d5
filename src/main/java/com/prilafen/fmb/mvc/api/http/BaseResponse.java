package com.prilafen.fmb.mvc.api.http;

/**
 * One answer of a request: the status (0 = the server accepted it), the server's message, the
 * request type and load-more flag the caller set, and what the request's parser made of it.
 */
public class BaseResponse {

	private int status = -1;
	private String error_msg;
	private int requestType;
	private boolean loadMore;
	private Object data;
	private Object exData;
	private Object exData2;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public boolean isLoadMore() {
		return loadMore;
	}

	public void setLoadMore(boolean loadMore) {
		this.loadMore = loadMore;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getExData() {
		return exData;
	}

	public void setExData(Object exData) {
		this.exData = exData;
	}

	public Object getExData2() {
		return exData2;
	}

	public void setExData2(Object exData2) {
		this.exData2 = exData2;
	}
}
