package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

/**
 * One row of a host's gift rank: a user and the coins of the gifts the user gave the host.
 */
public class RankGiftItemBean {
    public String uid;
    public String nickname;
    public String avatar;
    public int level;
    public long amount;
    public boolean isFollowed;
}
