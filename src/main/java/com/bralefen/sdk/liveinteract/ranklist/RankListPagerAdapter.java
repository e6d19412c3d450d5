/*
 * Builds the two rank fragments for one user id and serves them with their titles by page index.
 * It keeps its list pointed at the fragment instances actually in use, so follow changes reach
 * them.
 */
package com.bralefen.sdk.liveinteract.ranklist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bralefen.sdk.liveinteract.ranklist.DurationRank.DurationRankFragment;
import com.bralefen.sdk.liveinteract.ranklist.GiftRank.GiftRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's two rank pages: the gift rank first, then the duration rank.
 */
public class RankListPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseRankFragment> pages = new ArrayList<BaseRankFragment>(2);
    /**
     * Titles match pages by index.
     */
    private final String[] titles = {"礼物榜", "时长榜"};

    public RankListPagerAdapter(FragmentManager fm, String uid) {
        super(fm);
        pages.add(GiftRankFragment.newInstance(uid));
        pages.add(DurationRankFragment.newInstance(uid));
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // FragmentPagerAdapter can hand back a fragment the FragmentManager already holds, for
        // example after state is restored, instead of the one made in the constructor. Storing it
        // here keeps updateFollowState aimed at the page on screen.
        pages.set(position, (BaseRankFragment) item);
        return item;
    }

    /**
     * Passes a follow change on to the page at the given index.
     */
    public void updateFollowState(int page, String uid, boolean follow) {
        // Page indexes outside the list are ignored.
        if (page >= 0 && page < pages.size()) {
            pages.get(page).updateFollowState(uid, follow);
        }
    }
}
