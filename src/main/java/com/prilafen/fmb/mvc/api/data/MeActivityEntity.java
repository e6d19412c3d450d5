/*
 * Holds one activity's values as public fields with no methods, so every read and write goes
 * straight to a field. Most values, even upper_limit and activity_entry_fee, are Strings; only
 * platform_brokerage and activity_id are ints, and is_edCode is a boolean.
 */
package com.prilafen.fmb.mvc.api.data;

public class MeActivityEntity {

    public String activity_type;

    public String sign_up_start_time;

    public String is_allow;

    public String is_allow_sign;

    public String activity_name;

    public int platform_brokerage;

    public String activity_start_time;


    public String del_circleId;


    public String circleIds;

    public String tag_names;

    public String activity_end_time;

    public String poster_img_url;

    public String activity_city_code;


    //活动简介
    public String activity_desc;


    public int activity_id;

    //报名截止时间
    public String sign_up_end_time;

    //报名费用
    public String activity_entry_fee;

    public String tag_id;

    //上限人数
    public String upper_limit;

    public String activity_address;

    public String activity_city;

    public String activity_type_name;


    public String activity_phone;

    public boolean is_edCode;
}
