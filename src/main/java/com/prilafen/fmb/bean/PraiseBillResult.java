package com.prilafen.fmb.bean;

/**
 * Reply to praising a bill: result is true when the praise was taken.
 */
public class PraiseBillResult {

    private String ret_code;
    private String ret_msg;
    private boolean result;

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

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
