/*
 * Gson fills this from the whole answer: ret_code and ret_msg come from BaseResult, and
 * result_list holds one ResultListBean per card.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * The user's bound bank cards (Gson on the whole answer of /user/user_bind_bank_list).
 */
public class BankListEntity extends BaseResult {

    /**
     * Stays null when the answer has no result_list key, so callers must check before iterating.
     */
    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    /**
     * id is read as an int; card_last and bank_name are plain strings shown as they arrive.
     */
    public static class ResultListBean {
        private int id;
        private String card_last;
        private String bank_name;

        public int getId() {
            return id;
        }

        public String getCard_last() {
            return card_last;
        }

        public String getBank_name() {
            return bank_name;
        }
    }
}
