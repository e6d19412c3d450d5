/*
 * Tests the income posts in the main screen's home list, using seeded posts. Praising a post
 * credits its author, and a comment shows in the post's detail screen. Sharing opens a sheet once
 * the photo loads, and publishing a post on a new day shows a red envelope. A post's tag opens the
 * list of that tag's posts. Rows are found by their text through rowWith, and the tall qualifier
 * keeps the needed rows laid out as list children.
 */
package com.prilafen.fmb.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.activity.IncomeDetailActivity;
import com.prilafen.fmb.activity.Old;
import com.prilafen.fmb.activity.SelectBillTagActivity;
import com.prilafen.fmb.bean.SaveBillParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** The income posts of the home tab: praise, comments, and the red envelope a new post earns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ShowIncomeFragmentTest {

    /** The position of the post whose row shows this text. */
    private static int rowWith(MainActivity a, String text) {
        // Polls until a child of the list shows the text. It returns that child's index among the
        // list's children, which equals the adapter position only while the first row is on
        // screen.
        ListView list = (ListView) a.findViewById(R.id.list_view);
        int[] found = {-1};
        TestSupport.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Later matches overwrite earlier ones, so the last child showing the text wins.
                if (Old.shows(list.getChildAt(i), text)) found[0] = i;
            }
            return found[0] >= 0;
        });
        return found[0];
    }

    /**
     * Looks the row up afresh on each call rather than keeping a view, since the list may recycle
     * its children.
     */
    private static View row(MainActivity a, String text) {
        return ((ListView) a.findViewById(R.id.list_view)).getChildAt(rowWith(a, text));
    }

    @Test
    public void praisingAPostRewardsItsAuthor() {
        // The praise comes from a new account, 52, while the credit is checked on user 1's account
        // row.
        Old.db().insert("old_users", Old.row("id", 52, "account", "13900000052", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.login(52);
        MainActivity a = Old.start(MainActivity.class);
        row(a, "第一次晒收益").findViewById(R.id.bill_praise).performClick();
        Old.see(row(a, "第一次晒收益"), "¥0.20");
        // The row shows ¥0.20 and user 1's valid_amount becomes 0.2, checked with a small
        // tolerance.
        assertEquals(0.2, ((Number) Old.db().first("old_accounts", "user_id", 1).get("valid_amount")).doubleValue(), 1e-9);
    }

    @Test
    public void aCommentOnAPostShowsInItsDetail() {
        Old.login(1);
        MainActivity a = Old.start(MainActivity.class);
        Old.tapRow(a, R.id.list_view, rowWith(a, "月底收益到账"));
        IncomeDetailActivity d = Old.follow(a, IncomeDetailActivity.class);
        Old.see(d, "月底收益到账");
        Old.tap(d, R.id.btn_comment);
        // An empty comment is refused with a toast before any text is typed.
        Old.waitToast("请输入评论！");
        Old.type(d, R.id.et_comment, "学习了");
        Old.tap(d, R.id.btn_comment);
        Old.waitToast("发送成功！");
        Old.see(d.findViewById(R.id.list_view), "学习了");
        // The header counts the one comment just sent.
        Old.see(d, "全部评论 1");
    }

    @Test
    public void aSeededPostSharesFromItsDetail() {
        MainActivity a = Old.start(MainActivity.class);
        Old.tapRow(a, R.id.list_view, rowWith(a, "第一次晒收益"));
        IncomeDetailActivity d = Old.follow(a, IncomeDetailActivity.class);
        Old.tap(d, R.id.item_share_id);
        // the sheet opens once the post's photo has loaded
        ShadowApplication app = shadowOf(d.getApplication());
        TestSupport.waitUntil(() -> {
            Old.later(20);
            return app.getLatestPopupWindow() != null;
        });
        app.getLatestPopupWindow().getContentView().findViewById(R.id.wechat).performClick();
        Old.waitToast("已分享到微信：颜值高的女人都成了小富婆");
    }

    @Test
    public void aPostOfANewDayEarnsARedEnvelopeToOpen() throws Exception {
        Old.db().insert("old_users", Old.row("id", 51, "account", "13900000051", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.login(51);
        MainActivity a = Old.start(MainActivity.class);
        rowWith(a, "第一次晒收益");
        // the last step of publishing, opened as the water mark step opens it, with the photo
        java.io.File photo = java.io.File.createTempFile("fmb", ".jpg");
        android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
        SaveBillParam param = new SaveBillParam();
        param.setPhotoUrl(photo.getPath());
        SelectBillTagActivity publish = Old.start(SelectBillTagActivity.class,
                new Intent(a, SelectBillTagActivity.class).putExtra("param", param));
        // The test waits for the four tags before picking the first one.
        TestSupport.waitUntil(() -> ((android.widget.GridView) publish.findViewById(R.id.grid_view)).getCount() == 4);
        Old.type(publish, R.id.et_money, "88");
        Old.tapRow(publish, R.id.grid_view, 0);
        Old.type(publish, R.id.et_mark, "新的收益");
        Old.tap(publish, R.id.btn_save);
        // After saving, the step finishes with RESULT_OK, and its result intent is kept for the
        // home fragment.
        TestSupport.waitUntil(publish::isFinishing);
        Intent result = org.robolectric.Shadows.shadowOf(publish).getResultIntent();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(publish).getResultCode());

        ShowIncomeFragment home = (ShowIncomeFragment) a.getSupportFragmentManager().getFragments().get(0);
        // Handing that result to the home fragment under request code 1024 is what shows the
        // envelope dialog.
        home.onActivityResult(1024, Activity.RESULT_OK, result);
        android.app.Dialog envelope = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(envelope.isShowing());
        // Tapping cai replaces the envelope with another dialog. The wait notices it as a
        // different latest dialog, and that dialog must show the 0.6 amount.
        envelope.findViewById(R.id.cai).performClick();
        TestSupport.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != envelope);
        Old.see(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜获得0.6元红包");
        Old.runServices();
        // the new post's row shows the photo sent, loaded back from the server
        TestSupport.waitUntil(() -> {
            Old.later(20);
            return ((android.widget.ImageView) row(a, "新的收益").findViewById(R.id.bill_img_b)).getDrawable()
                    instanceof android.graphics.drawable.BitmapDrawable;
        });
    }

    @Test
    public void aTagOfAPostListsThePostsOfThatTag() {
        MainActivity a = Old.start(MainActivity.class);
        View post = row(a, "月底收益到账");
        Old.see(post, "银行理财");
        View tag = null;
        android.view.ViewGroup tags = (android.view.ViewGroup) post.findViewById(R.id.flow_group);
        // The view clicked is the tag view inside the flow_group entry that shows 银行理财.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (Old.shows(tags.getChildAt(i), "银行理财")) tag = tags.getChildAt(i).findViewById(R.id.tag);
        }
        tag.performClick();
        com.prilafen.fmb.activity.ShowIncomeActivity byTag = Old.follow(a, com.prilafen.fmb.activity.ShowIncomeActivity.class);
        Old.see(byTag, "银行理财");
        ListView list = (ListView) byTag.findViewById(R.id.list_view);
        // Only one seeded post carries that tag, so the test waits for a list count of exactly 1.
        TestSupport.waitUntil(() -> list.getCount() == 1);
        Old.see(list, "月底收益到账");
    }
}
