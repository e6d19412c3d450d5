/*
 * Holds one account-query response: a status code and message at the top, then a ResultEntity with
 * the user's balance, consumption, income and assets, which in turn nests a BillInterestEntity
 * with interest, balance and usable amounts. Field names mirror the keys of the sample response in
 * the class comment, and each field has a plain setter and getter with no checks or conversion.
 * Nothing is computed here. A field never set keeps Java's default of 0, or null for ret_code,
 * ret_msg, result and bill_interest, so readers must null-check the nested objects before walking
 * down.
 */
package com.prilafen.fmb.bean;

/**
 * 获取我的页面的个人帐号资产
 */
public class UserAccountResult {
    /**
     * ret_code : 200
     * ret_msg : 查询帐户信息成功！
     * result : {"user_id":3,"balance":6.28,"consumption":0,"update_time":1484103520000,"id":5,"income":0,"assets":76.28,"bill_interest":{"user_id":3,"interest_amount":0,"balance_amount":6.28,"id":2,"update_time":1484053140000,"valid_amount":0}}
     */

    private String ret_code;
    private String ret_msg;
    /**
     * Null until setResult is called; the getter hands back the same instance, so changes made
     * through it show in this response.
     */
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
     * Asset figures for one user. Amounts are doubles, so values like 6.28 are held only
     * approximately and should be rounded or formatted before display.
     */
    public static class ResultEntity {
        /**
         * user_id : 3
         * balance : 6.28
         * consumption : 0.0   //消费积分
         * update_time : 1484103520000
         * id : 5
         * income : 0.0        //累计收益
         * assets : 76.28      //总资产
         * bill_interest : {"user_id":3,"interest_amount":0,"balance_amount":6.28,"id":2,"update_time":1484053140000,"valid_amount":0}
         */

        private int user_id;
        private double balance;
        private double consumption;
        /**
         * Kept as a long because the sample's 13-digit value, 1484103520000, is far above int's
         * limit of 2147483647 and would overflow.
         */
        private long update_time;
        private int id;
        private double income;
        private double assets;
        /**
         * Null when the response omits the nested object or setBill_interest is never called.
         */
        private BillInterestEntity bill_interest;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setConsumption(double consumption) {
            this.consumption = consumption;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public void setAssets(double assets) {
            this.assets = assets;
        }

        public void setBill_interest(BillInterestEntity bill_interest) {
            this.bill_interest = bill_interest;
        }

        public int getUser_id() {
            return user_id;
        }

        public double getBalance() {
            return balance;
        }

        public double getConsumption() {
            return consumption;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public int getId() {
            return id;
        }

        public double getIncome() {
            return income;
        }

        public double getAssets() {
            return assets;
        }

        public BillInterestEntity getBill_interest() {
            return bill_interest;
        }

        /**
         * Interest record nested under ResultEntity. It carries its own id and user_id, separate
         * from the outer entity's; the sample shows id 2 against the outer id 5.
         */
        public static class BillInterestEntity {
            /**
             * user_id : 3
             * interest_amount : 0.0       //利息金额
             * balance_amount : 6.28        // 余额
             * id : 2
             * update_time : 1484053140000
             * valid_amount : 0.0           //可用余额
             */

            private int user_id;
            private double interest_amount;
            private double balance_amount;
            private int id;
            /**
             * Its own timestamp as a long, independent of the outer update_time; the two sample
             * values differ.
             */
            private long update_time;
            private double valid_amount;

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setInterest_amount(double interest_amount) {
                this.interest_amount = interest_amount;
            }

            public void setBalance_amount(double balance_amount) {
                this.balance_amount = balance_amount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUpdate_time(long update_time) {
                this.update_time = update_time;
            }

            public void setValid_amount(double valid_amount) {
                this.valid_amount = valid_amount;
            }

            public int getUser_id() {
                return user_id;
            }

            public double getInterest_amount() {
                return interest_amount;
            }

            public double getBalance_amount() {
                return balance_amount;
            }

            public int getId() {
                return id;
            }

            public long getUpdate_time() {
                return update_time;
            }

            public double getValid_amount() {
                return valid_amount;
            }
        }
    }
}
