/*
 * Holds one city entry parsed from JSON: the constructor fills the code and name, and the sort key
 * is supplied separately.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class ActivityCityEntity {

    private String carea_code;
    private String carea_name;
    /**
     * Not read from JSON, so it stays null until setSortLetters is called.
     */
    private String sortLetters;  //显示数据拼音的首字母

    public ActivityCityEntity(JSONObject jo){

        // Missing keys give empty strings, never null.
        this.carea_code                    = jo.optString("carea_code","");
        this.carea_name                    = jo.optString("carea_name","");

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

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
