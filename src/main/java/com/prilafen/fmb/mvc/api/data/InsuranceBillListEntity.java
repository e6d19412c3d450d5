package com.prilafen.fmb.mvc.api.data;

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
    private String create_time;
    private ArrayList<Object> arrayList = new ArrayList<Object>();

    public InsuranceBillListEntity(JSONObject json) {
        order_num = json.optString("order_num", "");
        state = json.optInt("state", 0);
        create_time = json.optString("create_time", "");
        JSONArray array = json.optJSONArray("insure_list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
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

    public String getCreate_time() {
        return create_time;
    }

    public ArrayList<Object> getArrayList() {
        return arrayList;
    }
}
