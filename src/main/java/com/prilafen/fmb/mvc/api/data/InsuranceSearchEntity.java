package com.prilafen.fmb.mvc.api.data;

/**
 * One option of the insurance search filter: its name, its code (group letter + index + "1")
 * and whether it is chosen.
 */
public class InsuranceSearchEntity {

    private String name;
    private String code;
    public boolean flg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlg(boolean flg) {
        this.flg = flg;
    }
}
