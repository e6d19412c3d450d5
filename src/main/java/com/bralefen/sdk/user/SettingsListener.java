/*
 * Reports the outcome of a settings update as a UserBean event with code 7. Success logs the
 * response and posts a bare event. Failure logs errno and the message, has the owning
 * UserHttpManager check errno for an invalid token, and posts code 7 with errno, so subscribers
 * distinguish the two by errno alone.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class SettingsListener implements ModelRequestListener<BaseBean> {

    final UserHttpManager httpManager;

    SettingsListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleSettingsSuccess(response);
    }

    public void handleSettingsSuccess(BaseBean response) {
        LogUtils.d("UserHttpManager", "settings:onResponse:response=" + response);
        EventBusFacade.post(new UserBean(7));
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d("UserHttpManager", "settings:onFailure:errno=" + errno + "msg=" + msg);
        httpManager.checkTokenInvalid(errno);
        UserBean bean = new UserBean(7);
        bean.errno = errno;
        EventBusFacade.post(bean);
    }
}
