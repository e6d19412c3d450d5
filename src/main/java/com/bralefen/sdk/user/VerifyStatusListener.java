/*
 * Handles the reply to a verification request by publishing a UserBean of type 25. A non-null
 * reply sets the stored verified result status to 5 before posting its errno, whatever that errno
 * is. A failure posts the errno and the manager-resolved message after the token check, leaving
 * the stored status unchanged.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

class VerifyStatusListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	VerifyStatusListener(UserHttpManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {
		if (response != null) {
			UserUtils.setUserVerifiedResultStatus(5);
			UserBean bean = new UserBean(25);
			bean.errno = response.errno;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		UserBean bean = new UserBean(25);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
