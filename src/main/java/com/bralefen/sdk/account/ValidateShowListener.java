/*
 * Opens the soft keyboard for codeEditText when the dialog appears. Running in onShow means the
 * request comes only after the dialog window is displayed. SHOW_IMPLICIT marks it as a request the
 * user did not make explicitly.
 */
package com.bralefen.sdk.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class ValidateShowListener implements DialogInterface.OnShowListener {

    final ValidateCodeDialog dialogHolder;

    ValidateShowListener(ValidateCodeDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        InputMethodManager inputManager = (InputMethodManager) dialogHolder.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(dialogHolder.codeEditText, InputMethodManager.SHOW_IMPLICIT);

    }
}
