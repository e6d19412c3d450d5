package com.prilafen.fmb.mvc.api.data;

/**
 * The answer of sending a verify code: result true when the code was sent.
 */
public class VerifyCodeResult extends BaseResult {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
