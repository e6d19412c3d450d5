package com.prilafen.fmb.mvc.api.data;

/**
 * The answer of /user/un_bind_account.
 */
public class UnBindEntity {

    private String ret_code;
    private String ret_msg;
    private boolean result;

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public boolean isResult() {
        return result;
    }
}
