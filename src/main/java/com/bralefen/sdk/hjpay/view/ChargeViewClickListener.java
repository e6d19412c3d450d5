package com.bralefen.sdk.hjpay.view;

import android.view.View;

/**
 * A tap on the free-amount field: it becomes the chosen charge and takes the typing.
 */
class ChargeViewClickListener implements View.OnClickListener {
    final ChargeView chargeView;

    ChargeViewClickListener(ChargeView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public void onClick(View v) {
        chargeView.setEditMode(true);
        chargeView.valueInput.requestFocus();
        chargeView.toggleKeyboard(true);
        if (chargeView.valueChangeListener != null) {
            chargeView.valueChangeListener.onValueChanged();
        }
    }
}
