package com.bralefen.sdk.liveinteract.gift.bean;

/**
 * Says that a red packet was sent.
 */
public class RedPacketEvent {
    public boolean sent;
}
