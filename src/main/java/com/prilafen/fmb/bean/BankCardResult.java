/*
 * Holds a reply listing bound bank cards: String ret_code and ret_msg, plus a result list of
 * ResultEntity rows. Each row has card_top, card_last, phone, bankcode, card_name, bindid and
 * bindvalidthru. Unlike AboutResult, result is a list here, so callers iterate it, and the getter
 * returns null until a list is assigned.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class BankCardResult {

    /**
     * result : [{"card_last":"1234","phone":"1234","card_top":"6228","bankcode":"ABC","bindvalidthru":"0000","card_name":"abcd","bindid":"bindid"}]
     * ret_code : 0
     * ret_msg : ok
     */
    private String ret_code;
    private String ret_msg;
    /**
     * card_last : 1234
     * phone : 1234
     * card_top : 6228
     * bankcode : ABC
     * bindvalidthru : 0000
     * card_name : abcd
     * bindid : bindid
     */
    private List<ResultEntity> result;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        /**
         * card_top and card_last are Strings, unlike bindvalidthru, so leading zeros in them are
         * kept.
         */
        private String card_last;
        private String phone;
        private String card_top;
        private String bankcode;
        /**
         * Declared int although the sample writes 0000, so a value parsed into it keeps no leading
         * zeros and reads back as 0.
         */
        private int bindvalidthru;
        private String card_name;
        /**
         * bindid is a String that nothing here parses or checks.
         */
        private String bindid;

        public void setCard_last(String card_last) {
            this.card_last = card_last;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCard_top(String card_top) {
            this.card_top = card_top;
        }

        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }

        public void setBindvalidthru(int bindvalidthru) {
            this.bindvalidthru = bindvalidthru;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setBindid(String bindid) {
            this.bindid = bindid;
        }

        public String getCard_last() {
            return card_last;
        }

        public String getPhone() {
            return phone;
        }

        public String getCard_top() {
            return card_top;
        }

        public String getBankcode() {
            return bankcode;
        }

        public int getBindvalidthru() {
            return bindvalidthru;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getBindid() {
            return bindid;
        }
    }
}
