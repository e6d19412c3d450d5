package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns captcha responses into UserBean events of type 16, including any captcha string the server
 * returns.
 */
class CaptchaListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	CaptchaListener(UserHttpManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onResponse(BaseBean response) {
		handleResponse((BaseBean) response);
	}
	
	public void handleResponse(BaseBean response) {
		if (response != null) {
			try {
				UserBean bean = new UserBean(16);
				bean.errno = response.errno;
				// A null or malformed data string throws JSONException, and then no event is
				// posted, so subscribers hear nothing on a bad body.
				JSONObject jsonObject = new JSONObject(response.data);
				if(jsonObject != null) {
					bean.captcha = jsonObject.optString("captcha");
				}
				EventBusFacade.post(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		// The token check runs before the failure event is posted.
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		UserBean bean = new UserBean(16);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
