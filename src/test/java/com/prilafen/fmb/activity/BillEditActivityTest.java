package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Bookkeeping: an expense of today with its kind; the first bill of a day earns a red envelope. */
@RunWith(RobolectricTestRunner.class)
public class BillEditActivityTest {

    @Test
    public void anExpenseIsKeptAndTheFirstOfTheDayEarnsAnEnvelope() {
        Old.db().insert("old_users", Old.row("id", 71, "account", "13900000071", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.login(71);
        BillEditActivity a = Old.start(BillEditActivity.class);
        GridView kinds = (GridView) a.findViewById(R.id.grid_view);
        TestSupport.waitUntil(() -> kinds.getCount() == 4);
        Old.tap(a, R.id.rb_expense);
        TestSupport.waitUntil(() -> kinds.getCount() == 3);
        Old.type(a, R.id.et_money, "35");
        Old.tap(a, R.id.btn_save);
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        Old.tapRow(a, R.id.grid_view, 0);
        Old.type(a, R.id.et_mark, "午饭");
        Old.tap(a, R.id.btn_save);
        TestSupport.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertTrue(Shadows.shadowOf(a).getResultIntent().getBooleanExtra("money_flag", false));
        assertEquals("11", String.valueOf(Old.db().first("old_bills", "mark", "午饭").get("tag_id")));
        assertEquals(1, Old.db().find("old_wallet", "user_id", 71).size());
    }
}
