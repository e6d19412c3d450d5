/*
 * Publishes the outcome of a notice request as a UserBean of type 32, echoing the userId and
 * notice given at construction. Success posts the userId and notice without reading the reply, so
 * even a null reply produces an event. A failure posts the userId, the errno and the raw server
 * message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class NoticeListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;

	final String userId;
	final String notice;
	
	NoticeListener(UserHttpManager manager, String userId, String notice) {
		this.manager = manager;
		this.userId = userId;
		this.notice = notice;
	}
	
	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {
		UserBean bean = new UserBean(32);
		bean.mUserId = this.userId;
		bean.notice = this.notice;
		EventBusFacade.post(bean);
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		
		UserBean bean = new UserBean(32);
		bean.mUserId = this.userId;
		bean.errno = errno;
		bean.errmsg = msg;
		EventBusFacade.post(bean);
	}

}
