/*
 * Parses an account check reply into a flag and a verification code. When a key is missing, the
 * flag falls back to false and the code to an empty string, so neither is ever null after
 * construction.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class CheckAccountEntity {
    private boolean account_flag;
    private String verify_code;
    public CheckAccountEntity(JSONObject jo){
        this.verify_code= jo.optString("verify_code","");
        this.account_flag=jo.optBoolean("account_flag",false);
    }

    public boolean isAccount_flag() {
        return account_flag;
    }

    public void setAccount_flag(boolean account_flag) {
        this.account_flag = account_flag;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
