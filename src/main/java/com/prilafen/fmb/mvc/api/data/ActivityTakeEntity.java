package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * Records ("takes") of one activity (get_activity_record_list): result.strTime and
 * result.result_list, mapped by Gson from the whole answer.
 */
public class ActivityTakeEntity extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The title line of the list; its text is in carea_code.
         */
        private StrTimeBean strTime;
        private List<ResultListBean> result_list;

        public StrTimeBean getStrTime() {
            return strTime;
        }

        public List<ResultListBean> getResult_list() {
            return result_list;
        }

        public static class StrTimeBean {

            private String carea_code;
            public String getCarea_code() {
                return carea_code;
            }
        }

        /**
         * One record. activity_bill_type picks its row: 1 a short thought (mark is text), 2 a
         * picture-and-text post (mark holds the cells), 3 photos (new_img_path is a JSON array of
         * URLs), 4 a title only.
         */
        public static class ResultListBean {

            private int id;
            private int user_id;
            private int activity_id;
            private int activity_bill_type;
            private int top_flag;
            private int islike;
            private int like_count;
            private int comment_count;
            private long create_time;
            private String head_pic;
            private String nick_name;
            private String title;
            private String mark;
            private String photo_url;
            private String new_img_path;

            public int getId() {
                return id;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getActivity_id() {
                return activity_id;
            }

            public int getActivity_bill_type() {
                return activity_bill_type;
            }

            public int getTop_flag() {
                return top_flag;
            }

            public int getIslike() {
                return islike;
            }

            public int getLike_count() {
                return like_count;
            }

            public int getComment_count() {
                return comment_count;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getTitle() {
                return title;
            }

            public String getMark() {
                return mark;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getNew_img_path() {
                return new_img_path;
            }
        }
    }
}
