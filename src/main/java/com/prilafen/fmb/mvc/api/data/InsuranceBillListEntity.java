/*
 * Parses one order object into its number, state and time, then turns each element of insure_list
 * into a UserInsuranceSingleEntity, keeping the answer's order.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One insurance order of the user, with the policies it holds (UserInsuranceSingleEntity, from
 * "insure_list").
 */
public class InsuranceBillListEntity {

    private String order_num;
    private int state;
    private long create_time;
    private ArrayList<Object> arrayList = new ArrayList<Object>();

    public InsuranceBillListEntity(JSONObject json) {
        order_num = json.optString("order_num", "");
        state = json.optInt("state", 0);
        // Kept as raw milliseconds, and 0 when absent; it is formatted only when read.
        create_time = json.optLong("create_time", 0);
        JSONArray array = json.optJSONArray("insure_list");
        // A missing or non-array insure_list leaves the list empty rather than null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed on to the constructor as it is.
                arrayList.add(new UserInsuranceSingleEntity(array.optJSONObject(i)));
            }
        }
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getState() {
        return state;
    }

    /**
     * The order's time (milliseconds in the answer) as yyyy-MM-dd HH:mm.
     */
    public String getCreate_time() {
        // Formats on each call rather than once while parsing.
        return DateFormatUtils.longToDate("yyyy-MM-dd HH:mm", create_time);
    }

    public ArrayList<Object> getArrayList() {
        return arrayList;
    }
}
