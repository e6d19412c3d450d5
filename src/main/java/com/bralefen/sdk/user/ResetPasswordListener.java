/*
 * Publishes the result of a password reset as a UserBean of type 19. Any non-null reply first
 * records that the user now has a password, whatever its errno, and then posts that errno. A
 * failure goes through the manager's token check and message lookup before posting.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

class ResetPasswordListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	ResetPasswordListener(UserHttpManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {
		if (response != null) {
			UserUtils.setHasPassword(true);
			UserBean bean = new UserBean(19);
			bean.errno = response.errno;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		UserBean bean = new UserBean(19);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
