/*
 * Drives the bookkeeping screen through Old and checks the backend's rows afterwards. The first
 * test saves an expense for a fresh user, which should finish the screen with RESULT_OK and a
 * money_flag extra and add one wallet row. The second test puts a bill into Hawk under
 * hawk_modify_bill, builds the screen and recreates it, and expects saving to change that same row
 * rather than add a new one.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.bean.BillListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Bookkeeping: an expense of today with its kind; the first bill of a day earns a red envelope. */
@RunWith(RobolectricTestRunner.class)
public class BillEditActivityTest {

    @Test
    public void anExpenseIsKeptAndTheFirstOfTheDayEarnsAnEnvelope() {
        // A new user, 71, so the bill saved below is that user's first, which is what earns the
        // envelope.
        Old.db().insert("old_users", Old.row("id", 71, "account", "13900000071", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.login(71);
        BillEditActivity a = Old.start(BillEditActivity.class);
        GridView kinds = (GridView) a.findViewById(R.id.grid_view);
        // The kinds load asynchronously; waitUntil runs the main looper until the grid holds the 4
        // kinds shown before any type is tapped.
        TestSupport.waitUntil(() -> kinds.getCount() == 4);
        Old.tap(a, R.id.rb_expense);
        // Switching to expense reloads the grid, which now holds 3 kinds.
        TestSupport.waitUntil(() -> kinds.getCount() == 3);
        Old.type(a, R.id.et_money, "35");
        Old.tap(a, R.id.btn_save);
        // A money amount alone is refused: no kind is chosen yet, so nothing is saved.
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        // Row 0 of the expense grid is the kind stored as tag_id "11", checked below.
        Old.tapRow(a, R.id.grid_view, 0);
        Old.type(a, R.id.et_mark, "午饭");
        Old.tap(a, R.id.btn_save);
        TestSupport.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        // A true money_flag reports that this first bill of the day earned the envelope.
        assertTrue(Shadows.shadowOf(a).getResultIntent().getBooleanExtra("money_flag", false));
        assertEquals("11", String.valueOf(Old.db().first("old_bills", "mark", "午饭").get("tag_id")));
        assertEquals(1, Old.db().find("old_wallet", "user_id", 71).size());
    }

    @Test
    public void aBillBeingChangedStaysThatBillWhenTheScreenIsRecreated() {
        Old.db().insert("old_users", Old.row("id", 72, "account", "13900000072", "password", "abc123", "tag_flag", 1, "token", ""));
        // The stored row whose bill_mark "7201" matches the bill placed in Hawk below.
        Old.db().insert("old_bills", Old.row("id", 7201, "user_id", 72, "bill_type", 1, "money_amount", 20.0, "tag_id", "2",
                "mark", "定投", "bill_date", "20240301", "bill_mark", "7201"));
        Old.login(72);
        BillListResult.ResultListEntity.BillDataEntity bill = new BillListResult.ResultListEntity.BillDataEntity();
        bill.setBill_mark("7201");
        bill.setBill_type(1);
        bill.setTag_id(2);
        bill.setMoney_amount(20.0);
        bill.setBill_date("20240301");
        Hawk.put("hawk_modify_bill", bill);
        // recreate() runs the screen's creation a second time, so the Hawk entry must still select
        // bill 7201 afterwards.
        BillEditActivity a = Robolectric.buildActivity(BillEditActivity.class).setup().recreate().get();
        GridView kinds = (GridView) a.findViewById(R.id.grid_view);
        TestSupport.waitUntil(() -> kinds.getCount() == 4);
        Old.type(a, R.id.et_money, "25");
        Old.tap(a, R.id.btn_save);
        TestSupport.waitUntil(a::isFinishing);
        // Still exactly one row for user 72: the amount is updated from 20.0 to 25.0 and the date
        // stays 20240301.
        assertEquals(1, Old.db().find("old_bills", "user_id", 72).size());
        assertEquals("20240301", Old.db().first("old_bills", "bill_mark", "7201").get("bill_date"));
        assertEquals(25.0, ((Number) Old.db().first("old_bills", "bill_mark", "7201").get("money_amount")).doubleValue(), 0);
    }
}
