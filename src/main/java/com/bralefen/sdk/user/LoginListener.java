/*
 * Completes a login by parsing the JSON reply into an AuthorBean. If that works, it marks the
 * login, registers the uid with the statistics agent, records an activation event, saves the user,
 * and stores the login source plus, for "mobile", the phone number. It then posts a UserBean of
 * type 1, asks the manager for the user profile and runs the tasks registered for login. A failure
 * is logged, checked for an invalid token and posted as type 1 with the resolved message.
 */
package com.bralefen.sdk.user;

import android.util.Log;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.utils.GsonUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.qihoo.sdk.report.QHStatAgent;

import org.json.JSONObject;

class LoginListener implements JsonRequestListener {
	
	final UserHttpManager manager;
	
	final String source;
	final String phoneNumber;
	
	LoginListener(UserHttpManager manager, String source, String phoneNumber) {
		this.manager = manager;
		this.source = source;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		LogUtils.d("UserHttpManager", "active:onResponse:jsonObject:" + jsonObject);
		AuthorBean anchorBean = GsonUtils.parseBaseBean(jsonObject.toString(),
				AuthorBean.class);
		// If parsing yields null, nothing is saved, no event is posted and no follow-up request is
		// made.
		if (null == anchorBean) {
			return;
		}
		LogUtils.d("UserHttpManager", "active:onResponse:response.data:"
				+ anchorBean.data);
		if (SDKCore.isDebugMode())
			Log.d("BRALEFEN_DEBUG", "active:onResponse:response.data:"
					+ anchorBean.data);

		UserManager.onLoginSuccess();

		QHStatAgent.setUserId(AppConfig.getAppContext(), anchorBean.uid);
		EventAgentWrapper.onActiveSucessEvent(AppConfig.getAppContext(), source);
		UserManager.saveUser(anchorBean);

		UserUtils.setUserSource(source);
		if ("mobile".equals(source)) {
			UserUtils.setUserPhoneNumber(phoneNumber);
		}

		UserBean bean = new UserBean(1);
		bean.anchorBean = anchorBean;
		bean.errno = anchorBean.errno;
		EventBusFacade.post(bean);

		// The user id comes from UserUtils rather than from anchorBean, and the second argument is
		// null.
		manager.getUser(UserUtils.getUserId(), null);

		TaskManager.getInstance().execTask(TaskManager.TaskId.Login,
				anchorBean);
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		LogUtils.d("UserHttpManager", "active:onFailure:msg:" + msg + "_errno:"
				+ errno);
		if (SDKCore.isDebugMode())
			Log.d("BRALEFEN_DEBUG", "active:onFailure:msg:" + msg + "_errno:"
					+ errno);
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);

		UserBean bean = new UserBean(1);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
