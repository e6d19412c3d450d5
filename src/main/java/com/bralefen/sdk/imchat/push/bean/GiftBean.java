package com.bralefen.sdk.imchat.push.bean;

/**
 * A gift (or a red packet shown as a gift): its id, name, price in coins and pictures, and the
 * properties that say how it plays (repeat sending, effects). subtype 1 is a red packet, 2 a gift,
 * 3 a world gift.
 */
public class GiftBean {
    public String giftid;
    public String giftname;
    public int subtype;
    public int amount;
    public String icon;
    public String pic;
    public String content;
    public String platform;
    public int ordernum;
    public boolean is_show;
    public String addtime;
    public String modtime;
    public GiftPropertyBean property;
    public GiftRelativeInfo relativeInfo;

    public boolean isGift() {
        return subtype == 2;
    }

    public boolean isRedPacket() {
        return subtype == 1;
    }

    public boolean isWorldGift() {
        return subtype == 3;
    }

    public boolean isSupportRepeatSendGift() {
        return repeatGift() == 1;
    }

    public int repeatGift() {
        return property == null ? 0 : property.repeatGift;
    }

    public int effectGift() {
        return property == null ? 0 : property.effectGift;
    }

    public int effectPngGift() {
        return property == null ? 0 : property.effectPngGift;
    }

    public int getPrice() {
        return amount;
    }

    /** The price the receiver is credited with. */
    public int getAfterDiscountPrice() {
        return amount;
    }

    /** The picture an animation shows: the big picture, else the icon. */
    public String getAnimPic() {
        return pic == null || pic.length() == 0 ? icon : pic;
    }

    public GiftBean copyBean() {
        GiftBean copy = new GiftBean();
        copy.giftid = giftid;
        copy.giftname = giftname;
        copy.subtype = subtype;
        copy.amount = amount;
        copy.icon = icon;
        copy.pic = pic;
        copy.content = content;
        copy.platform = platform;
        copy.ordernum = ordernum;
        copy.is_show = is_show;
        copy.addtime = addtime;
        copy.modtime = modtime;
        copy.property = property;
        copy.relativeInfo = relativeInfo;
        return copy;
    }
}
