/*
 * Holds a banner list reply whose ret_code is an int, unlike the String codes in BannerResult and
 * the other results here. Each ResultListEntity carries a picture URL, a banner_type and a
 * product_id whose meaning depends on that type, plus h5_url, type_id and three topic fields. The
 * class only stores values, and choosing what a banner opens from banner_type is left to its
 * callers.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class BannerBean {

    /**
     * ret_code : 0
     * ret_msg : ok
     * result_list : [{"id":1,"pic_url":"http","banner_type":1,"product_id":1,"h5_url":"h5"}]
     */
    private int ret_code;
    private String ret_msg;
    /**
     * id : 1
     * pic_url : http
     * banner_type : 1
     * product_id : 1
     * h5_url : h5
     */
    private List<ResultListEntity> result_list;

    /**
     * Held as an int, so a reply with a non-numeric code cannot be stored here.
     */
    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setResult_list(List<ResultListEntity> result_list) {
        this.result_list = result_list;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    /**
     * One banner entry; its id identifies the banner itself and is kept apart from product_id and
     * topic_id.
     */
    public static class ResultListEntity {
        private int id;
        private String pic_url;
        /**
         * Selects how product_id and h5_url are read, per the comments below; the value is stored
         * unchecked, so unknown types pass through.
         */
        private int banner_type;
        //根据bannerType决定product_id存储的数据，
        // 如果是bannerType = 1或2,product_id存储产品id
        // 如果bannerType = 3,product_id存储专题id
        private int product_id;
        //如果是bannerType = 3,h5_url存储的是专题的标题
        private String h5_url;
        //类型ID，1 个人项目，2 机构项目，3 新手项目
        private int type_id;
        /**
         * The topic fields are absent from the sample reply and keep Java defaults, 0 or null,
         * unless assigned.
         */
        private int topic_id;
        private String topic_pic;
        private String topic_name;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public String getTopic_pic() {
            return topic_pic;
        }

        public void setTopic_pic(String topic_pic) {
            this.topic_pic = topic_pic;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setBanner_type(int banner_type) {
            this.banner_type = banner_type;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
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

        public int getProduct_id() {
            return product_id;
        }

        public String getH5_url() {
            return h5_url;
        }
    }
}
