/*
 * Handles the result of a block request for one uid. On success it adds a database row for the
 * current user if none exists yet, adds the uid to BlackManager's cached set when that set is
 * loaded, posts a UserBean of type 28 and shows a success toast. On failure it posts the same
 * event type with the errno and shows an error toast.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.base.db.query.Condition;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

/**
 * 拉黑回调
 */
class BlockUserListener implements ModelRequestListener<BaseBean> {

    final BlackManager manager;
    final String userId;

    BlockUserListener(BlackManager manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleSuccess(response);
    }

    public void handleSuccess(BaseBean response) {
        BlackBean blackBean = new BlackBean(userId);
        blackBean.hostUserId = UserUtils.getUserId();

        // The count check keeps one row per uid and user, even if success arrives twice for the
        // same uid.
        if (manager.localDb.count(
                BlackBean.class,
                Condition.of("uid", "=", userId).and("hostUserId", "=",
                        UserUtils.getUserId())) <= 0) {
            manager.localDb.save(blackBean);
        }

        // A null set is left alone; it will include the new row when it is next loaded from the
        // database.
        if (manager.blackUidSet != null) {
            manager.blackUidSet.add(userId);
        }

        // add black success.
        if (response != null) {
            UserBean bean = new UserBean(28);
            bean.errno = response.errno;
            bean.mUserId = userId;
            EventBusFacade.post(bean);
        }

        ToastUtils.showShort(AppConfig.getAppContext(), "拉黑成功");
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        // add black failure.
        UserBean bean = new UserBean(28);
        bean.mUserId = userId;
        bean.errno = errno;
        EventBusFacade.post(bean);
        // Errno 1121 gets its own toast saying the block limit was exceeded; every other code gets
        // a retry-later toast.
        if (errno == 1121) {
            ToastUtils.showShort(AppConfig.getAppContext(),"亲，你拉黑的用户已超过限制");
        } else {
            ToastUtils.showShort(AppConfig.getAppContext(),"拉黑失败，请稍后重试");
        }
    }
}
