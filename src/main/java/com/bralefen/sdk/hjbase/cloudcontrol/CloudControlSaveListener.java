/*
 * Handles the reply to a refresh that was sent without a callback. Non-empty data goes to
 * applyResponse with callback false, so items are saved and cached but not posted, because
 * fetchConfigs already posted the stale cached values.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class CloudControlSaveListener implements ModelRequestListener<BaseBean> {

    final CloudControlManager cloudControl;
    CloudControlSaveListener(CloudControlManager cloudControl) {
        this.cloudControl = cloudControl;
    }

    @Override
    public void onResponse(BaseBean element) {
        handleResponse(element);
    }


    /**
     * Null or empty data is logged and ignored, leaving the cache and the database unchanged.
     */
    public void handleResponse(BaseBean info) {
        if (info != null && !TextUtils.isEmpty(info.data)) {
            LogUtils.d(CloudControlManager.TAG, "返回结果：" + info.data);
            cloudControl.applyResponse(info.data, false);
        } else {
            LogUtils.d(CloudControlManager.TAG, "result = null");
        }
    }

    @Override
    public void onFailure(HttpError error, int errorNo, String errorMsg) {
        LogUtils.d(CloudControlManager.TAG, "result = 失败");
    }
}
