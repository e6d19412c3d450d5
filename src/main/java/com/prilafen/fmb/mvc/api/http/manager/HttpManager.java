/*
 * Holds one Volley request queue for the whole process. init, or else the first getInstance call,
 * builds it from the application context; execute adds requests to it and cancel removes them by
 * tag.
 */
package com.prilafen.fmb.mvc.api.http.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.prilafen.fmb.FMBApplication;

/**
 * The app's one Volley queue; FMBApplication creates it at start.
 */
public class HttpManager {

	private static HttpManager instance;

	private final RequestQueue requestQueue;

	private HttpManager(Context context) {
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Only the first call has an effect; later calls keep the existing queue.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new HttpManager(context);
		}
	}

	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager(FMBApplication.getContext());
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public <T> Request<T> execute(Request<T> request) {
		return requestQueue.add(request);
	}

	/**
	 * AsyncHttpRequest tags each request with itself, so passing that request object cancels it.
	 */
	public void cancel(Object tag) {
		requestQueue.cancelAll(tag);
	}
}
