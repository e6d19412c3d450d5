/*
 * Holds the bookkeeping totals reply; ResultEntity is read-only, with income and expense as
 * doubles and start_date kept as text.
 */
package com.prilafen.fmb.bean;

/**
 * The user's bookkeeping totals: income and expense since start_date (yyyyMMdd).
 */
public class UserBillInfoResult extends BaseResult {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private double income;
        private double expense;
        /**
         * Kept as text, so it has to be parsed before any date arithmetic.
         */
        private String start_date;

        public double getIncome() {
            return income;
        }

        public double getExpense() {
            return expense;
        }

        public String getStart_date() {
            return start_date;
        }
    }
}
