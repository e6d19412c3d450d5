package com.prilafen.fmb.mvc.api.data;

/**
 * My F-coins, their value in RMB and the rate (Gson on the answer of /account/get_my_fcion).
 */
public class MeFBpagerEntity extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private double f_cion;
        private double convertible_money;
        private double rmb_to_fcion_rate;

        public double getF_cion() {
            return f_cion;
        }

        public double getConvertible_money() {
            return convertible_money;
        }

        public double getRmb_to_fcion_rate() {
            return rmb_to_fcion_rate;
        }
    }
}
