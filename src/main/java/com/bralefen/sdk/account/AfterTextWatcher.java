package com.bralefen.sdk.account;

import android.text.TextWatcher;

/**
 * A TextWatcher of the account screens that acts only once the text has changed.
 */
abstract class AfterTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
