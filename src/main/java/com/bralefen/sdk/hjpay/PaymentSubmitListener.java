/*
 * Checks the charge button tap in order: no network, then a chosen pack, then a typed amount above
 * zero, and otherwise a prompt.
 */
package com.bralefen.sdk.hjpay;

import android.view.View;

import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;

/**
 * The charge button: pays the chosen pack, or else the amount typed in.
 */
class PaymentSubmitListener implements View.OnClickListener {
    final PaymentBaseActivity activity;

    PaymentSubmitListener(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, "网络连接异常");
        } else if (activity.selectedPackView != null && activity.selectedPackView.getItem() != null) {
            activity.payByChargePack();
        } else if (activity.customChargeView != null && activity.customChargeView.getChargeValue() > 0) {
            activity.payByCharge();
        } else {
            ToastUtils.showShort(activity, "请选择或输入充值金额");
        }
    }
}
