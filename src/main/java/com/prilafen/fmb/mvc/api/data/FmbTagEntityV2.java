package com.prilafen.fmb.mvc.api.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a post grid: up to three FmbEntity objects.
 */
public class FmbTagEntityV2 {

    private List<Object> list = new ArrayList<Object>();

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
