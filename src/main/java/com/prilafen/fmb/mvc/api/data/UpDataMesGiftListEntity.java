/*
 * Gson fills result_list with one row per gift event, giving the sender, count, time, read state
 * and bill, with the gift's own pictures and unit nested in gift_info_dto.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * Gifts others sent on my posts (Gson on the answer of /user/new_gift_info_list); read_flag 0 is
 * unread.
 */
public class UpDataMesGiftListEntity extends BaseResult {

    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean {
        private String head_pic;
        private String nick_name;
        private int gift_num;
        /**
         * Raw time as a long. Formatting it is left to the caller.
         */
        private long create_time;
        /**
         * 0 marks an unread row; no other value is interpreted here.
         */
        private int read_flag;
        private int bill_id;
        /**
         * Filled from the nested object. It stays null when the answer lacks it, so callers must
         * check it before reading the gift's pictures or unit.
         */
        private GiftInfoDtoBean gift_info_dto;

        public String getHead_pic() {
            return head_pic;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getGift_num() {
            return gift_num;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getRead_flag() {
            return read_flag;
        }

        public int getBill_id() {
            return bill_id;
        }

        public GiftInfoDtoBean getGift_info_dto() {
            return gift_info_dto;
        }

        /**
         * Only three of the gift's fields are mapped. Gson skips any other keys in the nested
         * object.
         */
        public static class GiftInfoDtoBean {
            private String gift_pic;
            private String gift_png;
            private String gift_unit;

            public String getGift_pic() {
                return gift_pic;
            }

            public String getGift_png() {
                return gift_png;
            }

            public String getGift_unit() {
                return gift_unit;
            }
        }
    }
}
