/*
 * Holds six values that callers set one by one and read back through matching getters. Nothing
 * here parses JSON or checks a value, so every string stays null and num stays 0 until it is set.
 */
package com.prilafen.fmb.mvc.api.data;

/**
 * The product summary shown on the policy form.
 */
public class GuaranteeSlipEntity {

    /**
     * Strings start null, so code that shows them must set each one first or handle null.
     */
    private String title;
    private String picture_path;
    private String introduction;
    private String safeguard;
    private String insure_scheme;
    private int num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSafeguard() {
        return safeguard;
    }

    public void setSafeguard(String safeguard) {
        this.safeguard = safeguard;
    }

    public String getInsure_scheme() {
        return insure_scheme;
    }

    public void setInsure_scheme(String insure_scheme) {
        this.insure_scheme = insure_scheme;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
