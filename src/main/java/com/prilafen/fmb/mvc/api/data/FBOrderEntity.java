package com.prilafen.fmb.mvc.api.data;

/**
 * A recharge order made before paying by WeChat (Gson on the answer of /deposit/deposit_fcoin_order).
 */
public class FBOrderEntity extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String deposit_num;
        private double money_amount;

        public String getDeposit_num() {
            return deposit_num;
        }

        public double getMoney_amount() {
            return money_amount;
        }
    }
}
