/*
 * Reports whether a mobile code request went through, as a UserBean of type 5. The reply is logged
 * before the null check, so a null reply is logged but posts nothing. A failure runs the manager's
 * token check, logs the raw message and posts the errno with the resolved message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class MobileCodeListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	MobileCodeListener(UserHttpManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {

		LogUtils.d("UserHttpManager", "getMobileCode:onResponse:response = "
				+ response);
		if (response != null) {
			// Only the errno is copied; nothing else from the reply is used here.
			UserBean bean = new UserBean(5);
			bean.errno = response.errno;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		
		LogUtils.d("UserHttpManager", "login msg = " + msg);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		
		UserBean bean = new UserBean(5);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
