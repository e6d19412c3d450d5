/*
 * Carries the two introduction texts that Gson reads from the answer's result object; each field
 * name must match its JSON key.
 */
package com.prilafen.fmb.mvc.api.data;

/**
 * Company and founder introductions (Gson on the whole answer of /introduce/company_detail).
 */
public class WhereofEntity extends BaseResult {

    /**
     * Null when the answer carries no result object.
     */
    private ResultBean result;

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
