/*
 * Handles the result of an unblock request. On success it deletes the database row for the uid and
 * current user, drops the uid from the cached set if that set is loaded, posts a type 29 UserBean
 * and shows a toast. On failure it posts type 29 with the errno and a failure toast, leaving local
 * data unchanged.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

/**
 * 取消拉黑用户请求回调
 */
class UnblockUserListener implements ModelRequestListener<BaseBean> {

    final BlackManager manager;
    final String userId;

    UnblockUserListener(BlackManager manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleSuccess(response);
    }

    public void handleSuccess(BaseBean response) {
        manager.removeBlackBean(userId);

        if (manager.blackUidSet != null) {
            manager.blackUidSet.remove(userId);
        }
        // Unlike the failure path, no errno is copied onto this event, since the response is not
        // read at all.
        UserBean bean = new UserBean(29);
        bean.mUserId = userId;
        EventBusFacade.post(bean);
        ToastUtils.showShort(AppConfig.getAppContext(), "移出黑名单成功");
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        UserBean bean = new UserBean(29);
        bean.mUserId = userId;
        bean.errno = errno;
        EventBusFacade.post(bean);
        ToastUtils.showShort(AppConfig.getAppContext(), "移出黑名单失败");
    }
}
