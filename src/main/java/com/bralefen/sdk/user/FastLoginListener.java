/*
 * Handles the reply to a fast-login request. On a non-null success body it stores the account,
 * posts a UserBean event with code 13 holding the account and its errno, sets the stat agent's
 * user id, marks UserManager as logged in, then requests the full profile and runs the login task.
 * On failure it has the owning UserHttpManager check errno for an invalid token and posts code 13
 * with errno only, so subscribers tell the two outcomes apart by errno.
 */
package com.bralefen.sdk.user;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.qihoo.sdk.report.QHStatAgent;

class FastLoginListener implements ModelRequestListener<AuthorBean> {
    final UserHttpManager httpManager;

    FastLoginListener(UserHttpManager manager) {
        this.httpManager = manager;
    }

    @Override
    public void onResponse(AuthorBean response) {
        handleFastLoginSuccess(response);
    }

    public void handleFastLoginSuccess(AuthorBean anchorBean) {
        LogUtils.d("UserHttpManager", "onResponse:快速登录成功");
        if (anchorBean != null) {
            UserBean bean = new UserBean(13);
            // needAuth is a static flag on UserBean; it is set only when no user source is stored
            // yet, and nothing here clears it.
            if (TextUtils.isEmpty(UserUtils.getUserSource())) {
                UserBean.needAuth = true;
            }
            // The account is saved before the event and the profile request, so both run after the
            // new account is stored.
            UserManager.saveUser(anchorBean);
            bean.errno = anchorBean.errno;
            bean.anchorBean = anchorBean;
            EventBusFacade.post(bean);
            QHStatAgent.setUserId(AppConfig.getAppContext(),anchorBean.uid);
            UserManager.onLoginSuccess();
            httpManager.getUser(UserUtils.getUserId(), null);
            TaskManager.getInstance().execTask(TaskManager.TaskId.Login, anchorBean);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        LogUtils.d("UserHttpManager", "fastLogin msg = " + msg);
        UserBean bean = new UserBean(13);
        bean.errno = errno;
        EventBusFacade.post(bean);
        error.printStackTrace();
    }
}
