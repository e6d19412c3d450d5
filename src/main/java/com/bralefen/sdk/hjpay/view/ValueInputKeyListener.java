/*
 * Hides the soft keyboard when Enter is released in the amount input.
 */
package com.bralefen.sdk.hjpay.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the amount input closes the keyboard.
 */
class ValueInputKeyListener implements View.OnKeyListener {
    final ChargeView chargeView;

    ValueInputKeyListener(ChargeView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up is consumed; the Enter key-down and all other keys return false and go
        // on to the view.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            chargeView.toggleKeyboard(false);
            return true;
        }
        return false;
    }
}
