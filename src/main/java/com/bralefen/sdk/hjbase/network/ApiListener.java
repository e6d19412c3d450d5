package com.bralefen.sdk.hjbase.network;

import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.GiftListCache;

import java.util.List;

/**
 * A gift list callback that wants only the lists: the cached one (when there is one) and the one
 * fetched from the server both reach onApiSuccess; failures are dropped.
 */
public abstract class ApiListener implements GiftListCache.GiftListCallback {

    public abstract void onApiSuccess(Object data);

    @Override
    public void onSuccess(List<GiftBean> giftList) {
        if (giftList != null) {
            onApiSuccess(giftList);
        }
    }

    @Override
    public void onSuccessWithCache(List<GiftBean> giftList, boolean fromNet) {
        if (giftList != null) {
            onApiSuccess(giftList);
        }
    }

    @Override
    public void onFailure() {
    }
}
