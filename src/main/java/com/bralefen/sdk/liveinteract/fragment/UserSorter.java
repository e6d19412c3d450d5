package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

import java.util.Comparator;

/**
 * Orders the room's viewers: signed-in users before guests, higher levels first.
 */
class UserSorter implements Comparator<AuthorBean> {

    @Override
    public int compare(AuthorBean a, AuthorBean b) {
        if (a.isYouke != b.isYouke) {
            return a.isYouke ? 1 : -1;
        }
        return b.level - a.level;
    }
}
