package com.prilafen.fmb.mvc.api.data;

/**
 * Answer of the version check: the newest version, what changed, whether the update is forced
 * (update_flag 1) and where to download it.
 */
public class CheckUpdateEntity extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String version_num;
        private String update_desc;
        private int update_flag;
        private String ios_url;

        public String getVersion_num() {
            return version_num;
        }

        public String getUpdate_desc() {
            return update_desc;
        }

        public int getUpdate_flag() {
            return update_flag;
        }

        public String getIos_url() {
            return ios_url;
        }
    }
}
