package com.bralefen.sdk.liveinteract.label;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

/**
 * The answer of Icon.list: a room's activity labels.
 */
public class LiveActivityLabelListBean extends BaseBean {
    public List<LiveActivityLabelBean> list;
}
