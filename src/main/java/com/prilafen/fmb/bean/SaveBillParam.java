/*
 * Collects the inputs for saving a bill: a token, an amount, a tag, a public flag, dates, notes,
 * investment platform and project, a photo URL and a grade. Values are set one by one through
 * setters and read back through getters that do nothing else. The class is Serializable, so an
 * instance can be written out with standard Java serialization as long as its fields stay
 * serializable types.
 */
package com.prilafen.fmb.bean;

import java.io.Serializable;

public class SaveBillParam implements Serializable{
    /**
     * Fields have package access, so classes in this package can read or assign them directly
     * without going through the setters.
     */
    String token;
    /**
     * Held as a String, so no numeric format is enforced; parsing, if any, happens where it is
     * read.
     */
    String moneyAmount;
    String tagId;
    /**
     * The only primitive field, so it reads 0 when never set, while every String field reads null.
     */
    int publicFlag;
    String mark;
    /**
     * A String with no date format checked here.
     */
    String billDate;
    String billMark;
    String investPlatform;
    String investProject;
    String photoUrl;
    String platformGrade;

    /**
     * Declared explicitly so a no-argument constructor exists for code that creates an empty
     * instance and fills it through setters.
     */
    public SaveBillParam() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public void setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getBillMark() {
        return billMark;
    }

    public void setBillMark(String billMark) {
        this.billMark = billMark;
    }

    public String getInvestPlatform() {
        return investPlatform;
    }

    public void setInvestPlatform(String investPlatform) {
        this.investPlatform = investPlatform;
    }

    public String getInvestProject() {
        return investProject;
    }

    public void setInvestProject(String investProject) {
        this.investProject = investProject;
    }

    public String getPlatformGrade() {
        return platformGrade;
    }

    public void setPlatformGrade(String platformGrade) {
        this.platformGrade = platformGrade;
    }
}
