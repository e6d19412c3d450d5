/*
 * Holds the bill rows that Gson builds from an answer envelope. Gson fills the fields by
 * reflection, so each field name must stay equal to its JSON key, and the class offers getters
 * only.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * F-coin bill records (Gson on the answer of /account/get_fcion_bill_list). consume_type 1 is
 * income; log_type 3 and 4 are gift records.
 */
public class UserFBAccountEntity extends BaseResult {

    /**
     * Null when the answer has no result_list key, so callers check it before iterating.
     */
    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean {
        private int fcion;
        private int rest_fcion;
        private int log_type;
        private int consume_type;
        private String title;
        private long create_time;

        public int getFcion() {
            return fcion;
        }

        public int getRest_fcion() {
            return rest_fcion;
        }

        public int getLog_type() {
            return log_type;
        }

        public int getConsume_type() {
            return consume_type;
        }

        public String getTitle() {
            return title;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
