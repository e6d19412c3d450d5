/*
 * Delivers the user's list of bound accounts as a UserBean of type 21. On success the binds list
 * and errno are copied straight from the parsed BindsData. On failure the errno goes through the
 * manager's token check and message lookup before posting.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.BindsData;
import com.bralefen.sdk.user.bean.UserBean;

class GetBindsListener implements ModelRequestListener<BindsData> {
	
	final UserHttpManager manager;

	GetBindsListener(UserHttpManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(BindsData response) {
		handleResponse(response);
	}
	
	public void handleResponse(BindsData binds) {
		if (binds != null) {
			UserBean bean = new UserBean(21);
			bean.errno = binds.errno;
			// The list object from the reply is assigned into the event by reference, not copied.
			bean.binds = binds.binds;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		UserBean bean = new UserBean(21);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
