/*
 * Models a sign-up code response as plain mutable holders. An envelope carries the status code and
 * message and a ResultBean with lists of vouchers and contact ways, and two nested types describe
 * the list elements. There is no JSON parsing here: every field starts at its Java default and
 * changes only through setters, so objects must be filled by whatever code creates them. Only the
 * voucher name and phone getters guard against null; every other getter of a reference type can
 * return null until its setter runs.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

public class ActivitySignCodeEntity {

    /**
     * result : {"vouchers":[{"cactivity_address":"收到","cactivity_certificate_code":"ijfhu","cactivity_city":"城市","cactivity_name":"xj ","ccertificate_code_status":0,"cname":"11","cphone":"11111111","dactivity_end_time":1498521600000,"dactivity_start_time":1497657600000,"iid":123}],"ways":[{"clink_way":"12","cname":"yhiu","iactivity_id":123,"iid":123}]}
     * ret_code : 000000
     * ret_msg : 成功
     */

    private ResultBean result;
    private String ret_code;
    private String ret_msg;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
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

    /**
     * Groups the two lists carried under result in the sample and holds no other state.
     */
    public static class ResultBean {
        /**
         * Both lists are null, not empty, until their setters run.
         */
        private List<VouchersBean> vouchers;
        private List<WaysBean> ways;

        public List<VouchersBean> getVouchers() {
            return vouchers;
        }

        public void setVouchers(List<VouchersBean> vouchers) {
            this.vouchers = vouchers;
        }

        public List<WaysBean> getWays() {
            return ways;
        }

        public void setWays(List<WaysBean> ways) {
            this.ways = ways;
        }

        /**
         * One voucher entry. The sample above shows the keys a payload carries; cqrcode_url is an
         * extra field that does not appear in that sample.
         */
        public static class VouchersBean {
            /**
             * cactivity_address : 收到
             * cactivity_certificate_code : ijfhu
             * cactivity_city : 城市
             * cactivity_name : xj
             * ccertificate_code_status : 0
             * cname : 11
             * cphone : 11111111
             * dactivity_end_time : 1498521600000
             * dactivity_start_time : 1497657600000
             * iid : 123
             */

            private String cactivity_address;
            private String cactivity_certificate_code;
            private String cactivity_city;
            private String cactivity_name;
            /**
             * An int that defaults to 0, which is also the value in the sample, so an unset status
             * cannot be told apart from a received 0.
             */
            private int ccertificate_code_status;
            private String cname;
            private String cphone;
            /**
             * Both times are longs because sample values such as 1498521600000 exceed the int
             * maximum of 2147483647.
             */
            private long dactivity_end_time;
            private long dactivity_start_time;
            private int iid;
            private String cqrcode_url;

            public void setCqrcode_url(String cqrcode_url) {
                this.cqrcode_url = cqrcode_url;
            }

            /**
             * Returns null until setCqrcode_url is called; no fallback is applied.
             */
            public String getCqrcode_url() {
                return cqrcode_url;
            }

            public String getCactivity_address() {
                return cactivity_address;
            }

            public void setCactivity_address(String cactivity_address) {
                this.cactivity_address = cactivity_address;
            }

            public String getCactivity_certificate_code() {
                return cactivity_certificate_code;
            }

            public void setCactivity_certificate_code(String cactivity_certificate_code) {
                this.cactivity_certificate_code = cactivity_certificate_code;
            }

            public String getCactivity_city() {
                return cactivity_city;
            }

            public void setCactivity_city(String cactivity_city) {
                this.cactivity_city = cactivity_city;
            }

            public String getCactivity_name() {
                return cactivity_name;
            }

            public void setCactivity_name(String cactivity_name) {
                this.cactivity_name = cactivity_name;
            }

            public int getCcertificate_code_status() {
                return ccertificate_code_status;
            }

            public void setCcertificate_code_status(int ccertificate_code_status) {
                this.ccertificate_code_status = ccertificate_code_status;
            }

            public String getCname() {
                // Maps null to an empty string so the name can be shown or concatenated without a
                // null check. setCname(null) therefore reads back as "".
                return cname==null?"":cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getCphone() {
                // Follows the same null-to-empty rule as getCname.
                return cphone==null?"":cphone;
            }

            public void setCphone(String cphone) {
                this.cphone = cphone;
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

            public int getIid() {
                return iid;
            }

            public void setIid(int iid) {
                this.iid = iid;
            }
        }

        public static class WaysBean {
            /**
             * clink_way : 12
             * cname : yhiu
             * iactivity_id : 123
             * iid : 123
             */

            private String clink_way;
            private String cname;
            /**
             * A plain int with default 0, so an entry never given an activity id reports 0.
             */
            private int iactivity_id;
            private int iid;

            public String getClink_way() {
                return clink_way;
            }

            public void setClink_way(String clink_way) {
                this.clink_way = clink_way;
            }

            public String getCname() {
                // Unlike the voucher getter of the same name, this returns null when unset.
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public int getIactivity_id() {
                return iactivity_id;
            }

            public void setIactivity_id(int iactivity_id) {
                this.iactivity_id = iactivity_id;
            }

            public int getIid() {
                return iid;
            }

            public void setIid(int iid) {
                this.iid = iid;
            }
        }
    }
}
