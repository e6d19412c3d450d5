package com.bralefen.sdk.liveplay;

import static com.bralefen.sdk.liveplay.WatchSupport.feed;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static com.bralefen.sdk.liveplay.WatchSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralefen.sdk.liveplay.replay.ReplayActivity;
import com.prilafen.fmb.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A replay: it plays with its progress, its recorded chat comes along, it can be liked once and ends. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    @Before
    public void setUp() {
        WatchSupport.servers();
    }

    @Test
    public void aReplayPlaysWithItsChatAndEndsWithTheEndScreen() throws Exception {
        Activity replay = watch("83", feed(2, "80004"));
        assertTrue(replay instanceof ReplayActivity);
        SeekBar seek = (SeekBar) view(replay, "replay_seek");
        TestSupport.waitUntil(() -> seek.getMax() == 900 * 1000);
        assertTrue(((TextView) view(replay, "replay_progress")).getText().toString().startsWith("-"));

        // the recorded chat: "主播好" was said 5 s into the live
        ListView chat = (ListView) view(replay, "gradual_list");
        TestSupport.waitUntil(() -> {
            WatchSupport.advance(500);
            return chat.getAdapter().getCount() > 0;
        });
        assertTrue(((android.widget.Adapter) chat.getAdapter()).getItem(0).toString().contains("主播好"));

        // liked once; a second time is refused
        View vote = view(replay, "replay_vote_total");
        vote.performClick();
        assertTrue(vote.isSelected());
        vote.performClick();
        assertEquals("您已经赞过！", ShadowToast.getTextOfLatestToast());

        // seeking near the end: the replay finishes and shows the end screen
        seek.setProgress(seek.getMax() - 500);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        View finish = view(replay, "root_finish_view");
        TestSupport.waitUntil(() -> finish.getVisibility() == View.VISIBLE);
    }
}
