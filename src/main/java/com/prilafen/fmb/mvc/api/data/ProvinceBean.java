package com.prilafen.fmb.mvc.api.data;

/**
 * One entry of an options picker column (a city, an activity type); the picker shows
 * getPickerViewText().
 */
public class ProvinceBean {

    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
