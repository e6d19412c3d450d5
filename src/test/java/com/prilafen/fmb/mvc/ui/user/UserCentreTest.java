/*
 * Drives the Me tab, a user's page, following, circles, the QR code screen and collected posts
 * under Robolectric. Tests seed users, posts, comments and collects through db(), log in with the
 * Steps helpers, and wait for the screens to show the seeded data. row builds the key-value maps
 * used for inserts here and in WalletTest, and userPage builds the intent that opens a given
 * user's page.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.content.Intent;
import android.widget.GridView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.MainFrameActivity;
import com.prilafen.fmb.mvc.ui.fmb.FMBCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.prilafen.fmb.mvc.Steps.*;
import static org.junit.Assert.*;

/** The Me tab, a user's page, following, QR code, collected posts. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * Builds a map from alternating keys and values, so row("a", 1, "b", 2) gives {a=1, b=2}. An
     * odd count throws ArrayIndexOutOfBoundsException, a key that is not a String throws
     * ClassCastException, and a repeated key keeps its last value.
     */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Intent userPage(Object id) {
        // The id is passed as a String, so a number such as 2 goes in as "2".
        return new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("id", String.valueOf(id));
    }

    @Test
    public void meTabShowsHeaderFiguresAndNewMessages() {
        Map<String, Object> u = newUser("13900020001");
        u.put("f_coin", 80);
        // A public post of the user's own, so that the comment below counts as a new message for
        // them.
        Map<String, Object> bill = db().insert("bills", row("user_id", u.get("id"), "title", "我的第一帖", "state", 1, "public_flag", 1));
        // A comment by user 3 on that post is the one new message the tab reports.
        db().insert("bill_comments", row("bill_id", bill.get("id"), "user_id", 3, "content", "好帖", "create_time", 1L));
        MainFrameActivity main = start(MainFrameActivity.class);
        // The main screen starts before login, so the tab must update once the login lands.
        login("13900020001", "abc123");
        waitText(main, "测试0001");
        waitText(main, "1条新消息");
        // The 80 coins set above are shown as a decimal, 80.0.
        assertTrue(texts(main.findViewById(R.id.header)).contains("余额80.0FB"));
    }

    @Test
    public void userPageShowsPostsAndCircles() {
        login("13800000001", "abc123");
        UserInfoActivity page = start(UserInfoActivity.class, userPage(2));
        waitText(page, "摄影师阿光");
        GridView posts = page.findViewById(R.id.gridview);
        // The grid fills after its request answers, and user 2 has at least two posts.
        TestSupport.waitUntil(() -> posts.getAdapter().getCount() >= 2);
        // The circle count begins with 3 for user 2.
        assertTrue(text(page, R.id.tv_circle).startsWith("3"));
    }

    @Test
    public void followAndUnfollowAndFollowingList() {
        newUser("13900020002");
        login("13900020002", "abc123");
        UserInfoActivity page = start(UserInfoActivity.class, userPage(3));
        TestSupport.waitUntil(() -> "关注".equals(text(page, R.id.bt_attention)));
        tap(page, R.id.rl_attention);
        TestSupport.waitUntil(() -> "已关注".equals(text(page, R.id.bt_attention)));
        tap(page, R.id.tv_attention);
        FansListActivity following = follow(page, FansListActivity.class);
        waitText(following, "吃货小满");
        // Tapping the follow area again on the same page unfollows.
        tap(page, R.id.rl_attention);
        TestSupport.waitUntil(() -> "关注".equals(text(page, R.id.bt_attention)));
        // No attention row for user 3 may remain from this user after the unfollow.
        assertTrue(db().find("user_attention", "target_id", 3).stream()
                .noneMatch(a -> a.get("user_id").equals(db().first("users", "account", "13900020002").get("id"))));
    }

    @Test
    public void tappingTheFollowTextFollows() {
        newUser("13900020004");
        login("13900020004", "abc123");
        UserInfoActivity page = start(UserInfoActivity.class, userPage(3));
        TestSupport.waitUntil(() -> "关注".equals(text(page, R.id.bt_attention)));
        // Tapping the follow text itself, not only the area around it, must also follow.
        tap(page, R.id.bt_attention);
        TestSupport.waitUntil(() -> "已关注".equals(text(page, R.id.bt_attention)));
    }

    @Test
    public void userPageWithoutAnIdCloses() {
        login("13800000001", "abc123");
        // An intent with no id extra makes the page close at once.
        UserInfoActivity page = start(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertTrue(page.isFinishing());
    }

    @Test
    public void myCircles() {
        login("13800000002", "abc123");
        UserCircleListActivity circles = start(UserCircleListActivity.class);
        waitText(circles, "光影摄影社");
    }

    @Test
    public void myQrCodeSharedThroughTheSharePopup() {
        login("13800000001", "abc123");
        UserQRCodeV2Activity qr = start(UserQRCodeV2Activity.class);
        // sharing needs the QR code's address from the server: the button does nothing before it
        TestSupport.waitUntil(() -> {
            tap(qr, R.id.bt_double_right);
            return popup().length() > 0;
        });
        // The share popup must offer WeChat.
        assertTrue(popup().contains(qr.getString(R.string.widget_share_wechat)));
    }

    @Test
    public void myCollectedPosts() {
        Map<String, Object> u = newUser("13900020003");
        // Post 203 is collected, so the count starts with 1 and the list shows that post's title.
        db().insert("bill_collects", row("bill_id", 203, "user_id", u.get("id")));
        login("13900020003", "abc123");
        UserInfoActivity page = start(UserInfoActivity.class, userPage(u.get("id")));
        TestSupport.waitUntil(() -> text(page, R.id.tv_collect).startsWith("1"));
        tap(page, R.id.tv_collect);
        FMBCollectActivity collects = follow(page, FMBCollectActivity.class);
        waitText(collects, "夕阳下的老街");
    }
}
