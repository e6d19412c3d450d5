package com.prilafen.fmb.mvc.api.data;

/**
 * A post shown on the home page: id, picture and title, with the description of its circle.
 */
public class FMHostEntity {

    private int id;
    private String picture;
    private String title;
    private String circle_desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCircle_desc() {
        return circle_desc;
    }
}
