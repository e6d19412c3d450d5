/*
 * Checks the host's finish screen, opened when a broadcast ends, against that broadcast's figures.
 * The phone-mode test goes live, has one viewer join and give a one-coin gift, confirms the end
 * from the back key and builds the finish screen from the intent the live screen started. The
 * glasses-mode test turns on the SDK's glasses flag, where the prepare screen opens the glasses
 * live screen without any tap and the end dialog is confirmed with the enter key. A finish screen
 * opened without the figures must close at once.
 */
package com.bralefen.sdk.live.ui;

import static com.bralefen.sdk.liveplay.WatchSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.live.LiveSupport;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.liveplay.WatchSupport;
import com.prilafen.fmb.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** The host's finish screen with the broadcast's figures (phone and glasses modes). */
@RunWith(RobolectricTestRunner.class)
public class LiveFinishTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = LiveSupport.servers();
    }

    /**
     * Reads the text of the TextView with that id in the given screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Another viewer comes in and gives the live a gift of 1 coin, which the host's screen shows. */
    private WatchSupport.Viewer viewerGives(Activity live, String room) throws Exception {
        // Joins as user 20002; the caller closes the returned viewer.
        WatchSupport.Viewer viewer = new WatchSupport.Viewer(server, "20002", room);
        // Ten coins are enough for the one-coin gift charged next.
        server.store.first("sdk_users", "uid", "20002").put("balance", 10);
        call("payment", "Reward.rewardDo", "sender=20002&receiver=" + UserUtils.getUserId() + "&feedid=" + room
                + "&giftid=331&token=" + viewer.token);
        // Waits until the host's screen shows both the income of 1 and two people, so the figures
        // exist before the live ends.
        TestSupport.waitUntil(() -> "1".equals(((TextView) WatchSupport.view(live, "incom_num")).getText().toString())
                && "2人".equals(text(live, R.id.txt_people_num)));
        return viewer;
    }

    @Test
    public void theFinishScreenShowsTheBroadcastsFigures() throws Exception {
        ActivityController<LiveActivity> controller = LiveSupport.goLive(server, "87");
        LiveActivity live = controller.get();
        String room = Store.text(LiveSupport.living(server).get("relateid"));
        WatchSupport.waitUntilMember(room, UserUtils.getUserId());
        // The viewer leaves before the end, yet the finish screen still counts two people.
        viewerGives(live, room).close();
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok).performClick();

        // Robolectric does not launch started activities, so the finish screen is built from the
        // intent the live screen started.
        Activity finish = Robolectric.buildActivity(LiveFinishAuchorActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        // Closes the live screen only after the finish screen exists; close waits until the live
        // is ended on the server.
        LiveSupport.close(controller, server);
        // The duration must read as two two-digit groups and not be all zeros.
        assertTrue(text(finish, R.id.finish_text_duration).matches("\\d\\d:\\d\\d") && !text(finish, R.id.finish_text_duration).equals("00:00"));
        // The gift was worth one coin, two people were in the room, and no likes were sent, so
        // praise stays 0.
        assertEquals("1", text(finish, R.id.finish_text_pepper_bean));
        assertEquals("2", text(finish, R.id.finish_text_people));
        assertEquals("0", text(finish, R.id.finish_text_praise));
        // The name shown is built from the partner uid 87 used to go live.
        assertEquals("用户87", text(finish, R.id.finish_text_username));
        finish.findViewById(R.id.finish_close).performClick();
        assertTrue(finish.isFinishing());
    }

    @Test
    public void inGlassesModeTheLiveStartsByItselfAndEnterEndsIt() throws Exception {
        // The flag is a field of the shared SDKCore instance, so the finally block turns it off
        // again for later tests.
        SDKCore.getInstance().isGlassesMode = true;
        try {
            PrepareLiveActivity prepare = LiveSupport.prepare("88", null, null);
            // No tap on begin: the test only moves time until the prepare screen starts the next
            // activity.
            TestSupport.waitUntil(() -> {
                WatchSupport.advance(1000); // the prepare screen checks the session each second
                return shadowOf(prepare).peekNextStartedActivity() != null;
            });
            Intent intent = shadowOf(prepare).getNextStartedActivity();
            // In glasses mode the prepare screen must open the glasses live screen, not
            // LiveActivity.
            assertEquals(GlassLiveActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<GlassLiveActivity> controller = Robolectric.buildActivity(GlassLiveActivity.class, intent).setup();
            GlassLiveActivity live = controller.get();
            TestSupport.waitUntil(() -> LiveSupport.living(server) != null);

            live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The end dialog is confirmed by an enter key event, not by a tap on its OK button.
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Activity finish = Robolectric.buildActivity(LiveFinishAuthorGlassmodeActivity.class,
                    shadowOf(live).getNextStartedActivity()).setup().get();
            LiveSupport.close(controller, server);
            assertEquals("用户88", text(finish, R.id.finish_text_username));
            // Nobody gave a gift in this live, so the income figure is 0.
            assertEquals("0", text(finish, R.id.finish_text_pepper_bean));
        } finally {
            SDKCore.getInstance().isGlassesMode = false;
        }
    }

    @Test
    public void withoutTheBroadcastsFiguresTheFinishScreenCloses() {
        // An intent with no extras makes the screen finish during setup.
        Activity finish = Robolectric.buildActivity(LiveFinishAuchorActivity.class, new Intent()).setup().get();
        assertTrue(finish.isFinishing());
    }
}
