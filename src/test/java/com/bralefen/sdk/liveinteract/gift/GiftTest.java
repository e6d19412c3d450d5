/*
 * Checks gifts in live 50001, both sent by the test's own viewer and shown when others send them.
 * Each test opens the room through GiftSupport with a chosen coin balance, then sends from the
 * panel or has another user's gift arrive through giftFrom, and polls the views and the stub store
 * for the outcome. A second viewer, when one is used, is kept in a field so tearDown closes it.
 * The last test opens a different live to check the host's activity label.
 */
package com.bralefen.sdk.liveinteract.gift;

import static com.bralefen.sdk.liveplay.WatchSupport.advance;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.giftFrom;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.num;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.me;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.pick;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.room;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.text;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.liveplay.WatchSupport;
import com.prilafen.fmb.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Gifts in a live room: sending one from the panel, seeing the others' gifts, the host's income. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    private StubServer server;
    /**
     * Set only by the first test, so it stays null in the others.
     */
    private WatchSupport.Viewer other;

    @Before
    public void setUp() {
        server = GiftSupport.servers();
    }

    @After
    public void tearDown() {
        if (other != null) other.close();
    }

    @Test
    public void aViewerSendsAGiftThatTheRoomShows() throws Exception {
        Activity room = room("91", 100);
        other = new WatchSupport.Viewer(server, "20003", "50001");
        // The host's income before the gift, so the check below compares by difference.
        long income = num(user("20001").get("income"));

        // The balance drops from 100 to 95 and the host's income grows by 5, so this gift costs 5.
        pick(room, "啤酒");
        view(room, "tv_send").performClick();
        View left = view(room, "left_anim_view_1");
        TestSupport.waitUntil(() -> left.getVisibility() == View.VISIBLE);
        assertEquals("送了一个啤酒", text(left, "left_anim_gift"));
        assertEquals("x 1", text(left, "left_anim_multi_view"));
        TestSupport.waitUntil(() -> "95".equals(text(view(room, "gift_view"), "tv_text_num")));
        // The second viewer in the room must also receive the gift.
        TestSupport.waitUntil(() -> other.got("啤酒"));
        assertEquals(income + 5, num(user("20001").get("income")));

        // the same gift again within 3 s goes on the run: the count grows on the same view
        view(room, "circle_burst_view").performClick();
        // The second send charges another 5: 100 - 5 - 5 = 90 in the store.
        TestSupport.waitUntil(() -> "x 2".equals(text(left, "left_anim_multi_view")));
        assertEquals(90, num(me().get("balance")));
    }

    @Test
    public void anotherViewersBigGiftsPlayTheirEffectsOneAfterTheOther() throws Exception {
        // No coins are needed, since both gifts come from user 20002 through giftFrom.
        Activity room = room("92", 0);
        giftFrom("20002", "332");
        TestSupport.waitUntil(() -> {
            // Moves time 10 ms a round until the car effect view is added.
            advance(10);
            return view(room, "car_in_view") != null;
        });
        // The effect title must read the full sender-and-gift text checked.
        assertEquals("疯蜜阿杰发送了一个跑车", ((TextView) view(room, "effect_gift_title")).getText().toString());
        // sent while the car shows (pushes reach the room on pool threads, so two sent at once may swap)
        giftFrom("20002", "337");
        // the car's show over, the plane's comes next in the same place
        TestSupport.waitUntil(() -> {
            // Moves time 100 ms a round until the plane effect view is added after the car's show.
            advance(100);
            return view(room, "plane_1") != null;
        });
        assertEquals("疯蜜阿杰发送了一个飞机", ((TextView) view(room, "effect_gift_title")).getText().toString());
        // Five more seconds and the plane view is hidden, though it is still in the hierarchy.
        advance(5000);
        assertEquals(View.INVISIBLE, view(room, "plane_1").getVisibility());
    }

    @Test
    public void theHostsIncomeShowsAndGrowsWithTheGiftsOfTheRoom() throws Exception {
        Activity room = room("93", 0);
        long income = num(user("20001").get("income"));
        TextView shown = (TextView) view(room, "incom_num");
        // The room first shows the host's income as the store holds it.
        TestSupport.waitUntil(() -> String.valueOf(income).equals(shown.getText().toString()));
        giftFrom("20003", "336");
        // This gift adds 50 to the income shown.
        TestSupport.waitUntil(() -> String.valueOf(income + 50).equals(shown.getText().toString()));
    }

    @Test
    public void aGiftAboveTheBalanceIsNotSent() throws Exception {
        // Three coins are below this gift's price of 5, so the send must be stopped by a dialog.
        Activity room = room("94", 3);
        pick(room, "啤酒");
        view(room, "tv_send").performClick();
        Dialog low = ShadowDialog.getLatestDialog();
        assertEquals("余额不足", ((TextView) low.findViewById(com.bralefen.sdk.base.R.id.dlg_title0)).getText().toString());
        low.dismiss();

        // after a charge the panel shows 100, but the server has 0 by then: it refuses, the same dialog
        me().put("balance", 100);
        // Posting a ChargeResult on the event bus makes the panel reload its balance, which reads
        // 100 here.
        EventBusFacade.post(new ChargeResult());
        TestSupport.waitUntil(() -> "100".equals(text(view(room, "gift_view"), "tv_text_num")));
        // Zeroed only after the panel shows 100, so the refusal can come only from the server's
        // check.
        me().put("balance", 0);
        view(room, "tv_send").performClick();
        // A new dialog, not the dismissed one, must be showing.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != low && ShadowDialog.getLatestDialog().isShowing());
        // No reward record may be stored for this user.
        assertTrue(server.store.find("sdk_rewards", "sender", UserUtils.getUserId()).isEmpty());
    }

    @Test
    public void theRoomShowsTheHostsActivityLabelThatOpensItsPage() throws Exception {
        // A different live, 80003, whose host has an activity label.
        Activity room = WatchSupport.watch("103", WatchSupport.feed(1, "80003"));
        View label = view(room, "name_live_label_one");
        TestSupport.waitUntil(() -> label.getVisibility() == View.VISIBLE);
        label.performClick();
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(ActivityH5Inner.class.getName(), page.getComponent().getClassName());
        // The page URL carries the activity id, the host 20103 and the live 80003.
        assertTrue(page.getStringExtra("URL").contains("/sdk/activity?id=1&authorId=20103&liveId=80003"));
    }
}
