package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

/**
 * The signed-in user's block list (blocked.getBlocked).
 */
public class BlackListBean extends BaseBean {
    public List<BlackBean> users;
}
