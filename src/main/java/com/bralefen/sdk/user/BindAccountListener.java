/*
 * Turns the result of an account-bind request into a UserBean event of type 20 posted on the event
 * bus. The source and rid given at construction are echoed back in the event, because the server
 * reply is only read for its errno. On success with source "mobile", the stored has-password flag
 * is set first. On failure, the manager checks the errno for an invalid token and resolves the
 * message before the event is posted.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.BindBean;
import com.bralefen.sdk.user.bean.UserBean;

import java.util.ArrayList;

class BindAccountListener implements ModelRequestListener<BaseBean> {
	
	final UserHttpManager manager;
	
	final String source;
	final String rid;
	
	BindAccountListener(UserHttpManager manager, String source, String rid) {
		this.manager = manager;
		this.source = source;
		this.rid = rid;
	}

	@Override
	public void onResponse(BaseBean response) {
		handleResponse(response);
	}
	
	public void handleResponse(BaseBean response) {
		if (response != null) {
			// Only the "mobile" source marks the account as having a password; other sources leave
			// the flag unchanged.
			if ("mobile".equals(source)) {
				UserUtils.setHasPassword(true);
			}
			
			UserBean bean = new UserBean(20);
			bean.binds = new ArrayList<BindBean>();
			BindBean bindBean = new BindBean();
			bindBean.rid = rid;
			bindBean.source = source;
			bean.binds.add(bindBean);
			bean.errno = response.errno;
			bean.source = source;
			EventBusFacade.post(bean);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		LogUtils.d("devlog", "errMsg=" + errMsg);
		UserBean bean = new UserBean(20);
		bean.errno = errno;
		bean.errmsg = errMsg;
		bean.source = source;
		EventBusFacade.post(bean);
	}

}
