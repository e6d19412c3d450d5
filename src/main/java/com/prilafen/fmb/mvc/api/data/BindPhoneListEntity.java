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
        private String head_pic;
        private String nick_name;

        public int getAccount_type() {
            return account_type;
        }

        public String getBind_account() {
            return bind_account;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
