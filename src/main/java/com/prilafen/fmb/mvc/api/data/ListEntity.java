package com.prilafen.fmb.mvc.api.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a circle's post grid: the FmbEntity objects shown in it.
 */
public class ListEntity {

    private List<Object> list = new ArrayList<Object>();

    public List<Object> getList() {
        return list;
    }
}
