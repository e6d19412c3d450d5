/*
 * Stores the fetched user profile and announces it as a UserBean of type 31. A non-null AuthorBean
 * is saved through UserManager before the event is posted, so subscribers that read stored user
 * data see the new values. A failure posts the raw server message, not one resolved by the
 * manager.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;

class GetUserListener implements ModelRequestListener<AuthorBean> {
	
	final UserHttpManager manager;
	
	GetUserListener(UserHttpManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onResponse(AuthorBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(AuthorBean anchor) {
		
		if (anchor != null) {
			UserManager.saveUser(anchor);

			UserBean bean = new UserBean();
			// The no-argument constructor is used here, so the type is set after construction.
			bean.type = 31;
			bean.anchorBean = anchor;
			bean.errno = anchor.errno;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		LogUtils.d("UserHttpManager", "getUser:onFailure:msg = " + msg + "errno="
				+ errno);
		
		manager.checkTokenInvalid(errno);
		
		UserBean bean = new UserBean();
		bean.type = 31;
		bean.errno = errno;
		bean.errmsg = msg;
		EventBusFacade.post(bean);
	}

}
