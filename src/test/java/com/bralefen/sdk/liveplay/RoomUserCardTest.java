/*
 * Tests the user card dialog of a live room in Robolectric against servers that
 * WatchSupport.servers() starts for each test. A viewer opens the host's card, reports the host
 * and follows, and the report and follow rows are checked in the server's store. A card opened
 * from a chat row before its user has loaded must not offer a report. A host silences and kicks a
 * viewer, and kicking by someone who is not the host is refused. inDialog reads views from
 * whichever dialog was shown last, and tearDown clears the KickUserListManager singleton so one
 * test's kicks do not stay for the next.
 */
package com.bralefen.sdk.liveplay;

import static com.bralefen.sdk.liveplay.WatchSupport.call;
import static com.bralefen.sdk.liveplay.WatchSupport.feed;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static com.bralefen.sdk.liveplay.WatchSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.liveinteract.user.KickUserListManager;
import com.prilafen.fmb.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import imrelay.ImRelay;
import stubserver.StubServer;

/** The user card in a room: a viewer sees the host's card, reports and follows; the host kicks and silences. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardTest {

    private StubServer server;
    private WatchSupport.Viewer other;

    @Before
    public void setUp() {
        server = WatchSupport.servers();
    }

    @After
    public void tearDown() {
        if (other != null) other.close();
        // the kicks are the host's of that live only
        KickUserListManager.getInstance().clear();
    }

    /**
     * Reads from the dialog shown last, so after the card opens another dialog, lookups go to that
     * one; an unknown name or missing view gives null.
     */
    private static View inDialog(String idName) {
        Dialog d = ShadowDialog.getLatestDialog();
        int id = d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName());
        return d.findViewById(id);
    }

    @Test
    public void aViewerSeesTheHostsCardReportsAndFollows() throws Exception {
        Activity room = watch("92", feed(1, "50004"));
        TextView name = (TextView) view(room, "text_host_icon");
        // The host's name is awaited before the card is opened, so the card has the host's data to
        // show.
        TestSupport.waitUntil(() -> "旅行的猫".equals(name.getText().toString()));
        view(room, "play_host").performClick();
        TestSupport.waitUntil(() -> inDialog("username_tv") != null
                && "旅行的猫".equals(((TextView) inDialog("username_tv")).getText().toString()));
        assertTrue(((TextView) inDialog("fans_num_tv")).getText().toString().contains("粉丝"));
        // A viewer's card of the host hides the kick action.
        assertEquals(View.GONE, inDialog("kick_tv").getVisibility());
        TestSupport.waitUntil(() -> inDialog("user_level_view").getVisibility() == View.VISIBLE);
        inDialog("tv_report").performClick();
        inDialog("report_1").performClick();
        assertEquals("感谢您的举报，我们会尽快处理!", ShadowToast.getTextOfLatestToast());
        // The report row must target 20003, the host of this feed in the seeded data, and carry
        // the current user as reporter.
        TestSupport.waitUntil(() -> server.store.find("sdk_reports", "target", "20003").stream()
                .anyMatch(r -> UserUtils.getUserId().equals(r.get("uid"))));

        view(room, "text_host_follow").performClick();
        TestSupport.waitUntil(() -> server.store.find("sdk_follows", "target", "20003").stream()
                .anyMatch(r -> UserUtils.getUserId().equals(r.get("uid"))));
    }

    @Test
    public void reportOnACardWhoseUserIsNotLoadedYetReportsNoEarlierUser() throws Exception {
        Activity room = watch("95", feed(1, "50004"));
        WatchSupport.waitUntilMember("50004", UserUtils.getUserId());
        TextView name = (TextView) view(room, "text_host_icon");
        TestSupport.waitUntil(() -> "旅行的猫".equals(name.getText().toString()));
        view(room, "play_host").performClick();
        TestSupport.waitUntil(() -> inDialog("username_tv") != null
                && "旅行的猫".equals(((TextView) inDialog("username_tv")).getText().toString()));
        // Closing the first card makes the next card a new dialog, not the one still showing the
        // host.
        ShadowDialog.getLatestDialog().dismiss();
        other = new WatchSupport.Viewer(server, "20001", "50004");
        call("message", "chat.send", "liveid=50004&token=" + other.token + "&content=" + URLEncoder.encode("主播好", "UTF-8"));
        ListView chat = (ListView) view(room, "gradual_list");
        TestSupport.waitUntil(() -> rowWith(chat, "主播好") != null);

        // The row is clicked and report tapped at once, before the card has loaded its user; no
        // report choice must then appear.
        rowWith(chat, "主播好").performClick();
        inDialog("tv_report").performClick();
        assertNull(inDialog("report_1"));
    }

    @Test
    public void theHostKicksAndSilencesAViewer() throws Exception {
        // Makes the current user 20003, the host of feed 50004, as the assertion below checks.
        WatchSupport.partnerIs(server, "93", "20003");
        Activity room = watch("93", feed(1, "50004"));
        assertEquals("20003", UserUtils.getUserId());
        WatchSupport.waitUntilMember("50004", "20003");
        other = new WatchSupport.Viewer(server, "20002", "50004");
        call("message", "chat.send", "liveid=50004&token=" + other.token + "&content=" + URLEncoder.encode("主播好", "UTF-8"));
        ListView chat = (ListView) view(room, "gradual_list");
        TestSupport.waitUntil(() -> rowWith(chat, "主播好") != null);

        rowWith(chat, "主播好").performClick();
        // The host's actions show only once the card has loaded, so silence_tv is polled for
        // visibility.
        TestSupport.waitUntil(() -> inDialog("silence_tv") != null && inDialog("silence_tv").getVisibility() == View.VISIBLE);
        View kick = inDialog("kick_tv");
        assertEquals(View.VISIBLE, kick.getVisibility());
        // Silencing asks for confirmation, and dlg_ok belongs to that confirmation dialog.
        inDialog("silence_tv").performClick();
        assertNotNull(inDialog("dlg_ok"));
        inDialog("dlg_ok").performClick();
        TestSupport.waitUntil(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the silence, a message from the silenced viewer is answered with 1620 in the
        // response.
        assertTrue(call("message", "chat.send", "liveid=50004&token=" + other.token + "&content=hi").contains("1620"));

        // The kick view was fetched from the card before the confirmation dialog opened, since
        // inDialog would now look in a different dialog.
        kick.performClick();
        TestSupport.waitUntil(() -> "已将此人踢出直播间".equals(ShadowToast.getTextOfLatestToast()));
        // The kicked viewer must receive a type 37 message and no longer be listed as a member of
        // the room in the relay.
        TestSupport.waitUntil(() -> other.got("\"type\":37") && !ImRelay.get().members("50004").contains("20002"));
    }

    @Test
    public void onlyTheHostMayKick() throws Exception {
        watch("94", feed(1, "50001"));
        // The current user is not this feed's host, so the kick call is answered with 1613.
        String answer = call("message", "manage.kick", "rid=50001&uid=20002&token=" + UserUtils.getUserToken());
        assertTrue(answer.contains("1613"));
    }

    /**
     * Only laid-out rows are searched, matching on each row's tag, so chat rows must carry a tag
     * whose text includes the message.
     */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getTag() != null && row.getTag().toString().contains(text)) return row;
        }
        return null;
    }
}
