package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * The gifts one can send (Gson on the answer of /user/gift_info_list). check is the gift's
 * selected state on the screen, not a server field.
 */
public class GiftEntity extends BaseResult {

    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean {
        private int id;
        private String gift_name;
        private int gift_money;
        private String gift_png;
        private String gift_desc;
        private int is_default;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public int getGift_money() {
            return gift_money;
        }

        public String getGift_png() {
            return gift_png;
        }

        public String getGift_desc() {
            return gift_desc;
        }

        /** 1: the gift selected when the gift list opens. */
        public int getIs_default() {
            return is_default;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
