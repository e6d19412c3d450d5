/*
 * Reacts to edits of the count field by flagging counts above 100 with countIndicator and
 * warningView, then re-checks amountView against balanceView for insufficientIndicator.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class CountTextWatcher implements TextWatcher {
    final GiftPanel panel;

    CountTextWatcher(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s.toString())) {
            // INVISIBLE rather than GONE keeps the warning's space in the layout, so clearing the
            // field does not shift the surrounding views.
            panel.warningView.setVisibility(View.INVISIBLE);
            panel.countIndicator.setSelected(false);
        } else {
            Integer num = Integer.valueOf(Integer.parseInt(s.toString()));
            // The limit is exclusive: 100 hides the warning and 101 shows it. Text that is not
            // numeric, or is outside int range, makes parseInt throw.
            if (num > 100) {
                panel.countIndicator.setSelected(true);
                panel.warningView.setVisibility(View.VISIBLE);
            } else {
                panel.countIndicator.setSelected(false);
                panel.warningView.setVisibility(View.INVISIBLE);
            }
        }

        // Unlike the count check above, an empty amount or balance leaves insufficientIndicator as
        // it was instead of clearing it.
        if (!TextUtils.isEmpty(panel.amountView.getText().toString()) && !TextUtils.isEmpty(panel.balanceView.getText().toString())) {
            if (Long.parseLong(panel.amountView.getText().toString()) < Long.parseLong(panel.balanceView.getText().toString())) {
                panel.insufficientIndicator.setSelected(true);
            } else {
                panel.insufficientIndicator.setSelected(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
