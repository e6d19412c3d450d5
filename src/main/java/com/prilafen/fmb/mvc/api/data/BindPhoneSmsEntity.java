package com.prilafen.fmb.mvc.api.data;

/**
 * The answer of /user/check_bind_account: the SMS code sent to the number, and whether the number
 * is free to bind.
 */
public class BindPhoneSmsEntity extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String verify_code;
        private boolean account_flag;

        public String getVerify_code() {
            return verify_code;
        }

        public boolean isAccount_flag() {
            return account_flag;
        }
    }
}
