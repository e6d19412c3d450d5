package com.prilafen.fmb.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void debug() {
        ShadowLog.stream = System.out;
        Old.login(1);
        CollectActivity a = Old.start(CollectActivity.class);
        for (int i = 0; i < 50; i++) TestSupport.waitUntil(() -> true);
        try { Thread.sleep(2000); } catch (Exception e) { }
        TestSupport.waitUntil(() -> true);
        dump(a.getWindow().getDecorView(), "");
        Old.db().insert("old_users", Old.row("id", 63, "account", "13900000063", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.db().insert("old_bills", Old.row("user_id", 63, "bill_type", 1, "money_amount", 100.0, "tag_id", "2", "mark", "定投收益",
                "public_flag", 1, "bill_date", "20240401", "bill_mark", "m63a", "create_time", 1711929600000L));
        Old.db().insert("old_wallet", Old.row("user_id", 63, "bill_day", 1, "money_amount", 0.6, "extracted", true,
                "extract_date", "2024-04-01", "create_time", 1L));
        Old.login(63);
        ShowMyIncomeActivity b = Old.start(ShowMyIncomeActivity.class);
        Old.tap(b, R.id.useraccount);
        UserWalletActivity w = Old.follow(b, UserWalletActivity.class);
        try { Thread.sleep(2000); } catch (Exception e) { }
        TestSupport.waitUntil(() -> true);
        dump(w.getWindow().getDecorView(), "");
    }
}
