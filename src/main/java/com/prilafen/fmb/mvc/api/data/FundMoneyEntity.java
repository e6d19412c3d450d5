package com.prilafen.fmb.mvc.api.data;

/**
 * Funds of one activity (get_activity_can_used_funds): the sign-up fees taken in, and what may be
 * drawn now.
 */
public class FundMoneyEntity extends BaseResult {

    private ResultBean result;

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
