/*
 * Robolectric tests of the message centre. Before each test a new user is seeded with a post that
 * user 3 commented on, user 1 liked and user 2 collected, plus a circle they own and a notice
 * holding user 3's join request, and then signed in. Tests open the centre and its list screens
 * and wait for the seeded names and texts, or approve or reject the request on the notice screen
 * and check the circle_members and notices rows it changes.
 */
package com.prilafen.fmb.mvc.ui.message;

import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.prilafen.fmb.mvc.Steps.*;
import static org.junit.Assert.*;

/** The message centre. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * The seeded user's row; its id ties every seeded row to them.
     */
    private Map<String, Object> me;
    /**
     * The seeded circle row as insert returned it, so its id is known.
     */
    private Map<String, Object> circle;

    /**
     * Pairs alternating keys and values, e.g. row("a", 1, "b", 2) gives {a=1, b=2}; keys must be
     * strings, and an odd count throws on the missing value.
     */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A user with a post that others commented on, liked and collected, and a join request. */
    @Before
    public void userWithNews() {
        me = newUser("13900040001");
        // insert returns the stored row, whose id links the comment, like and collect to the post.
        Object bill = db().insert("bills", row("user_id", me.get("id"), "title", "新帖", "state", 1, "public_flag", 1)).get("id");
        db().insert("bill_comments", row("bill_id", bill, "user_id", 3, "content", "写得真好", "create_time", 1L));
        db().insert("bill_likes", row("bill_id", bill, "user_id", 1));
        db().insert("bill_collects", row("bill_id", bill, "user_id", 2));
        circle = db().insert("circles", row("tag_name", "读书会", "master_user_id", me.get("id"), "state", 1, "interaction", 1));
        // The notice is addressed to the circle's owner and comes from user 3; its msg_detail JSON
        // holds the join reason the notice screen shows.
        db().insert("notices", row("user_id", me.get("id"), "msg_type", 9, "msg_category", 1, "object_id", circle.get("id"),
                "object_name", "读书会", "msg_deal_type", 1, "msg_deal_result", 0, "is_show_bar", 1, "sender_user_id", 3,
                "msg_detail", "{\"join_reason\":\"想一起读书\",\"nick_name\":\"吃货小满\"}"));
        // Seeding comes first so the first screen load already sees every row.
        login("13900040001", "abc123");
    }

    @Test
    public void countsThenCommentsAndLikes() {
        MessageListActivity centre = start(MessageListActivity.class);
        waitText(centre, "评论");
        ListView rows = centre.getListView();
        // The centre lists four kinds of messages once loaded.
        TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 4);
        // The first row's second text line is its count, 1, as one comment was seeded.
        assertEquals("1", texts(rows.getAdapter().getView(0, null, rows)).split("\n")[1].trim());
        MsgCommentListActivity comments = start(MsgCommentListActivity.class);
        waitText(comments, "写得真好");
        MsgPraiseV2ListActivity likes = start(MsgPraiseV2ListActivity.class);
        waitText(likes, "跑步的小蜜");
        MsgPraiseListActivity likesV1 = start(MsgPraiseListActivity.class);
        waitText(likesV1, "跑步的小蜜");
        MsgCollectListActivity collects = start(MsgCollectListActivity.class);
        waitText(collects, "摄影师阿光");
    }

    @Test
    public void approveJoinRequest() {
        MsgNoticeListActivity notices = start(MsgNoticeListActivity.class);
        waitText(notices, "想一起读书");
        tapInRow(notices, R.id.msg_ok_g);
        TestSupport.waitUntil(() -> "操作成功".equals(toast()));
        // User 3 is compared as an Integer, so the stored user_id must be one.
        assertTrue(db().find("circle_members", "circle_id", circle.get("id")).stream().anyMatch(m -> m.get("user_id").equals(3)));
        waitText(notices, "已处理");
        // Once handled, the row shows its state and no longer offers a reject choice.
        assertFalse(texts(notices.getListView()).contains("拒绝"));
    }

    @Test
    public void rejectJoinRequestNeedsReason() {
        MsgNoticeListActivity notices = start(MsgNoticeListActivity.class);
        waitText(notices, "想一起读书");
        // Switching to reject first makes the confirm ask for a reason.
        tapInRow(notices, R.id.msg_cache_g);
        tapInRow(notices, R.id.msg_ok_g);
        assertEquals("请输入", toast());
        tapInRow(notices, R.id.rly_info_g);
        android.view.View reason = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        ((android.widget.EditText) reason.findViewById(R.id.ed_name)).setText("人数已满");
        reason.findViewById(R.id.btn_done).performClick();
        tapInRow(notices, R.id.msg_ok_g);
        TestSupport.waitUntil(() -> "操作成功".equals(toast()));
        // The reason is stored on the notice row of the circle.
        assertEquals("人数已满", db().first("notices", "object_id", circle.get("id")).get("reason"));
        waitText(notices, "已拒绝");
        assertFalse(texts(notices.getListView()).contains("确定"));
    }

    /** Taps a view of the first row of the screen's list. */
    private static void tapInRow(MsgNoticeListActivity screen, int id) {
        // Asks the adapter for a new view of row 0 with nothing to reuse and clicks the view with
        // the id inside it, so it acts on the first item even when the list is not laid out.
        screen.getListView().getAdapter().getView(0, null, screen.getListView()).findViewById(id).performClick();
    }
}
