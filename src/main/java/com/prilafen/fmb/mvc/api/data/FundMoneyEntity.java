package com.prilafen.fmb.mvc.api.data;

/**
 * Funds of one activity (get_activity_can_used_funds): the sign-up fees taken in, and what may be
 * drawn now.
 */
public class FundMoneyEntity {

    private String ret_code;
    private String ret_msg;
    private ResultBean result;

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String fundTotal;
        private String fundCanApply;

        public String getFundTotal() {
            return fundTotal;
        }

        public String getFundCanApply() {
            return fundCanApply;
        }
    }
}
