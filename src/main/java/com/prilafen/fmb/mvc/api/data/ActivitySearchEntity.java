/*
 * Parses a search response envelope: a status code and message, plus a list of city entries, each
 * turned into a nested ResultListBean in array order. The list field is non-null after
 * construction, though it can be empty. The setter can later replace it with any list, including
 * null.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearchEntity {

    /**
     * ret_code : 000000
     * ret_msg : success
     * result_list : [{"carea_code":"21","carea_name":"aaaaaaaaa"},{"carea_code":"22","carea_name":"aaaaaaaaa"},{"carea_code":"23","carea_name":"aaaaaaaaa"}]
     */

    private String ret_code;
    private String ret_msg;
    private List<ResultListBean> result_list;

    public ActivitySearchEntity(JSONObject jo) throws JSONException {
        this.ret_code                   =jo.optString("ret_code","");
        this.ret_msg                    =jo.optString("ret_msg","");
       // optJSONArray returns null when result_list is missing or not an array, and the list
       // then stays empty.
       JSONArray  result_list         =jo.optJSONArray("result_list");
          this.result_list=new ArrayList<>();
        for (int i=0;result_list!=null&&i<result_list.length();i++){
            // getJSONObject throws JSONException when an element is not an object, which is why
            // the constructor declares that exception. One bad element aborts the whole parse,
            // while three valid elements give three beans in the same order.
            ResultListBean rl=new ResultListBean(result_list.getJSONObject(i));
            this.result_list.add(rl);
        }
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

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    public static class ResultListBean {
        /**
         * carea_code : 21
         * carea_name : aaaaaaaaa
         */

        private String carea_code;
        private String carea_name;
       /**
        * Missing keys become empty strings, so a bean has a non-null code and name right after
        * construction.
        */
       public ResultListBean(JSONObject jo){
           this.carea_code =jo.optString("carea_code","");
           this.carea_name=jo.optString("carea_name","");
       }
        public String getCarea_code() {
            return carea_code;
        }

        public void setCarea_code(String carea_code) {
            this.carea_code = carea_code;
        }

        public String getCarea_name() {
            return carea_name;
        }

        public void setCarea_name(String carea_name) {
            this.carea_name = carea_name;
        }
    }
}
