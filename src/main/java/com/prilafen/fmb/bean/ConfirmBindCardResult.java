/*
 * Holds a status code, a message and one nested result of three strings: card_top, card_last and
 * bankcode. All accessors store and return values unchanged, and the nested result is null until
 * setResult runs.
 */
package com.prilafen.fmb.bean;

public class ConfirmBindCardResult {

    private String ret_code;
    private String ret_msg;
    private ResultEntity result;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        /**
         * card_top and card_last are kept as separate strings. Nothing here joins them or checks
         * their length or characters.
         */
        private String card_top;
        private String card_last;
        /**
         * bankcode is stored as given, with no lookup or format check.
         */
        private String bankcode;

        /**
         * The setters here are declared in a different order from the fields, but each still
         * writes only its own field.
         */
        public void setCard_last(String card_last) {
            this.card_last = card_last;
        }

        public void setCard_top(String card_top) {
            this.card_top = card_top;
        }

        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }

        public String getCard_last() {
            return card_last;
        }

        public String getCard_top() {
            return card_top;
        }

        public String getBankcode() {
            return bankcode;
        }
    }
}
