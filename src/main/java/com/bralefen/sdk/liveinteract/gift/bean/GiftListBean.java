package com.bralefen.sdk.liveinteract.gift.bean;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;

import java.util.List;

/**
 * The answer of Reward.getGiftList: the gifts of the panel, in their order.
 */
public class GiftListBean extends BaseBean {
    public List<GiftBean> gift_list;
}
