package com.prilafen.fmb.bean;

/**
 * Reply to querying a payment order: result is the order state as text, "1" when paid.
 */
public class QueryOrderResult {

    private String ret_code;
    private String ret_msg;
    private String result;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
