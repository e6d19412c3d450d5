/*
 * Holds a status reply with String ret_code and ret_msg plus one nested ResultEntity carrying an
 * id, a QR code value and two introduction texts. Nothing is validated or defaulted, so each
 * getter returns whatever its setter last stored, and null or 0 before that.
 */
package com.prilafen.fmb.bean;

public class AboutResult {

    /**
     * ret_code : 0
     * ret_msg : ok
     */

    private String ret_code;
    private String ret_msg;

    /**
     * A single object rather than a list, unlike the list results elsewhere in this package.
     */
    private ResultEntity result;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        /**
         * An int that reads 0 until set.
         */
        private int id;
        private String fm_qrcode;
        private String company_introduction;
        private String boss_introduction;

        public void setId(int id) {
            this.id = id;
        }

        public void setFm_qrcode(String fm_qrcode) {
            this.fm_qrcode = fm_qrcode;
        }

        public void setCompany_introduction(String company_introduction) {
            this.company_introduction = company_introduction;
        }

        public void setBoss_introduction(String boss_introduction) {
            this.boss_introduction = boss_introduction;
        }

        public int getId() {
            return id;
        }

        public String getFm_qrcode() {
            return fm_qrcode;
        }

        public String getCompany_introduction() {
            return company_introduction;
        }

        public String getBoss_introduction() {
            return boss_introduction;
        }
    }
}
