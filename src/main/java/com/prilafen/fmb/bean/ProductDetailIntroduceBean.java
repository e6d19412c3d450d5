/*
 * Wraps a return code and message with a list of picture entries, each tied to a product id and
 * holding a picture URL, a picture type, a sort key, an id and a creation time. Accessors only
 * move values in and out of private fields; nothing is validated or ordered here.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class ProductDetailIntroduceBean {

    private String ret_code;
    private String ret_msg;
    /**
     * Null until setResult_list is called; the list passed in is kept as the same reference rather
     * than a copy.
     */
    private List<ResultListEntity> result_list;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setResult_list(List<ResultListEntity> result_list) {
        this.result_list = result_list;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    public static class ResultListEntity {

        /**
         * Links the entry to a product by id, but no check in this class confirms that such a
         * product exists.
         */
        private int product_id;
        /**
         * Only carried for callers; the list is not sorted by it here.
         */
        private int sort_id;
        private long create_time;
        private int id;
        private String pic_url;
        /**
         * A bare int with no constants or range check in this class, so any value the setter
         * receives is kept.
         */
        private int pic_type;

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setPic_type(int pic_type) {
            this.pic_type = pic_type;
        }

        public int getProduct_id() {
            return product_id;
        }

        public int getSort_id() {
            return sort_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getPic_type() {
            return pic_type;
        }
    }
}
