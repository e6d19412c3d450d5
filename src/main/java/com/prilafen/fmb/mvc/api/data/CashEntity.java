package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * The F-coin to balance exchange options (Gson on the answer of
 * /account/get_fcion_exchange_rmb_list); enough tells whether the user has the coins for it.
 */
public class CashEntity extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private double money;
            private double f_cion;
            private boolean enough;

            public double getMoney() {
                return money;
            }

            public double getF_cion() {
                return f_cion;
            }

            public boolean isEnough() {
                return enough;
            }
        }
    }
}
