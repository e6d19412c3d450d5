package com.prilafen.fmb.bean;

/**
 * Reply to querying a payment order: result is the order state as text, "1" when paid.
 */
public class QueryOrderResult extends BaseResult {

    private String result;

    public String getResult() {
        return result;
    }
}
