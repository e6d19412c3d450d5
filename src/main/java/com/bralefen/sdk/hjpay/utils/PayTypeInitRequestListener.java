/*
 * Handles the charge-pack response of the pay-type lookup: writes PayHelper's shared payMethod and
 * initInProgress, then tells the waiting listener which method was chosen.
 */
package com.bralefen.sdk.hjpay.utils;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;

final class PayTypeInitRequestListener implements ModelRequestListener<ChargePackBean> {
    final PayTypeInitialListener listener;
    final boolean showErrorTip;

    PayTypeInitRequestListener(PayTypeInitialListener listener, boolean showErrorTip) {
        this.listener = listener;
        this.showErrorTip = showErrorTip;
    }

    @Override
    public void onResponse(ChargePackBean response) {
        handlePackResponse(response);
    }

    public void handlePackResponse(ChargePackBean packBean) {
        LogUtils.d(PayHelper.TAG, "initPayType:partner:onResponse:response:", packBean);

        // The in-progress flag is cleared on both paths so that a later initPayType can start a
        // new lookup.
        PayHelper.initInProgress = false;
        // Any partner pack selects the partner method, e.g. three packs give PAY_METHOD_PARTNER; a
        // null bean or an empty pack_list selects the platform method.
        if (packBean == null || Utils.isListEmpty(packBean.pack_list)) {
            PayHelper.payMethod = PayHelper.PAY_METHOD_BRALEFEN;
        } else {
            PayHelper.payMethod = PayHelper.PAY_METHOD_PARTNER;
        }

        if (listener != null) {
            listener.onInit(PayHelper.payMethod);
        }
    }

    @Override
    public void onFailure(HttpError error, int code, String msg) {
        LogUtils.d(PayHelper.TAG, "initPayType:partner:onFailure:errno:", code, "msg:", msg);

        // On failure payMethod keeps its value and the listener is not called, so a caller waiting
        // to open a screen gets only the optional toast.
        PayHelper.initInProgress = false;
        if (showErrorTip) {
            ToastUtils.showShort(AppConfig.getAppContext(), R.string.hj_pay_goods_info_failure);
        }
    }
}
