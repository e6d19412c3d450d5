/*
 * Pairs a name string with one selected GoodsDetailResult SKU entry. Both fields are
 * package-visible and can be replaced through setters after construction.
 */
package com.prilafen.fmb.event;

import com.prilafen.fmb.bean.GoodsDetailResult;

/**
 * 点击选择糖果事件
 *
 */

public class SkuEvent {

    String name;//哪个Sku数据发生改变
    /**
     * Held by reference, so changes to the entry made elsewhere show through getSkuListEntity.
     */
    GoodsDetailResult.ResultEntity.SkuListEntity skuListEntity;//传递选中项


    public SkuEvent(String name, GoodsDetailResult.ResultEntity.SkuListEntity skuListEntity) {
        this.name = name;
        this.skuListEntity = skuListEntity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GoodsDetailResult.ResultEntity.SkuListEntity getSkuListEntity() {
        return skuListEntity;
    }

    public void setSkuListEntity(GoodsDetailResult.ResultEntity.SkuListEntity skuListEntity) {
        this.skuListEntity = skuListEntity;
    }
}
