package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbaseui.dialog.ConfirmDialog;

/**
 * After the user came back from WeChat: "payment done" or "payment had a problem" ends the
 * cashier page with that result.
 */
class H5PayConfirmListener implements ConfirmDialog.DialogListener {
    final H5PayActivity activity;

    H5PayConfirmListener(H5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.finish();
        activity.onPayFinish(true);
    }

    @Override
    public void onNegativeClick() {
        activity.finish();
        activity.onPayFinish(false);
    }
}
