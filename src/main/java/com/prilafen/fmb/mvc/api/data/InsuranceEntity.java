/*
 * Holds one selectable insurance option: a name, plus two int values for its off and on selection
 * states, all given at construction. code and flg start as null and false and change only through
 * their setters. Nothing here ties flg to either int value.
 */
package com.prilafen.fmb.mvc.api.data;

public class InsuranceEntity {

    private String name;
    private String code;
    /**
     * False until setFlg is called.
     */
    private boolean flg;
    //选择状态
    private int resourcesOff;
    private int resourcesOn;

    public InsuranceEntity(String name, int resourcesOff, int resourcesOn) {
        this.name = name;
        this.resourcesOff = resourcesOff;
        this.resourcesOn = resourcesOn;
    }

    public int getResourcesOn() {
        return resourcesOn;
    }

    public void setResourcesOn(int resourcesOn) {
        this.resourcesOn = resourcesOn;
    }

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

    public boolean isFlg() {
        return flg;
    }

    public void setFlg(boolean flg) {
        this.flg = flg;
    }

    public int getResourcesOff() {
        return resourcesOff;
    }

    public void setResourcesOff(int resourcesOff) {
        this.resourcesOff = resourcesOff;
    }

}
