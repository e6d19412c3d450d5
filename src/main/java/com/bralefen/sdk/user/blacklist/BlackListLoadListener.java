/*
 * Receives the downloaded blacklist and hands its users to BlackManager.syncBlackList, which
 * refreshes both the cached uid set and the database rows. It then posts a UserBean of type 27 to
 * announce the refresh.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

/**
 * 黑名单列表加载回调
 */
class BlackListLoadListener implements ModelRequestListener<BlackListBean> {

    final BlackManager manager;

    BlackListLoadListener(BlackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(BlackListBean response) {
        handleSuccess(response);
    }

    public void handleSuccess(BlackListBean blackList) {
        manager.syncBlackList(blackList.users);
        EventBusFacade.post(new UserBean(27));
    }

    /**
     * A failed load is dropped silently: no event and no toast, and the cache and database keep
     * their previous contents.
     */
    @Override
    public void onFailure(HttpError error, int errno, String msg) {
    }
}
