/*
 * Reports the outcome of a request tied to one user id as a UserBean event with code 9 carrying
 * that id. Success posts only the id. Failure first has the owning UserHttpManager check errno for
 * an invalid token, then adds errno but not the message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class UserIdResponseListener  implements ModelRequestListener<BaseBean> {
    final UserHttpManager httpManager;
    /**
     * This id is copied into both events because the response body is never read.
     */
    final String userId;

    UserIdResponseListener(UserHttpManager httpManager, String userId) {
        this.httpManager = httpManager;
        this.userId = userId;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleUserIdResponse(response);
    }

    public void handleUserIdResponse(BaseBean response) {
        UserBean bean = new UserBean(9);
        bean.mUserId = userId;
        EventBusFacade.post(bean);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        UserBean bean = new UserBean(9);
        bean.mUserId = userId;
        bean.errno = errno;
        EventBusFacade.post(bean);
    }
}
