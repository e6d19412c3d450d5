package com.bralefen.sdk.account;

import android.text.Editable;

/**
 * Keeps the typed code (SMS code on the validate screen, captcha in its dialog) and enables the
 * submit button while there is one.
 */
class CodeTextWatcher extends AfterTextWatcher {
    final ValidateCodeActivity activity;
    final ValidateCodeDialog dialog;

    CodeTextWatcher(ValidateCodeActivity activity) {
        this.activity = activity;
        this.dialog = null;
    }

    CodeTextWatcher(ValidateCodeDialog dialog) {
        this.activity = null;
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity != null) {
            activity.smsCode = s.toString().trim();
            activity.updateSubmitButton();
        } else {
            dialog.code = s.toString();
            dialog.updateConfirmState();
        }
    }
}
