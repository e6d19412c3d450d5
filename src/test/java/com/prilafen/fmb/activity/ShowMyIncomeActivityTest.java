/*
 * Seeds a user with two income bills and drives the screen listing that user's own posts. The
 * tests cover its total and year, deleting a post after confirming, editing a post's amount in the
 * edit screen, and the wallet screen's day count and envelope list. Each test seeds under its own
 * user id and bill marks, so its lookups find only its own rows.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's own income posts: totals, editing one, deleting one, and the wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShowMyIncomeActivityTest {

    /**
     * The account number is built from the id, so user 61 gets 13900000061. bill_mark values such
     * as m61a and m61b let a test find each bill afterwards. The two amounts, 100.0 and 50.0, fall
     * on two different dates.
     */
    private static void seedPosts(int user) {
        Old.db().insert("old_users", Old.row("id", user, "account", "139000000" + user, "password", "abc123", "tag_flag", 1, "token", ""));
        Old.db().insert("old_bills", Old.row("user_id", user, "bill_type", 1, "money_amount", 100.0, "tag_id", "2", "mark", "定投收益",
                "public_flag", 0, "bill_date", "20240401", "bill_mark", "m" + user + "a", "create_time", 1711929600000L,
                "profit_loss", 5.0, "praise_count", 0, "interest_money", 0.0));
        Old.db().insert("old_bills", Old.row("user_id", user, "bill_type", 1, "money_amount", 50.0, "tag_id", "1", "mark", "小额收益",
                "public_flag", 0, "bill_date", "20240402", "bill_mark", "m" + user + "b", "create_time", 1712016000000L,
                "profit_loss", 2.0, "praise_count", 0, "interest_money", 0.0));
    }

    /**
     * ListView creates child views only for rows on screen, so the tall qualifier on the class
     * gives room for both posts. The loop keeps the last child that shows the text and polls until
     * one does.
     */
    private static View rowWith(ShowMyIncomeActivity a, String text) {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // A one-element array lets the lambda record the match, because a lambda may only capture
        // effectively final locals.
        View[] found = {null};
        TestSupport.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Old.shows(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void showsTheTotalsAndDeletesAPost() {
        seedPosts(61);
        Old.login(61);
        ShowMyIncomeActivity a = Old.start(ShowMyIncomeActivity.class);
        Old.runServices();
        // 100.0 plus 50.0 gives the 150.0 shown as the total.
        Old.see(a, "总投资金额：150.0元");
        Old.see(a.findViewById(R.id.time_y), "2024");
        View row = rowWith(a, "50.0元");
        row.performClick();
        row.findViewById(R.id.bill_delete).performClick();
        // Two dialogs in turn: the confirmation prompt, then the result once the bill is removed.
        Old.confirm(Old.waitDialog("账单将被删除!"));
        Old.waitDialog("删除成功！");
        assertNull(Old.db().first("old_bills", "bill_mark", "m61b"));
    }

    @Test
    public void editingAPostChangesItsAmount() {
        seedPosts(62);
        Old.login(62);
        ShowMyIncomeActivity a = Old.start(ShowMyIncomeActivity.class);
        View row = rowWith(a, "100.0元");
        row.performClick();
        row.findViewById(R.id.bill_edit).performClick();
        EditIncomeActivity e = Old.follow(a, EditIncomeActivity.class);
        // The edit screen opens filled with the post's current amount, 100.0.
        assertEquals("100.0", ((android.widget.TextView) e.findViewById(R.id.et_money)).getText().toString());
        Old.type(e, R.id.et_money, "120");
        Old.tap(e, R.id.btn_save);
        Old.waitToast("修改成功");
        // The stored amount of bill m62a becomes 120.0, compared with a small tolerance for
        // floating point.
        assertEquals(120.0, ((Number) Old.db().first("old_bills", "bill_mark", "m62a").get("money_amount")).doubleValue(), 1e-9);
    }

    @Test
    public void theWalletShowsTheBookkeepingDaysAndEnvelopes() {
        seedPosts(63);
        Old.db().insert("old_wallet", Old.row("user_id", 63, "bill_day", 1, "money_amount", 0.6, "extracted", true,
                "extract_date", "2024-04-01", "create_time", 1L));
        Old.login(63);
        ShowMyIncomeActivity a = Old.start(ShowMyIncomeActivity.class);
        Old.tap(a, R.id.useraccount);
        UserWalletActivity w = Old.follow(a, UserWalletActivity.class);
        // The two days come from the two seeded bill dates, 20240401 and 20240402. The single
        // wallet row of 0.6 is shown with two decimals as 0.60.
        Old.see(w, "记账2天共获得红包：0.60元");
        Old.see(w, "还差19天");
        Old.see(w.findViewById(R.id.list_view), "2024-04-01");
    }
}
