package com.prilafen.fmb.bean;

/**
 * Reply to binding a bank card: result is the request id the confirm step sends back.
 */
public class BindBankCardResult extends BaseResult {

    private String result;

    public String getResult() {
        return result;
    }
}
