package com.prilafen.fmb.bean;

import java.util.List;

/**
 * The result of product/product_details: the product's skus, its header pictures and whether the
 * user has it in the collection.
 */
public class ProductDetailBean {

    private String product_name;
    private boolean collect_flag;
    private List<SkuBean> sku_list;
    private List<DetailsPicListEntity> details_pic_list;

    public String getProduct_name() {
        return product_name;
    }

    public boolean isCollect_flag() {
        return collect_flag;
    }

    public List<SkuBean> getSku_list() {
        return sku_list;
    }

    public List<DetailsPicListEntity> getDetails_pic_list() {
        return details_pic_list;
    }

    public static class DetailsPicListEntity {
        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }
}
