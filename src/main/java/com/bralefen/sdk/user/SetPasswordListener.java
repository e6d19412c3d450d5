/*
 * Publishes the result of setting a password as a UserBean of type 17. A non-null reply sets the
 * stored has-password flag before the event is posted, so subscribers that read the flag see it
 * set. A failure posts the errno with the manager-resolved message after the token check.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

class SetPasswordListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	SetPasswordListener(UserHttpManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {
		if (response != null) {
			UserUtils.setHasPassword(true);
			UserBean bean = new UserBean(17);
			bean.errno = response.errno;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		UserBean bean = new UserBean(17);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
