/*
 * Holds another banner list reply, this one with a String ret_code. Each entry carries
 * create_time, state and sort_id next to the picture URL, banner_type, product_id, h5_url and
 * type_id. Values are stored exactly as set; the class neither sorts by sort_id nor filters by
 * state, so the list keeps the order it was assigned in.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class BannerResult {

    /**
     * ret_code : 0
     * ret_msg : ok
     * result_list : [{"id":1,"pic_url":"http","banner_type":0,"create_time":1234,"h5_url":"h5","state":0,"sort_id":0}]
     */
    private String ret_code;
    private String ret_msg;
    /**
     * id : 1
     * pic_url : http
     * banner_type : 0
     * create_time : 1234
     * h5_url : h5
     * state : 0
     * sort_id : 0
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
        private int id;
        private String pic_url;
        //banner类型 0首页 1专题 2债权转让
        private int banner_type;
        //根据bannerType决定product_id存储的数据，
        // 如果是bannerType = 1或2,product_id存储产品id
        // 如果bannerType = 3,product_id存储专题id
        private int product_id;
        /**
         * A long rather than an int, so values above 2147483647 fit.
         */
        private long create_time;
        private String h5_url;
        /**
         * A plain int whose meaning is not enforced here; the sample value is 0.
         */
        private int state;
        private int sort_id;
        //类型ID，1 个人项目，2 机构项目，3 新手项目
        private int type_id;

        /**
         * Reads 0 when unset, which is none of the three listed values.
         */
        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        /**
         * Stored as given; values outside 0 to 2 are not rejected.
         */
        public void setBanner_type(int banner_type) {
            this.banner_type = banner_type;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public int getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getBanner_type() {
            return banner_type;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getH5_url() {
            return h5_url;
        }

        public int getState() {
            return state;
        }

        public int getSort_id() {
            return sort_id;
        }
    }
}
