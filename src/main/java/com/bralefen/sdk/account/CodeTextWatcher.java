package com.bralefen.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed code (SMS code on the validate screen, captcha in its dialog) and enables the
 * submit button while there is one.
 */
class CodeTextWatcher implements TextWatcher {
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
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
