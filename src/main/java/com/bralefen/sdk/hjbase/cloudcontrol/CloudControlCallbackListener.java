/*
 * Handles the reply to a cloud-control request that was sent with a callback. Non-empty data goes
 * to CloudControlManager.applyResponse with callback true, so each parsed item is saved and also
 * posted on the event bus.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class CloudControlCallbackListener implements ModelRequestListener<BaseBean> {

    final CloudControlManager cloudControl;
    CloudControlCallbackListener(CloudControlManager cloudControl) {
        this.cloudControl = cloudControl;
    }

    @Override
    public void onResponse(BaseBean element) {
        handleResponse(element);
    }


    public void handleResponse(BaseBean info) {
        if (info != null && !TextUtils.isEmpty(info.data)) {
            LogUtils.d(CloudControlManager.TAG, "返回结果：" + info.data);
            cloudControl.applyResponse(info.data, true);
        } else {
            LogUtils.d(CloudControlManager.TAG, "result = null");
        }
    }

    /**
     * A failed request is only logged. Cached entries stay as they were and nothing is posted.
     */
    @Override
    public void onFailure(HttpError error, int errorNo, String errorMsg) {
        LogUtils.d(CloudControlManager.TAG, "result = 失败");
    }
}
