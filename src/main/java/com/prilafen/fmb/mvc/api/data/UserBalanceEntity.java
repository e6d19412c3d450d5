package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * The recharge options (RMB amount and the F-coins it buys), from /account/get_pre_recharge_list.
 * check is the option's selected state on the screen, not a server field.
 */
public class UserBalanceEntity extends BaseResult {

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
            private int f_cion;
            private boolean check;

            public double getMoney() {
                return money;
            }

            public int getF_cion() {
                return f_cion;
            }

            public boolean getCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
