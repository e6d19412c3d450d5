package com.prilafen.fmb.bean;

/**
 * Reply to resetting the password: result is true when the new password was saved.
 */
public class ReStePassResult extends BaseResult {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
