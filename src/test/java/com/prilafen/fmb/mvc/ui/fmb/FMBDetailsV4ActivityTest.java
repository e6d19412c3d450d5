/*
 * Opens posts by id and checks the detail screen for a member, for the author and for a
 * non-member. The member comments on, likes and collects post 201, and a second collect is then
 * refused. Likes and collects are checked both on screen and in the stub store. The author test
 * inserts its own post row first, so the delete never touches the posts other tests read. In these
 * tests iv_delete opens the post's menu.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.home.HomeSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/** Reading a post with its comments; commenting, liking, collecting; the author deleting it. */
/* a tall screen: the post, its comments and the bottom bar all in view */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class FMBDetailsV4ActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    @Test
    public void readCommentLikeAndCollectAPost() {
        int me = HomeSupport.newUser("跑友小李");
        // Joining circle 101 first makes this user a member, which commenting needs, as the last
        // test shows.
        HomeSupport.join(101, me);
        FMBDetailsV4Activity post = HomeSupport.openPost("201");
        HomeSupport.await(() -> HomeSupport.shows(post, "周六滨江十公里") && HomeSupport.shows(post, "下周我也来！")
                && HomeSupport.shows(post, "天气很好，十个人一起跑完了十公里。"));

        ((EditText) post.findViewById(R.id.ed_comment)).setText("我也想参加");
        post.findViewById(R.id.iv_comment).performClick();
        HomeSupport.await(() -> HomeSupport.shows(post, "我也想参加"));

        // Likes are counted before the tap, so the expected label is that count plus one. With 4
        // likes already, it must read 点赞 5.
        int likes = TestSupport.server().store.find("bill_likes", "bill_id", 201).size();
        post.findViewById(R.id.iv_present).performClick();
        HomeSupport.await(() -> HomeSupport.shows(post, "点赞 " + (likes + 1)));

        post.findViewById(R.id.iv_delete).performClick();
        HomeSupport.tap(post, "收藏");
        HomeSupport.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        Store db = TestSupport.server().store;
        // Store.same compares each stored user id with the int me.
        assertTrue(db.find("bill_collects", "bill_id", 201).stream().anyMatch(c -> Store.same(c.get("user_id"), me)));
        assertTrue(db.find("bill_likes", "bill_id", 201).stream().anyMatch(c -> Store.same(c.get("user_id"), me)));

        // collecting it again is refused
        post.findViewById(R.id.iv_delete).performClick();
        HomeSupport.tap(post, "收藏");
        HomeSupport.await(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAuthorDeletesHisPost() {
        // insert returns the stored row. Its id opens the post, and its state is read again after
        // the delete.
        Map<String, Object> bill = TestSupport.server().store.insert("bills", stubRow());
        HomeSupport.login(2);
        FMBDetailsV4Activity post = HomeSupport.openPost(Store.text(bill.get("id")));
        HomeSupport.await(() -> HomeSupport.shows(post, "要删的帖子"));
        post.findViewById(R.id.iv_delete).performClick();
        HomeSupport.tap(post, "删除");
        HomeSupport.await(post::isFinishing);
        // After the delete, the row's state must read 0.
        assertEquals("0", Store.text(bill.get("state")));
        assertTrue(ShadowToast.showedToast("操作成功"));
    }

    @Test
    public void aNonMemberIsAskedToJoinBeforeCommenting() {
        HomeSupport.newUser("路过的人");
        FMBDetailsV4Activity post = HomeSupport.openPost("203");
        HomeSupport.await(() -> HomeSupport.shows(post, "夕阳下的老街"));
        ((EditText) post.findViewById(R.id.ed_comment)).setText("好看");
        post.findViewById(R.id.iv_comment).performClick();
        // The comment is refused with a dialog, and the screen offers the join button.
        assertTrue(HomeSupport.dialogText().contains("加入社群后才能评论"));
        assertNotNull(HomeSupport.find(post, "申请加入"));
    }

    /**
     * Builds a post row by user 2 in circle 101, with state 1, public, and a mark of one text
     * cell. create_time is the current time in milliseconds.
     */
    private static Map<String, Object> stubRow() {
        Map<String, Object> b = new java.util.LinkedHashMap<>();
        b.put("user_id", 2);
        b.put("tag_id", 101);
        b.put("circle_ids", "101");
        b.put("title", "要删的帖子");
        b.put("state", 1);
        b.put("public_flag", 1);
        b.put("mark", "{\"cell0\":{\"text\":\"内容\"}}");
        b.put("create_time", System.currentTimeMillis());
        return b;
    }
}
