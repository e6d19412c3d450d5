/*
 * Gson reads result as a boolean.
 */
package com.prilafen.fmb.mvc.api.data;

/**
 * The answer of /user/un_bind_account.
 */
public class UnBindEntity extends BaseResult {

    /**
     * When the key is missing, isResult() gives false.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
