/*
 * A reply becomes a UserBean of type 16 carrying its errno and, if response.data parses as JSON,
 * its "captcha" value. A failure carries the errno and the manager-resolved message. Events from
 * this listener and from CaptchaListener share type 16, so subscribers cannot tell them apart by
 * type alone.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaRetryListener implements ModelRequestListener<BaseBean> {

	final UserHttpManager manager;

	CaptchaRetryListener(UserHttpManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}

	public void handleResponse(BaseBean response) {
		if (response != null) {
			UserBean bean = new UserBean(16);
			bean.errno = response.errno;
			try {
				// If data is missing or fails to parse, the bean is still posted without a
				// captcha.
				JSONObject jsonObject = response.data == null ? null : new JSONObject(response.data);
				if(jsonObject != null) {
					bean.captcha = jsonObject.optString("captcha");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The post comes after the try rather than in finally, so an unchecked exception
			// during parsing skips it entirely.
			EventBusFacade.post(bean);

		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		UserBean bean = new UserBean(16);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
