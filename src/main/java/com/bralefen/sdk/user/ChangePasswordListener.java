/*
 * Publishes the result of a password change as a UserBean of type 18. A non-null reply first
 * records that the user has a password, then posts its errno. A failure runs the manager's token
 * check and posts the errno with the resolved message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

class ChangePasswordListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	ChangePasswordListener(UserHttpManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {
		if (response != null) {
			// The flag is set for any non-null reply, whatever its errno.
			UserUtils.setHasPassword(true);
			UserBean bean = new UserBean(18);
			bean.errno = response.errno;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		UserBean bean = new UserBean(18);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
