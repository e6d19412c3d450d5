/*
 * Opens live rooms through the same entry point the host app uses and checks what each room shows
 * from the server's data. A running live shows its video, the host's name and a viewer count, and
 * keeps the end screen hidden. An ended live shows its end screen, whose button closes the room.
 * The share button hands the WeChat platform a title, a text and a URL built from the live id and
 * sn. Views are found by resource-id name, and every check on loaded data polls with
 * TestSupport.waitUntil.
 */
package com.bralefen.sdk.liveplay;

import static com.bralefen.sdk.liveplay.WatchSupport.feed;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static com.bralefen.sdk.liveplay.WatchSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.insurance.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Watching a live: the stream plays, the room shows its host; a live that has ended shows its end screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {

    @Before
    public void setUp() {
        // Only the side effects are needed here: the servers running, the SDK initialised again
        // and any players left over from an earlier test stopped.
        WatchSupport.servers();
    }

    @Test
    public void watchLivePlaysTheStreamUnderTheRoom() throws Exception {
        Activity room = watch("81", feed(1, "80003"));
        // watch opens whichever screen the SDK started; for a type-1 feed this must be the live
        // player.
        assertTrue(room instanceof LivePlayActivity);
        View video = view(room, "video_layout");
        TestSupport.waitUntil(() -> video.getVisibility() == View.VISIBLE);
        TextView host = (TextView) view(room, "text_host_icon");
        TestSupport.waitUntil(() -> "吃货小满".equals(host.getText().toString()));
        TextView watches = (TextView) view(room, "text_host_time");
        // The count is checked only by its unit suffix, so the number itself can vary.
        assertTrue(watches.getText().toString().endsWith("人"));
        assertEquals(View.GONE, view(room, "root_finish_view").getVisibility());
    }

    @Test
    public void aLiveThatHasEndedShowsItsEndScreen() throws Exception {
        Activity room = watch("82", feed(1, "50014"));
        View finish = view(room, "root_finish_view");
        // Live 50014 has ended, so the finish view becomes visible in place of playback.
        TestSupport.waitUntil(() -> finish.getVisibility() == View.VISIBLE);
        assertEquals("旅行的猫", ((TextView) view(room, "tv_name")).getText().toString());
        // The watch count carries its label followed by one space.
        assertTrue(((TextView) view(room, "tv_watch_num")).getText().toString().startsWith("观看人数 "));
        view(room, "tv_go_square").performClick();
        // The only effect checked for tv_go_square is that the room activity finishes.
        TestSupport.waitUntil(room::isFinishing);
    }

    @Test
    public void theShareButtonSharesTheLiveThroughTheApp() throws Exception {
        Bundle info = feed(1, "80003");
        // The sn extra comes back as the sn query value in the shared URL.
        info.putString("sn", "sn80003");
        Activity room = watch("81", info);
        TextView host = (TextView) view(room, "text_host_icon");
        // Share is pressed only after the host name shows, that is, after the room's data has
        // arrived.
        TestSupport.waitUntil(() -> "吃货小满".equals(host.getText().toString()));
        view(room, "btn_share").performClick();
        Screens.popup().findViewById(R.id.tv_wechat).performClick();
        // Reads back the parameters the Wechat platform last received from this room.
        Platform.ShareParams shared = ShareSDK.getPlatform(room, "Wechat").getLastShared();
        assertEquals("夜景人像拍摄教学", shared.getTitle());
        assertEquals("吃货小满", shared.getText());
        // The URL is the html_share_live string followed by liveID=80003&sn=sn80003: the feed's
        // live id, then the sn set above.
        assertEquals(room.getString(R.string.html_share_live) + "liveID=80003&sn=sn80003", shared.getUrl());
    }
}
