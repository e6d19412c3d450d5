package com.prilafen.fmb.bean;

import java.util.List;

/**
 * The result of product/product_details: the product's skus, its header pictures and whether the
 * user has it in the collection.
 */
public class ProductDetailBean {

    private int id;
    private String product_name;
    private boolean collect_flag;
    private List<SkuBean> sku_list;
    private List<DetailsPicListEntity> details_pic_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public boolean isCollect_flag() {
        return collect_flag;
    }

    public void setCollect_flag(boolean collect_flag) {
        this.collect_flag = collect_flag;
    }

    public List<SkuBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<SkuBean> sku_list) {
        this.sku_list = sku_list;
    }

    public List<DetailsPicListEntity> getDetails_pic_list() {
        return details_pic_list;
    }

    public void setDetails_pic_list(List<DetailsPicListEntity> details_pic_list) {
        this.details_pic_list = details_pic_list;
    }

    public static class DetailsPicListEntity {
        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
