package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.ArrayList;

/**
 * A page of rank.disGiftSend: its rows, the offset of the next page and whether there is one.
 */
public class RankGiftDataBean extends BaseBean {
    public int offset;
    public boolean more;
    public ArrayList<RankGiftItemBean> rank;
}
