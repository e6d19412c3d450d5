package com.bralefen.sdk.liveinteract.gift.bean;

import com.bralefen.sdk.imchat.push.bean.GiftBean;

/**
 * The gift panel's selected gift and the state of its combo run: the run's id, how many were
 * sent in it and when the last one went out.
 */
public class GiftSendState {
    public GiftBean gift;
    public String giftId = "";
    public String repeatId = "";
    public int repeatNum;
    public long lastSendTime;
}
