/*
 * Checks the host's rank screen, opened from the income view of a live room. The main test gives a
 * gift from the panel and lets viewer 20003 watch and leave. It then opens the rank screen from
 * the intent the room started: the gift page must be sorted by amount, largest first, and hold
 * this user's 50. The watch-time page, reached through its tab, must list three rows with the
 * viewer's time above the seeded 1800 s. The other test opens the ranks of a uid that was given
 * nothing and checks the empty view and the back button.
 */
package com.bralefen.sdk.liveinteract.gift;

import static com.bralefen.sdk.liveinteract.gift.GiftSupport.pick;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.room;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.text;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.liveinteract.ranklist.HostRankListFragmentsActivity;
import com.bralefen.sdk.liveinteract.ranklist.DurationRank.DurationRankFragment;
import com.bralefen.sdk.liveinteract.ranklist.DurationRank.RankDurationItemBean;
import com.bralefen.sdk.liveinteract.ranklist.GiftRank.GiftRankFragment;
import com.bralefen.sdk.liveinteract.ranklist.GiftRank.RankGiftItemBean;
import com.bralefen.sdk.liveplay.WatchSupport;
import com.prilafen.fmb.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The host's rank lists, from the room's income view: who gave the host most, who watched longest. */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {

    @Before
    public void setUp() {
        GiftSupport.servers();
    }

    /**
     * Robolectric does not launch started activities, so the screen is built and set up from the
     * given intent.
     */
    static HostRankListFragmentsActivity open(Intent intent) {
        return Robolectric.buildActivity(HostRankListFragmentsActivity.class, intent).setup().get();
    }

    @Test
    public void theHostsRanksShowWhoGaveAndWhoWatchedMost() throws Exception {
        Activity room = room("101", 1000);
        pick(room, "钻戒");
        view(room, "tv_send").performClick();
        // 1000 - 950 = 50, the price of the gift just sent.
        TestSupport.waitUntil(() -> "950".equals(text(view(room, "gift_view"), "tv_text_num")));

        // a viewer who watched a while and left: the time rank adds that time to the seeded 1800 s
        WatchSupport.Viewer cat = new WatchSupport.Viewer(GiftSupport.server, "20003", "50001");
        cat.close();
        // Two watch-time rows for 20003: the seeded one and the one this visit added.
        TestSupport.waitUntil(() -> GiftSupport.server.store.find("sdk_watch_time", "uid", "20003").size() == 2);

        view(room, "layout_income").performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        // The income view opens the ranks of the room's host.
        assertEquals("20001", intent.getStringExtra("uid"));
        HostRankListFragmentsActivity ranks = open(intent);
        GiftRankFragment gifts = (GiftRankFragment) ranks.pagerAdapter.getItem(0);
        // Waits until at least three rows have loaded.
        TestSupport.waitUntil(() -> gifts.adapter != null && gifts.adapter.getCount() >= 3);
        List<RankGiftItemBean> rows = gifts.adapter.getItems();
        boolean mine = false;
        for (int i = 0; i < rows.size(); i++) {
            // Each row's amount must be no larger than the one before it.
            if (i > 0) assertTrue(rows.get(i - 1).amount >= rows.get(i).amount);
            // Marks the row of this user with the amount of 50 from the gift just sent.
            mine |= UserUtils.getUserId().equals(rows.get(i).uid) && rows.get(i).amount == 50;
        }
        assertTrue(mine);

        ((ViewGroup) ((ViewGroup) view(ranks, "home_tab")).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ranks.viewPager.getCurrentItem());
        DurationRankFragment watched = (DurationRankFragment) ranks.pagerAdapter.getItem(1);
        // Exactly three watchers must be listed.
        TestSupport.waitUntil(() -> watched.adapter != null && watched.adapter.getCount() == 3);
        RankDurationItemBean first = watched.adapter.getItems().get(0);
        assertEquals("疯蜜阿杰", first.userinfo.nickname);
        // The top watcher has 5400 s.
        assertEquals(5400, first.duration);
        RankDurationItemBean cats = watched.adapter.getItems().get(1);
        assertEquals("20003", cats.userinfo.uid);
        // 20003 is second, with more than the seeded 1800 s after this visit.
        assertTrue(cats.duration > 1800);
    }

    @Test
    public void aHostNobodyGaveToShowsAnEmptyRank() throws Exception {
        room("102", 0);
        // Opened directly for uid 20003, who was given no gifts.
        HostRankListFragmentsActivity ranks = open(new Intent(RuntimeEnvironment.getApplication(),
                HostRankListFragmentsActivity.class).putExtra("uid", "20003"));
        View empty = ranks.findViewById(com.bralefen.sdk.base.R.id.focus_empty_view);
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("快来成为ta的守护", text(empty, "jump_follow_text"));
        // The top bar's left button must finish the screen.
        ranks.topBarView.leftButton.performClick();
        assertTrue(ranks.isFinishing());
    }
}
