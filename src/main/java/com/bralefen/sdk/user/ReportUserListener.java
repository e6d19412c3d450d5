/*
 * Reports the outcome of a user-report request as a UserBean event with code 10, carrying the
 * relate id from construction. Success posts only the id. Failure first has the owning
 * UserHttpManager check errno for an invalid token, then adds errno to the event but drops the
 * message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class ReportUserListener implements ModelRequestListener<BaseBean> {
    final UserHttpManager httpManager;
    /**
     * This id is copied into both events, since the response body is ignored.
     */
    final String relateId;

    ReportUserListener(UserHttpManager httpManager, String relateId) {
        this.httpManager = httpManager;
        this.relateId = relateId;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleReportUserSuccess(response);
    }

    public void handleReportUserSuccess(BaseBean response) {
        UserBean bean = new UserBean(10);
        bean.mRelateId = relateId;
        EventBusFacade.post(bean);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        UserBean bean = new UserBean(10);
        bean.mRelateId = relateId;
        bean.errno = errno;
        EventBusFacade.post(bean);
    }
}
