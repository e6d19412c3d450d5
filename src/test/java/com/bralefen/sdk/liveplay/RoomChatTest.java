/*
 * Checks live room chat in Robolectric against servers that WatchSupport.servers() starts for each
 * test. A message typed with an emoji picked on the emoji keyboard must reach a second viewer and
 * the sender's own list. A message the second viewer sends through the message service must show
 * up in the room. A blank message and a message from a silenced viewer must each be refused with a
 * toast.
 */
package com.bralefen.sdk.liveplay;

import static com.bralefen.sdk.liveplay.WatchSupport.call;
import static com.bralefen.sdk.liveplay.WatchSupport.feed;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static com.bralefen.sdk.liveplay.WatchSupport.watch;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.prilafen.fmb.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubserver.StubServer;

/** Chat in a live room: one viewer's message reaches the other through the IM relay, both ways. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

    /**
     * Server handle from setUp; aSilencedViewerIsRefused writes the silence row through its store.
     */
    private StubServer server;
    /**
     * Second viewer; closed in tearDown after the tests that open it.
     */
    private WatchSupport.Viewer other;

    @Before
    public void setUp() {
        server = WatchSupport.servers();
    }

    @After
    public void tearDown() {
        if (other != null) other.close();
    }

    /**
     * Matches on each item's toString, so it relies on the chat items' text including the message
     * content.
     */
    private static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(text)) return true;
        }
        return false;
    }

    /**
     * Depth-first search for the first GridView, or null if the tree holds none.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /**
     * Sends without waiting; callers check the outcome with toasts or polls.
     */
    private static void say(Activity room, String text) {
        view(room, "btn_comment").performClick();
        ((EditText) view(room, "edit")).setText(text);
        view(room, "btn_send").performClick();
    }

    @Test
    public void messagesGoBothWaysBetweenViewers() throws Exception {
        Activity room = watch("87", feed(1, "50002"));
        // Waiting for membership first means the room is joined before the other viewer joins and
        // before messages are sent.
        WatchSupport.waitUntilMember("50002", UserUtils.getUserId());
        other = new WatchSupport.Viewer(server, "20003", "50002");
        ListView chat = (ListView) view(room, "gradual_list");

        // typed, and an emoji picked on the emoji keyboard
        view(room, "btn_comment").performClick();
        ((EditText) view(room, "edit")).setText("大家好");
        view(room, "btn_face").performClick();
        // Moves the clock 300 ms so the emoji pager has laid out its pages before its grid is
        // looked up.
        WatchSupport.advance(300);
        GridView emojis = grid(view(room, "emoji_viewpager"));
        // Picks the emoji at position 0, which the assertion below expects to be added to the
        // typed text.
        emojis.performItemClick(null, 0, 0);
        view(room, "btn_send").performClick();
        // Both sides are awaited: the other viewer's feed and the sender's own list.
        TestSupport.waitUntil(() -> other.got("大家好[微笑]") && listShows(chat, "大家好[微笑]"));

        // Sent as the other viewer through the service, with the content URL-encoded in UTF-8.
        call("message", "chat.send", "liveid=50002&token=" + other.token + "&content=" + URLEncoder.encode("欢迎欢迎", "UTF-8"));
        TestSupport.waitUntil(() -> listShows(chat, "欢迎欢迎"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        Activity room = watch("88", feed(1, "50002"));
        say(room, "   ");
        // Checked at once, with no wait, so a text of spaces only is refused before any request.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("说点什么吧"));
    }

    @Test
    public void aSilencedViewerIsRefused() throws Exception {
        Activity room = watch("89", feed(1, "50002"));
        WatchSupport.waitUntilMember("50002", UserUtils.getUserId());
        // The silence row names this room and the current user; the refusal below comes back from
        // the server, which is why the toast is awaited.
        java.util.Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("room", "50002");
        row.put("uid", UserUtils.getUserId());
        server.store.insert("sdk_silences", row);
        say(room, "还在吗");
        TestSupport.waitUntil(() -> "你已被主播禁言".equals(ShadowToast.getTextOfLatestToast()));
    }
}
