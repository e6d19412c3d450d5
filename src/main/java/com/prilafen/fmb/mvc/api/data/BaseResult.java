package com.prilafen.fmb.mvc.api.data;

/**
 * The envelope of every answer, without its result.
 */
public class BaseResult {

    private String ret_code;
    private String ret_msg;

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }
}
