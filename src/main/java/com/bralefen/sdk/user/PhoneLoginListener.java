/*
 * Handles a phone-number login reply. On a non-null success body it saves the account, marks the
 * user source as mobile and stores the phone number given at construction, then posts a UserBean
 * event with code 14 holding the account and its errno. On failure it checks errno for an invalid
 * token and posts code 14 with errno and the message mapped by resolveErrorMessage.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;

class PhoneLoginListener implements ModelRequestListener<AuthorBean> {
    final UserHttpManager httpManager;
    final String phoneNumber;

    PhoneLoginListener(UserHttpManager httpManager, String phoneNumber) {
        this.httpManager = httpManager;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResponse(AuthorBean response) {
        handlePhoneLoginSuccess(response);
    }

    public void handlePhoneLoginSuccess(AuthorBean anchorBean) {
        // A null body posts no event at all, so subscribers waiting on code 14 receive nothing in
        // that case.
        if (anchorBean != null) {
            UserManager.saveUser(anchorBean);
            UserUtils.setUserSource("mobile");
            UserUtils.setUserPhoneNumber(phoneNumber);
            UserBean bean = new UserBean(14);
            bean.anchorBean = anchorBean;
            bean.errno = anchorBean.errno;
            EventBusFacade.post(bean);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        LogUtils.d("UserHttpManager", "login msg = " + msg + "errno=" + errno);
        String value = httpManager.resolveErrorMessage(errno, msg);
        UserBean bean = new UserBean(14);
        bean.errno = errno;
        bean.errmsg = value;
        EventBusFacade.post(bean);
    }
}
