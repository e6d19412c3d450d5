/*
 * Carries the display values for a newly chosen SKU: product name and type, term, expected and
 * earned income, total amount, repayment method and purchase count. All but the count are
 * preformatted strings, and every field can be changed through its setter after construction.
 */
package com.prilafen.fmb.event;

/**
 * 改变Sku
 */

public class SkuChangeEvent {

    private String productName;//产品名称
    private String productType;
    private String timeDone;//项目期限
    private String interestIncome;//预期收益
    private String hasIncome;//已获得收益
    /**
     * Named in snake case like the response keys, unlike its camel-case neighbours; it holds a
     * string, not a number.
     */
    private String invest_money;//总金额
    private String return_type;//还款方式

    /**
     * The only numeric field, a plain int with no check against negatives or stock.
     */
    private int currentParchaseNum;//购买数量

    /**
     * Parameter order differs from field order: the int count comes second and the other seven are
     * Strings. Swapping two of them, such as interestIncome and hasIncome, still compiles and goes
     * unnoticed.
     */
    public SkuChangeEvent(String productName, int currentParchaseNum, String productType,String timeDone,String interestIncome,String hasIncome, String invest_money, String return_type) {
        this.productName = productName;
        this.currentParchaseNum = currentParchaseNum;
        this.productType = productType;
        this.timeDone = timeDone;
        this.interestIncome = interestIncome;
        this.hasIncome = hasIncome;
        this.invest_money = invest_money;
        this.return_type = return_type;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getCurrentParchaseNum() {
        return currentParchaseNum;
    }

    public void setCurrentParchaseNum(int currentParchaseNum) {
        this.currentParchaseNum = currentParchaseNum;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTimeDone() {
        return timeDone;
    }

    public void setTimeDone(String timeDone) {
        this.timeDone = timeDone;
    }

    public String getInterestIncome() {
            return interestIncome;
        }

    public void setInterestIncome(String interestIncome) {
        this.interestIncome = interestIncome;
    }

    public String getHasIncome() {
        return hasIncome;
    }

    public void setHasIncome(String hasIncome) {
        this.hasIncome = hasIncome;
    }

    public String getInvest_money() {
        return invest_money;
    }

    public void setInvest_money(String invest_money) {
        this.invest_money = invest_money;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }
}
