/*
 * Reports the result of unbinding an account as a UserBean of type 22. The source given at
 * construction is attached to both success and failure events, which lets subscribers tell which
 * binding the reply concerns, because the reply itself is only read for its errno. A failure adds
 * the manager-resolved message after the token check.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class UnbindAccountListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	final String source;
	
	UnbindAccountListener(UserHttpManager manager, String source) {
		this.manager = manager;
		this.source = source;
	}

	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {
		if (response != null) {
			UserBean bean = new UserBean(22);
			bean.errno = response.errno;
			bean.source = source;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		UserBean bean = new UserBean(22);
		bean.errno = errno;
		bean.errmsg = errMsg;
		bean.source = source;
		EventBusFacade.post(bean);
	}

}
