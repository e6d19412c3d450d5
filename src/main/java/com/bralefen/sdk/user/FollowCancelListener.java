/*
 * Reports the outcome of an unfollow request as a UserBean event with code 4 that carries the
 * target user id, so subscribers know which user it concerns. Success posts only the id; failure
 * first has the owning UserHttpManager check errno for an invalid token, then adds errno and the
 * server message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class FollowCancelListener implements ModelRequestListener<BaseBean> {
    final UserHttpManager httpManager;
    /**
     * This is the id given when the request was built, and it is copied into every event because
     * the response body is only logged.
     */
    final String userId;

    FollowCancelListener(UserHttpManager httpManager, String userId) {
        this.httpManager = httpManager;
        this.userId = userId;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleFollowCancelSuccess(response);
    }

    public void handleFollowCancelSuccess(BaseBean response) {
        LogUtils.d("UserHttpManager", "followCancel:onResponse:response=" + response);
        UserBean bean = new UserBean(4);
        bean.mUserId = userId;
        EventBusFacade.post(bean);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d("UserHttpManager", "followCancel:onFailure:errno=" + errno + "msg=" + msg);
        httpManager.checkTokenInvalid(errno);
        UserBean bean = new UserBean(4);
        bean.mUserId = userId;
        bean.errno = errno;
        bean.errmsg = msg;
        EventBusFacade.post(bean);
    }
}
