package com.prilafen.fmb.mvc.api.data;

/**
 * Company and founder introductions (Gson on the whole answer of /introduce/company_detail).
 */
public class WhereofEntity {

    private String ret_code;
    private String ret_msg;
    private ResultBean result;

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String company_introduction;
        private String boss_introduction;

        public String getCompany_introduction() {
            return company_introduction;
        }

        public String getBoss_introduction() {
            return boss_introduction;
        }
    }
}
