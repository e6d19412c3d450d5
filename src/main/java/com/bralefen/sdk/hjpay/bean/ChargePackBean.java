package com.bralefen.sdk.hjpay.bean;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

/**
 * The charge packs on offer (chargepack.list, or the partner's chargepack.getlist).
 */
public class ChargePackBean extends BaseBean {
    public List<ChargePackItem> pack_list;
    public String virtual_name;
}
