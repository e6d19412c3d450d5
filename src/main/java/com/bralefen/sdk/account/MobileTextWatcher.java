package com.bralefen.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed mobile number on the register screen.
 */
class MobileTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    MobileTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mobile = s.toString().trim();
        activity.updateNextButton();
    }
}
