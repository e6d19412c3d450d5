/*
 * Holds one page of a list response: paging numbers, a total count, a return code and message, and
 * the entries of that page as ResultListBean records. The class does no parsing or computing. Each
 * value is what its setter last stored, or the type's default.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

public class MainActivityListEntity {

    /**
     * page_num, page_size and total_count are stored independently. Nothing here derives one from
     * another or checks that result_list holds at most page_size entries.
     */
    private int page_num;
    private int page_size;
    private String ret_code;
    private String ret_msg;
    private int total_count;

    /**
     * Null until set; getResult_list returns this same list rather than a copy.
     */
    private List<ResultListBean> result_list;

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * Entry of one page; it holds values exactly as set and neither converts nor checks any of
     * them.
     */
    public static class ResultListBean {
        private String cactivity_city;
        /**
         * The city code is kept as a String separate from the city name, and the two are never
         * checked against each other.
         */
        private String cactivity_city_code;
        private String cactivity_name;
        private int cactivity_status;
        /**
         * Both times are longs, so values beyond the int range, such as milliseconds, fit. They
         * are 0 until set, and nothing requires the end to follow the start.
         */
        private long dactivity_end_time;
        private long dactivity_start_time;
        /**
         * Plain int count, 0 until setIsign_up_count runs, with no lower bound, so a negative
         * value is kept as given.
         */
        private int isign_up_count;
        private int iid ;
        private int iactivity_type ;
        private  String cposter_img_url ;

        public void setCposter_img_url(String cposter_img_url) {
            this.cposter_img_url = cposter_img_url;
        }

        public void setIactivity_type(int iactivity_type) {
            this.iactivity_type = iactivity_type;
        }

        public void setIid(int iid) {
            this.iid = iid;
        }

        public int getIactivity_type() {
            return iactivity_type;
        }

        public int getIid() {
            return iid;
        }

        public String getCposter_img_url() {
            return cposter_img_url;
        }

        public String getCactivity_city() {
            return cactivity_city;
        }

        public void setCactivity_city(String cactivity_city) {
            this.cactivity_city = cactivity_city;
        }

        public String getCactivity_city_code() {
            return cactivity_city_code;
        }

        public void setCactivity_city_code(String cactivity_city_code) {
            this.cactivity_city_code = cactivity_city_code;
        }

        public String getCactivity_name() {
            return cactivity_name;
        }

        public void setCactivity_name(String cactivity_name) {
            this.cactivity_name = cactivity_name;
        }

        public int getCactivity_status() {
            return cactivity_status;
        }

        public void setCactivity_status(int cactivity_status) {
            this.cactivity_status = cactivity_status;
        }

        public long getDactivity_end_time() {
            return dactivity_end_time;
        }

        public void setDactivity_end_time(long dactivity_end_time) {
            this.dactivity_end_time = dactivity_end_time;
        }

        public long getDactivity_start_time() {
            return dactivity_start_time;
        }

        public void setDactivity_start_time(long dactivity_start_time) {
            this.dactivity_start_time = dactivity_start_time;
        }

        public int getIsign_up_count() {
            return isign_up_count;
        }

        public void setIsign_up_count(int isign_up_count) {
            this.isign_up_count = isign_up_count;
        }
    }
}
