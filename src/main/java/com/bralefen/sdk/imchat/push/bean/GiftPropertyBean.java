package com.bralefen.sdk.imchat.push.bean;

/**
 * How a gift plays: repeat sending (1 yes), an effect animation and a picture effect (their
 * kinds; 0 none), and each platform's own properties.
 */
public class GiftPropertyBean {
    public int repeatGift;
    public int effectGift;
    public int effectPngGift;
    public GiftPropertyAndroid property_android;
    public GiftPropertyAndroid property_ios;
}
