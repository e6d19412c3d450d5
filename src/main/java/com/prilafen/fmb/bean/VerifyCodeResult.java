package com.prilafen.fmb.bean;

/**
 * Reply to sending a verify code: result is false when the account does not exist.
 */
public class VerifyCodeResult extends BaseResult {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
