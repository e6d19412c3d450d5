/*
 * Handles the wallet response requested after each successful live start. It copies
 * data.account.income_p into liveData.pullUrl and leaves that field unchanged if either object is
 * missing; a failure is only logged.
 */
package com.bralefen.sdk.live.recorder;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import org.json.JSONObject;

class UserPocketListener implements HttpListener {
    final LivingManager manager;

    UserPocketListener(LivingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object object) {
        handlePocketResponse((JSONObject) object);
    }

    public void handlePocketResponse(JSONObject object) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestGetUserPocketNew:" + object.toString());
        // Both levels are read with optJSONObject, so a response of an unexpected shape is skipped
        // without throwing.
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            JSONObject account = data.optJSONObject("account");
            if (account != null) {
                manager.liveData.pullUrl = account.optString("income_p");
            }
        }
    }

    @Override
    public void onFailure(HttpError error) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestGetUserPocketNew:" + error.getMessage());
    }
}
