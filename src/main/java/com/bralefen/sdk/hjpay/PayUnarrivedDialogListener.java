package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbaseui.dialog.ConfirmDialog;

/**
 * The "paid but coins not arrived yet" notice: either button closes the charge screen.
 */
class PayUnarrivedDialogListener implements ConfirmDialog.DialogListener {
    final PaymentBaseActivity activity;

    PayUnarrivedDialogListener(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        activity.finish();
    }
}
