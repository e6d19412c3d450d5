/*
 * Drives the three ways into a secret room. Each test opens a live through the SDK's watch flow
 * with the feed flagged private, waits for the entry panel that room shows, and then acts on it.
 * The password test tries a wrong code before the right one. The level test only reads the limit
 * it shows. The ticket test fails on the starting wallet, writes a new balance into the server
 * store and pays again. Each test uses its own partner uid and live id.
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
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.prilafen.fmb.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A secret live lets a viewer in by its password, the viewer's level, or a ticket paid from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class SecretLiveTest {

    /**
     * Kept from setUp so the ticket test can rewrite the wallet row that the server reads.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = WatchSupport.servers();
    }

    /**
     * A type-1 feed bundle, so it has no replayId, with is_privacy set to true; this flag is what
     * makes the room ask for entry before it plays.
     */
    private static Bundle secret(String id) {
        Bundle b = feed(1, id);
        b.putBoolean("is_privacy", true);
        return b;
    }

    @Test
    public void thePasswordOpensTheRoom() throws Exception {
        Activity room = watch("84", secret("50011"));
        View panel = view(room, "password_layout");
        // The panel shows only once the room has loaded the live, so the test polls for it instead
        // of asserting straight away.
        TestSupport.waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        EditText password = (EditText) view(room, "password_et");
        password.setText("1234");
        view(room, "password_watch_live_btn").performClick();
        TextView error = (TextView) view(room, "password_error_tv");
        TestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("密码错误", error.getText().toString());

        password.setText("8888");
        view(room, "password_watch_live_btn").performClick();
        // Entry has worked when the player host view exists and the password panel has left the
        // window, not merely become hidden.
        TestSupport.waitUntil(() -> view(room, "play_host") != null && view(room, "password_layout") == null);
    }

    @Test
    public void aLowLevelIsKeptOut() throws Exception {
        Activity room = watch("85", secret("50012"));
        TextView limit = (TextView) view(room, "level_limit_tv");
        // The limit text is read after the level panel becomes visible and must mention level 20
        // for live 50012.
        TestSupport.waitUntil(() -> view(room, "level_layout").getVisibility() == View.VISIBLE);
        assertTrue(limit.getText().toString().contains("20级"));
    }

    @Test
    public void aTicketIsPaidFromTheWallet() throws Exception {
        Activity room = watch("86", secret("50013"));
        TestSupport.waitUntil(() -> view(room, "ticket_layout").getVisibility() == View.VISIBLE);
        view(room, "ticket_watch_live_btn").performClick();
        // With the user's starting balance the payment is refused, which the latest toast shows.
        TestSupport.waitUntil(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));

        // Writes straight into the signed-in SDK user's sdk_users row, so the next click is
        // charged against 150.
        server.store.first("sdk_users", "uid", UserUtils.getUserId()).put("balance", 150);
        view(room, "ticket_watch_live_btn").performClick();
        TestSupport.waitUntil(() -> view(room, "play_host") != null && view(room, "ticket_layout") == null);
        // The balance is read back as a long: 150 before and 50 after, so the ticket cost 100.
        assertEquals(50L, server.store.first("sdk_users", "uid", UserUtils.getUserId()).get("balance"));
    }
}
