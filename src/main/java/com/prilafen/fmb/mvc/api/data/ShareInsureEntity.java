package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

/**
 * A policy the user can share as a QR code: the policy (order) id, the kind of QR code to make,
 * and what the row shows.
 */
public class ShareInsureEntity {

    private int id;
    private int type;
    private String insure_name;
    private String insure_pic;
    private String order_num;

    public ShareInsureEntity(JSONObject json) {
        id = json.optInt("id", 0);
        type = json.optInt("type", 0);
        insure_name = json.optString("insure_name", "");
        insure_pic = json.optString("insure_pic", "");
        order_num = json.optString("order_num", "");
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getInsure_name() {
        return insure_name;
    }

    public String getInsure_pic() {
        return insure_pic;
    }

    public String getOrder_num() {
        return order_num;
    }
}
