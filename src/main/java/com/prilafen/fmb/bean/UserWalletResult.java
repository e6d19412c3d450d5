/*
 * Holds a wallet response: a status code, a message and a ResultEntity with the user's bill day,
 * total money and wallet type, plus a list of money entries. Each entry is a MoneyListEntity with
 * its amount, times and date. Getters and setters pass values through unchanged, and a field never
 * set keeps 0 or null.
 */
package com.prilafen.fmb.bean;

import java.util.List;

/**
 * 获取我的页面的个人帐号资产
 */
public class UserWalletResult {
    /**
     * ret_code : 200
     * ret_msg : 查询帐户信息成功！
     */

    private String ret_code;
    private String ret_msg;
    /**
     * Null until set, so callers check it before reading wallet details.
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
     * Summary for one user's wallet. total_money is stored as received, and no code here checks
     * that it equals the sum of money_amount across money_list.
     */
    public static class ResultEntity {
        /**
         * "result": {
         "user_id": 2,
         "bill_day": 8,
         "total_money": 100,
         "wallet_type": 1,
         "money_list": [
         {
         "id": 3,
         "user_id": 2,
         "bill_day": 2,
         "money_amount": 50,
         "extract_time": 1485158944000,
         "create_time": 1485158944000,
         "extract_date": "2017-01-13"
         }
         ]
         }
         */

        private int user_id;
        private int bill_day;
        private double total_money;
        /**
         * An int code; no constants for its values are defined in this class.
         */
        private int wallet_type;
        /**
         * The setter stores the list reference and the getter returns that same list, so edits
         * through either side affect this object. It may be null if never set, and it may be
         * empty.
         */
        private List<MoneyListEntity> money_list;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setBill_day(int bill_day) {
            this.bill_day = bill_day;
        }

        public void setTotal_money(double total_money) {
            this.total_money = total_money;
        }

        public void setWallet_type(int wallet_type) {
            this.wallet_type = wallet_type;
        }

        public void setMoney_list(List<MoneyListEntity> money_list) {
            this.money_list = money_list;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getBill_day() {
            return bill_day;
        }

        public double getTotal_money() {
            return total_money;
        }

        public int getWallet_type() {
            return wallet_type;
        }

        public List<MoneyListEntity> getMoney_list() {
            return money_list;
        }

        /**
         * One entry in money_list. It repeats user_id and bill_day, and its bill_day need not
         * match the parent's: the sample shows 2 under a parent with 8.
         */
        public static class MoneyListEntity {
            /**
             * id : 3
             * user_id : 2
             * bill_day : 2
             * money_amount : 50
             * extract_time : 1485158944000
             * create_time : 1485158944000
             * extract_date : 2017-01-13
             */

            private int id;
            private int user_id;
            private int bill_day;
            private double money_amount;
            /**
             * Both times are longs so that 13-digit values such as 1485158944000 fit; an int would
             * overflow past 2147483647.
             */
            private long extract_time;
            private long create_time;
            /**
             * A preformatted date string kept next to extract_time; this class does not keep the
             * two in step.
             */
            private String extract_date;

            public void setId(int id) {
                this.id = id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setBill_day(int bill_day) {
                this.bill_day = bill_day;
            }

            public void setMoney_amount(double money_amount) {
                this.money_amount = money_amount;
            }

            public void setExtract_time(long extract_time) {
                this.extract_time = extract_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public void setExtract_date(String extract_date) {
                this.extract_date = extract_date;
            }

            public int getId() {
                return id;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getBill_day() {
                return bill_day;
            }

            public double getMoney_amount() {
                return money_amount;
            }

            public long getExtract_time() {
                return extract_time;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getExtract_date() {
                return extract_date;
            }
        }
    }
}
