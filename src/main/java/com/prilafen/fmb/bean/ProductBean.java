package com.prilafen.fmb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product of the shop with its skus; passed between screens as the "product_bean" extra. number
 * and currentSku are what the user picked, not sent by the server.
 */
public class ProductBean implements Serializable {

    private int id;
    private String product_name;
    private String product_desc;
    private String product_image;
    private String big_image;
    private long start_time;
    private List<SkuBean> sku_list;
    private int number;
    private int currentSku;

    public int getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getBig_image() {
        return big_image;
    }

    public long getStart_time() {
        return start_time;
    }

    public List<SkuBean> getSku_list() {
        return sku_list;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCurrentSku() {
        return currentSku;
    }

    public void setCurrentSku(int currentSku) {
        this.currentSku = currentSku;
    }
}
