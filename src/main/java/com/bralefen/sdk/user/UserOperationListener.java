/*
 * Relays the result of a user operation request as a UserBean of type 26, changing no stored
 * state. A non-null reply posts its errno, and a null one posts nothing. A failure lets the
 * manager check the errno for an invalid token, then posts the errno and the resolved message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class UserOperationListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	UserOperationListener(UserHttpManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {
		if (response != null) {
			UserBean bean = new UserBean(26);
			bean.errno = response.errno;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		
		String errMsg = manager.resolveErrorMessage(errno, msg);

		UserBean bean = new UserBean(26);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
