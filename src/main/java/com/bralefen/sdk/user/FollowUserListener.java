/*
 * Receives the result of a follow request for one user and turns it into a UserBean event of type
 * 3 on the event bus, carrying that user's id and the result errno. The success path posts only
 * when the server returned a body. The failure path first passes the errno to UserHttpManager's
 * invalid-token check, then always posts, adding the server message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

/**
 * 关注回调
 */
class FollowUserListener implements ModelRequestListener<BaseBean> {

    final UserHttpManager httpManager;
    final String userId;

    FollowUserListener(UserHttpManager httpManager, String userId) {
        this.httpManager = httpManager;
        this.userId = userId;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleSuccess(response);
    }

    /**
     * Leaves bean.errmsg unset. A null response is only logged and produces no event, so
     * subscribers hear nothing for it.
     */
    public void handleSuccess(BaseBean response) {
        LogUtils.d("UserHttpManager",
                "followUser:onResponse:response=" + response);
        if (response != null) {
            UserBean bean = new UserBean(3);
            bean.errno = response.errno;
            LogUtils.d("UserHttpManager",
                    "followUser:onResponse:bean.errno=" + bean.errno);
            bean.mUserId = userId;
            EventBusFacade.post(bean);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d("UserHttpManager",
                "followUser:onFailure:errno=" + errno + "msg=" + msg);
        // check invalid token.
        httpManager.checkTokenInvalid(errno);

        UserBean bean = new UserBean(3);
        bean.mUserId = userId;
        bean.errno = errno;
        bean.errmsg = msg;
        EventBusFacade.post(bean);
    }
}
