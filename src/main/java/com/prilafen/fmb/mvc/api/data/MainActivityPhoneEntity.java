/*
 * Gson fills result_list from the answer, one row per contact.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * Contacts of one activity (get_activity_staffLink_ways): a name and a phone each.
 */
public class MainActivityPhoneEntity extends BaseResult {

    /**
     * Null when the answer lacks result_list.
     */
    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean {

        /**
         * Both are plain text; no check of name or number format is done here.
         */
        private String cname;
        private String clink_way;

        public String getCname() {
            return cname;
        }

        public String getClink_way() {
            return clink_way;
        }
    }
}
