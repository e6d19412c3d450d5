/*
 * Plain holder for two area strings and an int iid; with no declared constructor, a new instance
 * has null strings and iid 0 until the setters run.
 */
package com.prilafen.fmb.mvc.api.data;

public class CityEntity {

    private String carea_code;

    private String carea_name;

    private int iid;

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

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }
}
