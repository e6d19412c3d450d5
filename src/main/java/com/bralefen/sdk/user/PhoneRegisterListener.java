/*
 * Handles a phone registration reply by following the phone login path, with two additions. It
 * also marks the account as having a password, and after posting the code 15 event it fetches the
 * full profile and runs the login task. On failure it checks errno for an invalid token and posts
 * code 15 with errno and the message from resolveErrorMessage.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;

class PhoneRegisterListener implements ModelRequestListener<AuthorBean> {

    final UserHttpManager httpManager;
    final String phoneNumber;

    PhoneRegisterListener(UserHttpManager httpManager, String phoneNumber) {
        this.httpManager = httpManager;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResponse(AuthorBean response) {
        handlePhoneRegisterSuccess(response);
    }

    public void handlePhoneRegisterSuccess(AuthorBean anchorBean) {
        if (anchorBean != null) {
            UserManager.saveUser(anchorBean);
            // The password flag is set to true unconditionally on any non-null registration reply.
            UserUtils.setHasPassword(true);
            UserUtils.setUserSource("mobile");
            UserUtils.setUserPhoneNumber(phoneNumber);
            UserBean bean = new UserBean(15);
            bean.anchorBean = anchorBean;
            bean.errno = anchorBean.errno;
            EventBusFacade.post(bean);
            // The profile request comes after saveUser and after the event, so it runs once the
            // new account is stored. A null body skips both this request and the login task.
            httpManager.getUser(UserUtils.getUserId(), null);
            TaskManager.getInstance().execTask(TaskManager.TaskId.Login, anchorBean);

        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        LogUtils.d("UserHttpManager", "login msg = " + msg + "errno=" + errno);
        String value = httpManager.resolveErrorMessage(errno, msg);
        UserBean bean = new UserBean(15);
        bean.errno = errno;
        bean.errmsg = value;
        EventBusFacade.post(bean);
    }
}
