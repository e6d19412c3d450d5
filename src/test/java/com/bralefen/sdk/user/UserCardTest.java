/*
 * Runs the user-card actions from UserManager, ReportDialog and BlackManager for signed-in SDK
 * user 20002 against target 20003. Each test checks both the feedback shown and the rows the
 * server stored. Before each test the token is written to the server's sdk_users row, the same uid
 * and token are saved locally, and an Events listener is registered on the bus; it is unregistered
 * after the test. Results are read by UserBean type: 3 after follow, 4 after unfollow, 27 after a
 * block-list refresh and 28 for the refused self-block. related() checks whether a table holds a
 * row from 20002 to 20003.
 */
package com.bralefen.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.prilafen.fmb.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The user card's actions: follow and unfollow, report, block and unblock. */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {

    /** What the card's screens hear on the event bus. */
    public static class Events {
        /**
         * Filled by event-bus delivery; tests read it only after waitUntil has run the main
         * looper.
         */
        final List<UserBean> got = new ArrayList<>();

        public void onEventMainThread(UserBean bean) {
            got.add(bean);
        }

        /**
         * Scans from the newest bean back, so the latest one of the type wins; it returns null if
         * none arrived. Example: for types [3, 4, 3], last(3) returns index 2.
         */
        UserBean last(int type) {
            for (int i = got.size() - 1; i >= 0; i--) {
                if (got.get(i).type == type) return got.get(i);
            }
            return null;
        }
    }

    private final Events events = new Events();
    private StubServer server;

    @Before
    public void signIn() {
        server = TestSupport.server();
        // The token saved locally below is set on this server row too, so both sides hold the same
        // value.
        server.store.first("sdk_users", "uid", "20002").put("token", "card-test-token");
        AuthorBean me = new AuthorBean();
        me.uid = "20002";
        me.token = "card-test-token";
        UserManager.saveUser(me);
        EventBusFacade.register(events);
    }

    @After
    public void stop() {
        // Without this, the listener would keep collecting beans in later tests.
        EventBusFacade.unregister(events);
    }

    /**
     * Compares the target with the string "20003", so a row whose target is stored as a number
     * would not count.
     */
    private boolean related(String table) {
        for (Map<String, Object> r : server.store.find(table, "uid", "20002")) {
            if ("20003".equals(r.get("target"))) return true;
        }
        return false;
    }

    @Test
    public void followThenUnfollow() {
        UserManager.getInstance().followUser("20003", "50004");
        TestSupport.waitUntil(() -> events.last(3) != null);
        // errno 0 on the follow bean marks success; the follow row is then checked in sdk_follows.
        assertEquals(0, events.last(3).errno);
        assertTrue(related("sdk_follows"));

        UserManager.getInstance().followCancel("20003");
        TestSupport.waitUntil(() -> events.last(4) != null);
        assertFalse(related("sdk_follows"));
    }

    @Test
    public void reportFromTheReportDialog() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ReportDialog dialog = new ReportDialog(room, "20003");
        dialog.show();
        dialog.findViewById(R.id.report_2).performClick();
        // The thank-you toast is asserted right after the click, while the stored report row is
        // polled for afterwards.
        assertEquals("感谢您的举报，我们会尽快处理!", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> related("sdk_reports"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void blockThenUnblock() {
        BlackManager.getInstance().blackUser("20003");
        TestSupport.waitUntil(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(related("sdk_blocked"));
        assertTrue(BlackManager.getInstance().isUserBlackedByMeFromLocal("20003"));

        BlackManager.getInstance().blackCancelUser("20003");
        TestSupport.waitUntil(() -> "移出黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(related("sdk_blocked"));
        assertFalse(BlackManager.getInstance().isUserBlackedByMeFromLocal("20003"));
    }

    @Test
    public void anEmptyBlockListFromTheServerUnblocks() {
        BlackManager.getInstance().blackUser("20003");
        TestSupport.waitUntil(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Removing the rows on the server leaves the local block list out of date until
        // updateDatabaseBlackList fetches it again.
        server.store.delete("sdk_blocked", "uid", "20002"); // unblocked on another device

        BlackManager.getInstance().updateDatabaseBlackList();
        TestSupport.waitUntil(() -> events.last(27) != null);
        // The empty list from the server must clear the local entry rather than keep it.
        assertFalse(BlackManager.getInstance().isUserBlackedByMeFromLocal("20003"));
    }

    @Test
    public void blockingYourselfIsRefused() {
        BlackManager.getInstance().blackUser("20002");
        TestSupport.waitUntil(() -> events.last(28) != null);
        // Blocking oneself ends in errno 1119, the failure toast and no row targeting 20002.
        assertEquals(1119, events.last(28).errno);
        assertEquals("拉黑失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.first("sdk_blocked", "target", "20002"));
    }
}
