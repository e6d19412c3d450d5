/*
 * Holds an album's upload entries. Each ResultListBean gives the uploader's id and name, the
 * upload time and a nested list of ImgDtosBean photos, each holding only a photo URL.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * Photos of one album (get_activity_album_detail_list), one entry per upload: who, when, and the
 * pictures (img_dtos).
 */
public class AlbumDetailEntity extends BaseResult {

    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean {

        private long dcreate_time;
        private int iuser_id;
        private String user_name;
        /**
         * One entry may hold several pictures; the list is null when the answer leaves it out.
         */
        private List<ImgDtosBean> img_dtos;

        public long getDcreate_time() {
            return dcreate_time;
        }

        public int getIuser_id() {
            return iuser_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public List<ImgDtosBean> getImg_dtos() {
            return img_dtos;
        }

        public static class ImgDtosBean {

            private String cphoto_url;

            public String getCphoto_url() {
                return cphoto_url;
            }
        }
    }
}
