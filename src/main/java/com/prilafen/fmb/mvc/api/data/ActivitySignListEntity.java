/*
 * Holds the sign-up list answer: ResultBean splits into DetailBean with two counts and SignUpsBean
 * rows with name, phone, voucher code, its status and creation time. Every field has a getter
 * only, except SignUpsBean.code, so a row can be marked in place without changing the data that
 * came from the server.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * The organiser's sign-up list of one activity (get_activity_signUp_detail): result.detail
 * (counts) and result.signUps (one voucher each), mapped by Gson.
 */
public class ActivitySignListEntity extends BaseResult {

    /**
     * Null until filled from the answer.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private DetailBean detail;
        /**
         * Null when the answer carries no signUps.
         */
        private List<SignUpsBean> signUps;

        public DetailBean getDetail() {
            return detail;
        }

        public List<SignUpsBean> getSignUps() {
            return signUps;
        }

        public static class DetailBean {

            private int apply_num;
            private int certificate;

            public int getApply_num() {
                return apply_num;
            }

            public int getCertificate() {
                return certificate;
            }
        }

        /**
         * One signed-up person. ccertificate_code_status: 1 not yet used, 2 used. code is kept on
         * the client only: 6 marks the row picked for verification.
         */
        public static class SignUpsBean {

            private String cname;
            private String cphone;
            private String cactivity_certificate_code;
            private int ccertificate_code_status;
            private long activity_create_time;
            /**
             * An int that starts at 0 on each row, so a row is unmarked until setCode changes it.
             */
            private int code;

            public String getCname() {
                return cname;
            }

            public String getCphone() {
                return cphone;
            }

            public String getCactivity_certificate_code() {
                return cactivity_certificate_code;
            }

            public int getCcertificate_code_status() {
                return ccertificate_code_status;
            }

            public long getActivity_create_time() {
                return activity_create_time;
            }

            public int getCode() {
                return code;
            }

            /**
             * Marks or unmarks a row on the client; setting any value other than 6, such as 0,
             * clears the mark.
             */
            public void setCode(int code) {
                this.code = code;
            }
        }
    }
}
