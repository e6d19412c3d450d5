/*
 * Reports the outcome of a captcha verification as a UserBean of type 30 on the event bus. Success
 * carries only the server errno. Failure also carries the resolved error message and the captcha
 * string given at construction, so a subscriber can see which captcha was rejected.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class CaptchaVerifyListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;
	
	final String captcha;

	CaptchaVerifyListener(UserHttpManager manager, String captcha) {
		this.manager = manager;
		this.captcha = captcha;
	}
	
	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {

		if (response != null) {
			UserBean bean = new UserBean(30);
			bean.errno = response.errno;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		
		LogUtils.d("UserHttpManager", "login msg = " + msg);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		
		UserBean bean = new UserBean(30);
		bean.errno = errno;
		bean.errmsg = errMsg;
		// Only the failure event echoes the captcha; the success event leaves it unset.
		bean.captcha = this.captcha;
		EventBusFacade.post(bean);
	}

}
