/*
 * After each edit, stores the password in the register activity without trimming it, unlike the
 * mobile number, and lets the activity recompute its next button.
 */
package com.bralefen.sdk.account;

import android.text.Editable;

/**
 * Keeps the typed password on the register screen.
 */
class PasswordTextWatcher extends AfterTextWatcher {
    final RegisterActivity activity;

    PasswordTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.password = s.toString();
        activity.updateNextButton();
    }
}
