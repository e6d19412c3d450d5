package com.prilafen.fmb.bean;

/**
 * Reply to praising a bill: result is true when the praise was taken.
 */
public class PraiseBillResult extends BaseResult {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
