package com.bralefen.sdk.hjpay.view;

import android.view.View;

/**
 * A tap in the amount input: as a tap on its field.
 */
class ValueInputClickListener implements View.OnClickListener {
    final ChargeView chargeView;

    ValueInputClickListener(ChargeView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public void onClick(View v) {
        chargeView.performClick();
    }
}
