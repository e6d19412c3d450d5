package com.bralefen.sdk.liveinteract.gift.bean;

import android.text.TextUtils;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;

/**
 * A gift waiting for a left-side animation view: who sent which gift, and the highest repeat
 * count of its run received so far.
 */
public class GiftQueueItem {
    public final AuthorBean sender;
    public final GiftBean gift;
    public int repeatNum;

    public GiftQueueItem(AuthorBean sender, GiftBean gift) {
        this.sender = sender;
        this.gift = gift;
        this.repeatNum = gift != null && gift.relativeInfo != null ? gift.relativeInfo.repeatNum : 0;
    }

    /**
     * Sender, gift and repeat run, e.g. "20002_331_@2000220001...".
     */
    public String getKey() {
        String uid = sender == null ? "" : sender.uid;
        String giftId = gift == null ? "" : gift.giftid;
        String repeatId = gift == null || gift.relativeInfo == null || gift.relativeInfo.repeatId == null
                ? "" : gift.relativeInfo.repeatId;
        return uid + "_" + giftId + "_" + repeatId;
    }

    public boolean isSameGift(GiftQueueItem other) {
        return other != null && TextUtils.equals(getKey(), other.getKey());
    }

    /**
     * Keeps the larger count, so a late message of the run does not lower what is shown.
     */
    public void updateRepeatNum(int num) {
        if (num > repeatNum) {
            repeatNum = num;
        }
    }
}
