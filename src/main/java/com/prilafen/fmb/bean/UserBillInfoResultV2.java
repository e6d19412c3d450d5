/*
 * Holds a profit-summary response: a status code, a message and one ResultEntity with invested
 * money, profit or loss, profit ratio and a start and end date. Each field has a bare setter and
 * getter, and result stays null until set.
 */
package com.prilafen.fmb.bean;

/**
 * 获取我的页面的个人帐号资产
 */
public class UserBillInfoResultV2 {
    /**
     * ret_code : 200
     * ret_msg : 查询帐户信息成功！
     * result : {
     "invest_money": 50,
     "profit_loss": -0.7,
     "profit_ratio": "-1.40",
     "start_date": "20160617",
     "end_date": "20170116",
     }
     */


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

    /**
     * Values come straight from the response; nothing here derives profit_ratio from profit_loss
     * and invest_money.
     */
    public static class ResultEntity {
        /**
         * invest_money : 50
         * profit_loss : -0.7
         * profit_ratio : -1.40
         * start_date : 20160617
         * end_date : 20170116
         */

        private double invest_money;
        /**
         * May be negative, as in the sample -0.7 for a loss.
         */
        private double profit_loss;
        /**
         * A String, so the server's formatting, such as "-1.40" with two decimals, is kept as is;
         * parse it before doing arithmetic.
         */
        private String profit_ratio;
        /**
         * Both dates stay as raw strings, with no parsing or validation here.
         */
        private String start_date;
        private String end_date;

        public void setInvest_money(double invest_money) {
            this.invest_money = invest_money;
        }

        public void setProfit_loss(double profit_loss) {
            this.profit_loss = profit_loss;
        }

        public void setProfit_ratio(String profit_ratio) {
            this.profit_ratio = profit_ratio;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public double getInvest_money() {
            return invest_money;
        }

        public double getProfit_loss() {
            return profit_loss;
        }

        public String getProfit_ratio() {
            return profit_ratio;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }
    }
}
