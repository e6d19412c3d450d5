package com.prilafen.fmb.bean;

/**
 * The envelope every reply starts with: ret_code "0" is success, ret_msg says why not.
 */
public class BaseResult {

    private String ret_code;
    private String ret_msg;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }
}
