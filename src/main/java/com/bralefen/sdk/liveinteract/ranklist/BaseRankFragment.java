package com.bralefen.sdk.liveinteract.ranklist;

import android.support.v4.app.Fragment;

/**
 * A page of the host's rank lists; it redraws a user's follow state when it changes.
 */
public abstract class BaseRankFragment extends Fragment {

    public abstract void updateFollowState(String uid, boolean isFollowed);
}
