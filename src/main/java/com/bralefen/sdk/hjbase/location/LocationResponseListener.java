package com.bralefen.sdk.hjbase.location;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import org.json.JSONObject;

/**
 * Stores the names map.getLocation gave (data.province, city, district, location) and tells the
 * AMap's listener; a refusal or failure leaves the place as it was.
 */
class LocationResponseListener implements HttpListener<JSONObject> {
    final AMap map;

    LocationResponseListener(AMap map) {
        this.map = map;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data == null || response.optInt("errno", -1) != 0) {
            LogUtils.d("AMap", "getLocation: " + response);
            return;
        }
        Location.setPlace(data.optString("province"), data.optString("city"),
                data.optString("district"), data.optString("location"));
        if (map.listener != null) {
            map.listener.onChange();
        }
    }

    @Override
    public void onFailure(HttpError error) {
        LogUtils.d("AMap", "getLocation: " + error.getMessage());
    }
}
