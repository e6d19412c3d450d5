package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

/**
 * The answer to a batch of likes; the hearts were already drawn, so only failures are logged.
 */
class PraiseRequestListener implements ModelRequestListener<BaseBean> {
    PraiseRequestListener(BaseInteractFragment fragment) {
    }

    @Override
    public void onResponse(BaseBean response) {
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d("PraiseRequestListener", "praise failed:", errno, msg);
    }
}
