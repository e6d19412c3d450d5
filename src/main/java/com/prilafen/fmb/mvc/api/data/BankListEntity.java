package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * The user's bound bank cards (Gson on the whole answer of /user/user_bind_bank_list).
 */
public class BankListEntity {

    private String ret_code;
    private String ret_msg;
    private List<ResultListBean> result_list;

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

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
