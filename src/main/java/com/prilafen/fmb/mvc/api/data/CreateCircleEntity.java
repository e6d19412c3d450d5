/*
 * Gathers circle settings as a Serializable holder of strings and two booleans, filled through
 * setters. Numeric inputs such as interaction, cate_id, membership_fee, percent and
 * platform_percent are kept as text with a "0" default and are never parsed here. Every field
 * starts non-null except purpose. toString lists fifteen of the string fields but leaves out
 * purpose, percent, platform_percent, flg and updateImageFlg.
 */
package com.prilafen.fmb.mvc.api.data;

import java.io.Serializable;

public class CreateCircleEntity implements Serializable {

    /**
     * Empty string by default, so a caller can test for "" rather than null before a value is set.
     */
    private String circle_id = "";

    //专题选图
    private String tag_pic = "";

    //专题名称
    private String tag_name = "";

    //图片宣传海报
    private String tag_poster = "";

    //专题介绍
    private String tag_desc = "";

    //水印签名 watermark
    private String inaiv_sign = "";

    //申请加入专提条件
    private String join_rule = "";

    //关联标签
    private String tag_ids = "";

    /**
     * Kept apart from tag_ids. The class does nothing to keep the two strings in step, so a setter
     * call on one leaves the other unchanged.
     */
    private String tag_names = "";

    //圈子互动
    private  String interaction = "0";

    //圈子类型
    private  String cate_id = "0";

    /**
     * Defaults to "" like the other text fields and is set only through setDistination.
     */
    private String distination = "";

    //专题设立机构
    private String institution = "";

    //圈费
    private String membership_fee = "0";

    //入圈条件
    private String requirement = "";

    /**
     * The only field without an initializer, so getPurpose returns null until setPurpose runs, and
     * toString does not print it.
     */
    private String purpose;

    /**
     * Held as text with a "0" default; no method here converts it to a number.
     */
    private String percent = "0";

    /**
     * Has a "0" default like percent and, like it, is left out of toString.
     */
    private String platform_percent = "0";

    /**
     * Starts false and changes only through setFlg; nothing else in the class depends on it.
     */
    private boolean flg = false;

    /**
     * Starts false and is changed only by setUpdateImageFlg; it does not affect any other field.
     */
    private boolean updateImageFlg = false;

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getTag_pic() {
        return tag_pic;
    }

    public void setTag_pic(String tag_pic) {
        this.tag_pic = tag_pic;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_poster() {
        return tag_poster;
    }

    public void setTag_poster(String tag_poster) {
        this.tag_poster = tag_poster;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public String getInaiv_sign() {
        return inaiv_sign;
    }

    public void setInaiv_sign(String inaiv_sign) {
        this.inaiv_sign = inaiv_sign;
    }

    public String getJoin_rule() {
        return join_rule;
    }

    public void setJoin_rule(String join_rule) {
        this.join_rule = join_rule;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getTag_names() {
        return tag_names;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }

    public String getInteraction() {
        return interaction;
    }

    public void setInteraction(String interaction) {
        this.interaction = interaction;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getDistination() {
        return distination;
    }

    public void setDistination(String distination) {
        this.distination = distination;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getMembership_fee() {
        return membership_fee;
    }

    public void setMembership_fee(String membership_fee) {
        this.membership_fee = membership_fee;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public boolean isFlg() {
        return flg;
    }

    public void setFlg(boolean flg) {
        this.flg = flg;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so an empty string prints as '' and stays visible,
        // while a null value prints as null.
        return "CreateCircleEntity{" +
                "circle_id='" + circle_id + '\'' +
                ", tag_pic='" + tag_pic + '\'' +
                ", tag_name='" + tag_name + '\'' +
                ", tag_poster='" + tag_poster + '\'' +
                ", tag_desc='" + tag_desc + '\'' +
                ", inaiv_sign='" + inaiv_sign + '\'' +
                ", join_rule='" + join_rule + '\'' +
                ", tag_ids='" + tag_ids + '\'' +
                ", tag_names='" + tag_names + '\'' +
                ", interaction='" + interaction + '\'' +
                ", cate_id='" + cate_id + '\'' +
                ", distination='" + distination + '\'' +
                ", institution='" + institution + '\'' +
                ", membership_fee='" + membership_fee + '\'' +
                ", requirement='" + requirement + '\'' +
                '}';
    }

    public boolean isUpdateImageFlg() {
        return updateImageFlg;
    }

    public void setUpdateImageFlg(boolean updateImageFlg) {
        this.updateImageFlg = updateImageFlg;
    }

    public String getPlatform_percent() {
        return platform_percent;
    }

    public void setPlatform_percent(String platform_percent) {
        this.platform_percent = platform_percent;
    }
}
