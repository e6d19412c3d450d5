package com.prilafen.fmb.mvc.api.data;

/**
 * The answer of resetting a password: result true when it was changed.
 */
public class ReStePassResult extends BaseResult {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
