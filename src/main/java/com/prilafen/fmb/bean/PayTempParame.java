package com.prilafen.fmb.bean;

/**
 * An order waiting to be paid while the user binds a bank card first; kept in Hawk under
 * "hawk_pay_temp_param" and taken up again once the card is bound.
 */
public class PayTempParame {

    private String orderid;
    private long amount;
    private String productname;

    public PayTempParame() {
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
