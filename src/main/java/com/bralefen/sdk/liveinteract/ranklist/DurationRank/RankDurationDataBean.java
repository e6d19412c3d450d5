package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.ArrayList;

/**
 * A page of rank.getAuthorRank: its rows, the offset of the next page and whether there is one.
 */
public class RankDurationDataBean extends BaseBean {
    public int offset;
    public boolean more;
    public ArrayList<RankDurationItemBean> rank;
}
