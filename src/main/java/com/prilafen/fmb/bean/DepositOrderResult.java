/*
 * Wraps one record under a status code and message. The nested ResultEntity carries ids, a deposit
 * number, an amount, two integer codes, a version string and a creation time, all filled by
 * setters with no checks between them. Unset numeric fields read as 0 and unset strings as null,
 * so a caller cannot tell a missing number from a zero one.
 */
package com.prilafen.fmb.bean;

public class DepositOrderResult {

    private String ret_code;
    private String ret_msg;

    /**
     * Null until setResult is called, so callers must check it before reading any ResultEntity
     * field.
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

    public static class ResultEntity {
        private int id;
        private int user_id;
        private String deposit_num;
        /**
         * Held as a double, so decimal amounts are binary approximations: for example, 0.1 + 0.2
         * in double arithmetic yields 0.30000000000000004, so totals built from this may need
         * rounding.
         */
        private double money_amount;
        private int state;
        private int client_type;
        private String version_num;
        /**
         * A long with no unit stated here; nothing in this class converts or checks it.
         */
        private long create_time;

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setDeposit_num(String deposit_num) {
            this.deposit_num = deposit_num;
        }

        public void setMoney_amount(double money_amount) {
            this.money_amount = money_amount;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setClient_type(int client_type) {
            this.client_type = client_type;
        }

        public void setVersion_num(String version_num) {
            this.version_num = version_num;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getDeposit_num() {
            return deposit_num;
        }

        public double getMoney_amount() {
            return money_amount;
        }

        public int getState() {
            return state;
        }

        public int getClient_type() {
            return client_type;
        }

        public String getVersion_num() {
            return version_num;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
