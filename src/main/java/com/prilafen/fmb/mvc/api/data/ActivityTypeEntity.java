package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * Activity types (get_activity_type_list), mapped by Gson from the whole answer.
 */
public class ActivityTypeEntity extends BaseResult {

    /**
     * ret_code : 0
     * ret_msg : ok
     * result_list : [{"iactivity_type_id":1,"iactivity_type_name":"户外"}]
     */

    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean {

        private int iactivity_type_id;
        private String iactivity_type_name;
        /**
         * Client-side pick state of the type lists; not in the answer.
         */
        public boolean is_select;

        public int getIactivity_type_id() {
            return iactivity_type_id;
        }

        public String getIactivity_type_name() {
            return iactivity_type_name;
        }
    }
}
