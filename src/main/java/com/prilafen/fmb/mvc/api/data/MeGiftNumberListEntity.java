/*
 * Gson fills result with four int counts from the answer. Any count missing from the answer reads
 * 0.
 */
package com.prilafen.fmb.mvc.api.data;

/**
 * Counts of gifts received: today, in 30 days, in 365 days and in all (/user/my_gift_number).
 */
public class MeGiftNumberListEntity extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int one_day_total_gift_num;
        /**
         * The spelling matches the answer's key. Gson matches field names exactly, so renaming
         * this field would leave the count 0.
         */
        private int thirtyays_total_gift_num;
        private int year_total_gift_num;
        private int total_gift_num;

        public int getOne_day_total_gift_num() {
            return one_day_total_gift_num;
        }

        public int getThirtyays_total_gift_num() {
            return thirtyays_total_gift_num;
        }

        public int getYear_total_gift_num() {
            return year_total_gift_num;
        }

        public int getTotal_gift_num() {
            return total_gift_num;
        }
    }
}
