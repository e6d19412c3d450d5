package com.bralefen.sdk.account;

import android.text.Editable;

/**
 * Keeps the typed mobile number on the register screen.
 */
class MobileTextWatcher extends AfterTextWatcher {
    final RegisterActivity activity;

    MobileTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mobile = s.toString().trim();
        activity.updateNextButton();
    }
}
