/*
 * Carries a phone-binding reply: a status code, a message and a boolean result, exposed both as
 * public fields and through getters and setters.
 */
package com.prilafen.fmb.mvc.api.data;

public class BindPhoneEntity {
    public String ret_code;
    public String ret_msg;
    /**
     * Defaults to false until set.
     */
    public boolean result;

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public String getRet_code() {
        return ret_code;
    }

    public boolean getResult() {
        return result;
    }
}
