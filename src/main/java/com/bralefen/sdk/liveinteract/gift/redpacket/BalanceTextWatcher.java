/*
 * Keeps the panel's insufficientIndicator in step with the amount being typed, comparing it with
 * the number shown in balanceView on each text change.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * txt watcher
 */
class BalanceTextWatcher implements TextWatcher {
    final GiftPanel panel;

    BalanceTextWatcher(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        // Drops leading zeros but keeps a lone digit, so "007" becomes "7" and "000" becomes "0".
        while (str.startsWith("0") && str.length() > 1) {
            str = str.substring(1, str.length());
        }

        // An empty amount or balance clears the indicator; otherwise both texts must be plain
        // digit strings or Long.parseLong throws.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(panel.balanceView.getText().toString())) {
            if (Long.parseLong(str) < Long.parseLong(panel.balanceView.getText().toString())) {
                panel.insufficientIndicator.setSelected(true);
            } else {
                panel.insufficientIndicator.setSelected(false);
            }
        } else {
            panel.insufficientIndicator.setSelected(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
