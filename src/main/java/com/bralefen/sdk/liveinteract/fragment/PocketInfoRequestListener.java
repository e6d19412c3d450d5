/*
 * Reads the wallet response for the author: it expects a JSON object with a data object holding an
 * account field, parses that field into a PocketBean and passes its income to the fragment with
 * the flag set to true. A missing level, a failed parse or a request failure leaves the income
 * untouched.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.support.v4.app.Fragment;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.parser.BeanParser;
import com.bralefen.sdk.hjpay.wallet.PocketBean;

import org.json.JSONObject;

class PocketInfoRequestListener implements JsonRequestListener {

    final BaseInteractFragment fragment;

    PocketInfoRequestListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject bean) {
        if (bean != null && bean.has("data")) {
            JSONObject dataObject = bean.optJSONObject("data");
            if (dataObject != null && dataObject.has("account")) {

                PocketBean pocketBean = null;
                try {
                    // The account value is read with optString, so BeanParser receives its text
                    // form; a caught exception leaves pocketBean null.
                    pocketBean = BeanParser.parse(PocketBean.class, dataObject.optString("account"));
                } catch (IllegalAccessException | Fragment.InstantiationException e) {
                    LogUtils.printStackTrace(e);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }

                if (pocketBean != null) {
                    fragment.addIncome(pocketBean.getIncome(), true);
                }
            }
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String message) {

    }
}
