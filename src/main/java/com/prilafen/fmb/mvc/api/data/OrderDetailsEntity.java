/*
 * Pairs a title with a list of choices, both set by the caller. data is null until setData is
 * called, and the list passed in is stored as the same object.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * A titled group of order choices (InsuranceOrderTagEntity items).
 */
public class OrderDetailsEntity {

    private String title;
    private List<Object> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
