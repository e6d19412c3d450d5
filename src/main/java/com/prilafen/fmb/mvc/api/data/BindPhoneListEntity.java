package com.prilafen.fmb.mvc.api.data;

/**
 * The answer of /user/get_bind_account: the account of the asked kind bound to the user (null
 * when none); account_type 1 is a phone.
 */
public class BindPhoneListEntity extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int account_type;
        private String bind_account;
        public int getAccount_type() {
            return account_type;
        }

        public String getBind_account() {
            return bind_account;
        }
    }
}
