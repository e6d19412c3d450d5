package com.prilafen.fmb.bean;

/**
 * Reply to deleting a bill: result is true when it was deleted.
 */
public class DeleteBillResult extends BaseResult {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
