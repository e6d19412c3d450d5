package com.bralefen.sdk.hjpay.bean;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * The signed-in user's coins, as pocket.getMyPocket's data gives them at its top level.
 */
public class Wallet extends BaseBean {
    public long balance;
}
