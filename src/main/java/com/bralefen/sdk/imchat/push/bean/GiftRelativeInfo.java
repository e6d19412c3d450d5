package com.bralefen.sdk.imchat.push.bean;

/**
 * A sent gift's place in a run of repeats (repeatId names the run, repeatNum counts it) and the
 * properties it was sent with.
 */
public class GiftRelativeInfo {
    public GiftPropertyBean property;
    public String repeatId;
    public int repeatNum;

    /** For a gift sent without relative info: a run of one, without effects. */
    public static GiftRelativeInfo createCompatible() {
        GiftRelativeInfo info = new GiftRelativeInfo();
        info.property = new GiftPropertyBean();
        info.repeatId = "";
        info.repeatNum = 1;
        return info;
    }

    public boolean isEmpty() {
        return property == null && repeatId == null && repeatNum == 0;
    }

    public boolean isSupportEffectGift() {
        return property != null && (property.effectGift > 0 || property.effectPngGift > 0);
    }
}
