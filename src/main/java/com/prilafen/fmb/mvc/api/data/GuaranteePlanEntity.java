/*
 * Holds one guarantee plan read from a JSON object: an id, a logo address, a name, five
 * explanation texts and three summary figures kept as text. Missing text keys become empty text,
 * and a missing id becomes -1. flg records at construction whether the JSON carried a usable id.
 * It has a getter but no setter, and setId does not change it, so it keeps its constructed value
 * for the life of the object.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

/********************************************
 * 功能说明: 
 * 
 * 保障计划实体
 * 
 *******************************************/
public class GuaranteePlanEntity {
    public GuaranteePlanEntity(JSONObject data) {
        // -1 marks a missing id; a JSON id that is itself -1 is treated the same way.
        this.id = data.optInt("id", -1);
        // Field initializers such as flg = false run before this constructor body, even though
        // they are declared below it, so this assignment is not overwritten. Example: {"id": 7}
        // gives flg true, and {} gives id -1 with flg false.
        if (this.id != -1) this.flg = true;
        this.logo_url = data.optString("logo_url", "");
        this.name = data.optString("name", "");
        this.start_explain1 = data.optString("start_explain1", "");
        this.start_explain2 = data.optString("start_explain2", "");
        this.start_explain3 = data.optString("start_explain3", "");
        this.start_explain4 = data.optString("start_explain4", "");
        this.start_explain5 = data.optString("start_explain5", "");
        // These three figures are kept as the server's text rather than parsed, so no number
        // format is enforced.
        this.join_sum = data.optString("join_sum", "");
        this.acquire_fund = data.optString("acquire_fund", "");
        this.each_help_sum = data.optString("each_help_sum", "");
    }

    private int id;
    //LOGO
    private String logo_url;
    //计划名称
    private String name;
    //参保资格
    private String start_explain1;
    //当前参与人数
    private String start_explain2;
    //每人可获得基金
    private String start_explain3;
    //每次帮助所需费用
    private String start_explain4;
    //每日最多能帮助
    private String start_explain5;
    //参与人数
    private String join_sum;
    //每人可获得基金
    private String acquire_fund;
    //每次帮助所需费用
    private String each_help_sum;
    
    /**
     * True only when the constructor saw an id other than -1.
     */
    private boolean flg = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_explain1() {
        return start_explain1;
    }

    public void setStart_explain1(String start_explain1) {
        this.start_explain1 = start_explain1;
    }

    public String getStart_explain2() {
        return start_explain2;
    }

    public void setStart_explain2(String start_explain2) {
        this.start_explain2 = start_explain2;
    }

    public String getStart_explain3() {
        return start_explain3;
    }

    public void setStart_explain3(String start_explain3) {
        this.start_explain3 = start_explain3;
    }

    public String getStart_explain4() {
        return start_explain4;
    }

    public void setStart_explain4(String start_explain4) {
        this.start_explain4 = start_explain4;
    }

    public String getStart_explain5() {
        return start_explain5;
    }

    public void setStart_explain5(String start_explain5) {
        this.start_explain5 = start_explain5;
    }

    public String getJoin_sum() {
        return join_sum;
    }

    public void setJoin_sum(String join_sum) {
        this.join_sum = join_sum;
    }

    public String getAcquire_fund() {
        return acquire_fund;
    }

    public void setAcquire_fund(String acquire_fund) {
        this.acquire_fund = acquire_fund;
    }

    public String getEach_help_sum() {
        return each_help_sum;
    }

    public void setEach_help_sum(String each_help_sum) {
        this.each_help_sum = each_help_sum;
    }

    public boolean isFlg() {
        return flg;
    }

}
