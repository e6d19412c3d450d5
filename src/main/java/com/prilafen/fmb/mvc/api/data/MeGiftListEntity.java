/*
 * Gson maps result_list to rows of picture, description and count, and BaseResult supplies
 * ret_code and ret_msg.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * Gifts received, one row per gift kind (Gson on the answer of /user/my_gift_info_list).
 */
public class MeGiftListEntity extends BaseResult {

    /**
     * Null when the answer has no result_list.
     */
    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean {
        private String gift_pic;
        private String gift_desc;
        /**
         * An int count; a missing key leaves it 0.
         */
        private int gift_num;

        public String getGift_pic() {
            return gift_pic;
        }

        public String getGift_desc() {
            return gift_desc;
        }

        public int getGift_num() {
            return gift_num;
        }
    }
}
