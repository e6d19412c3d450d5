/*
 * Handles the reply to a captcha request and publishes it as a UserBean of type 16. On success the
 * errno is copied and the "captcha" field is read from the JSON text in response.data. On failure
 * the errno and the manager-resolved message are posted instead.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	CaptchaListener(UserHttpManager manager) {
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
				// A missing or malformed data string leaves the captcha out, and the event is
				// still posted.
				JSONObject jsonObject = response.data == null ? null : new JSONObject(response.data);
				if(jsonObject != null) {
					bean.captcha = jsonObject.optString("captcha");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Because the post is in finally, the event goes out even when parsing throws, and
				// this happens before any unchecked exception from the parse propagates.
				EventBusFacade.post(bean);
			}
			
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
