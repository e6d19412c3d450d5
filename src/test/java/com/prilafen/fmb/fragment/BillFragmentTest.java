/*
 * Seeds user 121 with an income bill of 80.0 and an expense bill tagged 11, both dated 20240501.
 * The bookkeeping fragment is shown in a plain activity through Host.show. The test checks the
 * day, the income and the category label listed, and then that the new-bill button opens
 * BillEditActivity.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.BillEditActivity;
import com.prilafen.fmb.activity.Old;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bookkeeping page: the user's bills by day with each day's income, and a new bill. */
@RunWith(RobolectricTestRunner.class)
public class BillFragmentTest {

    @Test
    public void theBillsAreListedByDayAndANewOneOpensTheForm() {
        Old.db().insert("old_users", Old.row("id", 121, "account", "13900000121", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.db().insert("old_bills", Old.row("user_id", 121, "bill_type", 1, "money_amount", 80.0, "tag_id", "1", "mark", "利息",
                "public_flag", 0, "bill_date", "20240501", "bill_mark", "b121a", "create_time", 1714521600000L));
        // bill_type 2 with tag 11: the list is expected to show the label 餐饮 for it, not the
        // bill's own mark.
        Old.db().insert("old_bills", Old.row("user_id", 121, "bill_type", 2, "money_amount", 30.0, "tag_id", "11", "mark", "晚饭",
                "public_flag", 0, "bill_date", "20240501", "bill_mark", "b121b", "create_time", 1714525200000L));
        Old.login(121);
        AppCompatActivity a = Host.show(new BillFragment(), new Bundle());
        Old.see(a.findViewById(R.id.list_view), "20240501");
        // Only the 80.0 bill is income, so 80.0 is the income expected for that day.
        Old.see(a.findViewById(R.id.list_view), "80.0");
        Old.see(a.findViewById(R.id.list_view), "餐饮");
        Old.tap(a, R.id.btn_bill_edit);
        Old.follow(a, BillEditActivity.class);
    }
}
