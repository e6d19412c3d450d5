/*
 * Gson fills result, whose single field is the setting's value as text.
 */
package com.prilafen.fmb.mvc.api.data;

/**
 * One system setting (sys_dic/get_sys_dic_value): result.system_value.
 */
public class SystemDicEntity extends BaseResult {

    /**
     * Null when the answer lacks result, so check it before reading system_value.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String system_value;

        public String getSystem_value() {
            return system_value;
        }
    }
}
