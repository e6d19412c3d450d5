package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * One row of a host's duration rank: a viewer and the seconds the viewer watched the host.
 */
public class RankDurationItemBean {
    public AuthorBean userinfo;
    public long duration;
}
