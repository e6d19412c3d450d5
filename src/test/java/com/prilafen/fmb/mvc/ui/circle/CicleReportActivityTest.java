/*
 * Checks that a member can report a post. The post's menu opens the report screen, a reason is
 * chosen and the report is sent. The row the stub server stored is then read back. The user is
 * created and joined to circle 101 before the post opens, so the post loads for a member. Stored
 * fields are compared as text through Store.text.
 */
package com.prilafen.fmb.mvc.ui.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.fmb.FMBDetailsV4Activity;
import com.prilafen.fmb.mvc.ui.home.HomeSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Reporting a post, from the post's menu, with a reason. */
@RunWith(RobolectricTestRunner.class)
public class CicleReportActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    @Test
    public void reportAPostWithTheChosenReason() {
        int me = HomeSupport.newUser("举报的人");
        Store db = TestSupport.server().store;
        HomeSupport.join(101, me);
        // Post 202 is opened directly, by an intent that carries its id as the string extra "id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FMBDetailsV4Activity.class).putExtra("id", "202");
        FMBDetailsV4Activity post = HomeSupport.open(FMBDetailsV4Activity.class, intent);
        HomeSupport.await(() -> HomeSupport.shows(post, "新手跑鞋怎么选"));
        // iv_delete opens the post's menu, and the report entry in that menu is tapped next.
        post.findViewById(R.id.iv_delete).performClick();
        HomeSupport.tap(post, "举报");

        CicleReportActivity report = HomeSupport.next(post, CicleReportActivity.class);
        HomeSupport.await(() -> HomeSupport.shows(report, "人身攻击"));
        // the first reason is chosen at first; choose the third one instead
        android.view.View row = (android.view.View) HomeSupport.find(report, "人身攻击").getParent();
        row.findViewById(R.id.item_report).performClick();
        report.findViewById(R.id.btn_report).performClick();
        HomeSupport.await(() -> HomeSupport.shows(report, "举报成功"));
        HomeSupport.await(report::isFinishing);

        // Exactly one report row may exist for this user. It must name post 202, reason 3 (the
        // third in the list) and article type 1.
        List<Map<String, Object>> reports = db.find("bill_reports", "user_id", me);
        assertEquals(1, reports.size());
        assertEquals("202", Store.text(reports.get(0).get("article_id")));
        assertEquals("3", Store.text(reports.get(0).get("inform_id")));
        assertEquals("1", Store.text(reports.get(0).get("article_type")));
    }
}
