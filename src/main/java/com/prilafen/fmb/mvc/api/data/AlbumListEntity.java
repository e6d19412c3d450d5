/*
 * Holds an album list response: a status code, a message and a list of ResultListBean entries,
 * each describing one album. There is no JSON constructor, so every field keeps its Java default
 * of null or 0 until a setter runs. No getter substitutes a fallback value.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

public class AlbumListEntity {


    /**
     * ret_code : 00000
     * ret_msg : success
     * result_list : [{"dcreate_time":123444444333,"ibill_id":123,"iid":123,"iphoto_count":1,"album_cover":"http://xx.xx.xx","calbum_name":"qwesdsd","iactivity_id":234,"iuser_id":22},{"dcreate_time":123444444333,"ibill_id":123,"iid":123,"iphoto_count":1,"album_cover":"http://xx.xx.xx","calbum_name":"qwesdsd","iactivity_id":234,"iuser_id":22},{"dcreate_time":123444444333,"ibill_id":123,"iid":123,"iphoto_count":1,"album_cover":"http://xx.xx.xx","calbum_name":"qwesdsd","iactivity_id":234,"iuser_id":22}]
     */

    private String ret_code;
    private String ret_msg;
    /**
     * Null rather than empty until setResult_list is called, so iterate only after a null check.
     */
    private List<ResultListBean> result_list;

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

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * One album row. user_name and user_pic appear in the sample keys without values, and every
     * field here is filled only through its setter.
     */
    public static class ResultListBean {
        /**
         * dcreate_time : 123444444333
         * ibill_id : 123
         * iid : 123
         * iphoto_count : 1
         * album_cover : http://xx.xx.xx
         * calbum_name : qwesdsd
         * iactivity_id : 234
         * iuser_id : 22
         * user_name:
         * user_pic
         */

        private long dcreate_time;
        /**
         * Integer ids default to 0 when unset, so 0 cannot tell a missing id from a real one.
         */
        private int ibill_id;
        private int iid;
        /**
         * The count defaults to 0, so an album whose count was never set looks the same as an
         * empty album.
         */
        private int iphoto_count;
        /**
         * The cover address and album name stay null when not set; there is no empty-string
         * fallback.
         */
        private String album_cover;
        private String calbum_name;
        private int iactivity_id;
        private int iuser_id;
        private String user_name;
        private String user_pic;

        public void setIbill_id(int ibill_id) {
            this.ibill_id = ibill_id;
        }

        public int getIbill_id() {
            return ibill_id;
        }

        public void setUser_pic(String user_pic) {
            this.user_pic = user_pic;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getIid() {
            return iid;
        }

        public void setIid(int iid) {
            this.iid = iid;
        }

        public int getIuser_id() {
            return iuser_id;
        }

        public void setIuser_id(int iuser_id) {
            this.iuser_id = iuser_id;
        }

        public int getIactivity_id() {
            return iactivity_id;
        }

        public void setIactivity_id(int iactivity_id) {
            this.iactivity_id = iactivity_id;
        }

        public String getCalbum_name() {
            return calbum_name;
        }

        public void setCalbum_name(String calbum_name) {
            this.calbum_name = calbum_name;
        }

        public String getAlbum_cover() {
            return album_cover;
        }

        public void setAlbum_cover(String album_cover) {
            this.album_cover = album_cover;
        }

        public int getIphoto_count() {
            return iphoto_count;
        }

        public void setIphoto_count(int iphoto_count) {
            this.iphoto_count = iphoto_count;
        }

        public long getDcreate_time() {
            return dcreate_time;
        }

        public void setDcreate_time(long dcreate_time) {
            this.dcreate_time = dcreate_time;
        }
    }
}
