package com.prilafen.fmb.event;

/**
 * Asks the goods category screen to show the page of one product type.
 */
public class ToCategoryPageEvent {
    int type_id;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
