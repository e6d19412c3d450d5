/*
 * Checks two live room effects in Robolectric against the servers WatchSupport.servers() starts
 * for each test. In the first test the viewer pays for a fly-screen comment; the test sees it
 * enter a fly lane, finds the stored balance lowered by the cost, and waits until a second viewer
 * is told of it. In the second test a second viewer adds likes through the live service, and the
 * test waits for that many hearts in the room. The second viewer is kept in a field so tearDown
 * can close it.
 */
package com.bralefen.sdk.liveplay;

import static com.bralefen.sdk.liveplay.WatchSupport.call;
import static com.bralefen.sdk.liveplay.WatchSupport.feed;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static com.bralefen.sdk.liveplay.WatchSupport.watch;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.liveinteract.fly.FlyItemView;
import com.bralefen.sdk.liveinteract.fly.FlyView;
import com.bralefen.sdk.liveinteract.ui.VoteSurface;
import com.prilafen.fmb.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A paid fly-screen comment crosses the screen; another viewer's likes float up as hearts. */
@RunWith(RobolectricTestRunner.class)
public class FlyAndLikeTest {

    /**
     * Server handle from setUp; the tests read and change user rows through its store.
     */
    private StubServer server;
    private WatchSupport.Viewer other;

    @Before
    public void setUp() {
        server = WatchSupport.servers();
    }

    @After
    public void tearDown() {
        if (other != null) other.close();
    }

    @Test
    public void aFlyCommentIsPaidAndFlies() throws Exception {
        Activity room = watch("90", feed(1, "50001"));
        String uid = UserUtils.getUserId();
        WatchSupport.waitUntilMember("50001", uid);
        // The balance is set both in the server's store and in the client wallet, so the client's
        // own check and the server's charge start from the same 30.
        server.store.first("sdk_users", "uid", uid).put("balance", 30);
        WalletManager.setBalance(uid, 30);
        // Opened after joining, so it is in the room when the comment is sent.
        other = new WatchSupport.Viewer(server, "20003", "50001");

        View fly = view(room, "btn_text_ctrl");
        // btn_comment is clicked again on each poll until the fly toggle shows, since a single
        // early click may happen before the input bar can open.
        TestSupport.waitUntil(() -> {
            view(room, "btn_comment").performClick();
            return fly.getVisibility() == View.VISIBLE;
        });
        fly.performClick();
        ((EditText) view(room, "edit")).setText("冲冲冲");
        view(room, "btn_send").performClick();

        // The comment may be placed in either of the two lanes, so both are checked.
        TestSupport.waitUntil(() -> flew((FlyView) view(room, "fly_view_1"), "冲冲冲")
                || flew((FlyView) view(room, "fly_view_2"), "冲冲冲"));
        // 30 − 20 = 10 charged, the same 10 the other viewer receives as giftComment.
        assertEquals(20L, server.store.first("sdk_users", "uid", uid).get("balance"));
        TestSupport.waitUntil(() -> other.got("\"giftComment\":10"));
    }

    @Test
    public void anotherViewersLikesShowAsHearts() throws Exception {
        Activity room = watch("91", feed(1, "50001"));
        WatchSupport.waitUntilMember("50001", UserUtils.getUserId());
        other = new WatchSupport.Viewer(server, "20003", "50001");
        // Likes are added by the other viewer through the service, not the UI; the room must show
        // at least these 3 as hearts.
        call("live", "praise.add", "liveid=50001&num=3&token=" + other.token);
        VoteSurface hearts = find((ViewGroup) view(room, "root_view"));
        TestSupport.waitUntil(() -> hearts.getHeartCount() >= 3);
    }

    /**
     * Only the lane's first child is checked; its data may still be null before the item is bound.
     */
    private static boolean flew(FlyView lane, String text) {
        return lane.getChildCount() > 0 && ((FlyItemView) lane.getChildAt(0)).data != null
                && text.equals(((FlyItemView) lane.getChildAt(0)).data.content);
    }

    /**
     * Looks only at the direct children of the given group, not deeper; an AssertionError fails
     * the test with a message when none is a VoteSurface.
     */
    private static VoteSurface find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof VoteSurface) return (VoteSurface) g.getChildAt(i);
        }
        throw new AssertionError("no hearts area");
    }
}
