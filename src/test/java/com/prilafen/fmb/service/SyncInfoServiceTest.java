/*
 * Seeds the tables kept by Old for user 101, signs in, and asks SyncInfoService for the account
 * and for the unread count. It then runs the services with Old.runServices and reads both results
 * from Hawk under their keys. The second test makes the unread request with no sign-in and expects
 * its key to stay empty.
 */
package com.prilafen.fmb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.activity.Old;
import com.prilafen.fmb.bean.NewNoticeCountResult;
import com.prilafen.fmb.bean.UserAccountResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background sync: each kind keeps the server's answer in Hawk; without a session nothing is asked. */
@RunWith(RobolectricTestRunner.class)
public class SyncInfoServiceTest {

    @Test
    public void accountAndUnreadCountsAreKept() {
        // One account row with balance 1000.0 and one message row with state 0. They must come
        // back as balance 1000.0 and a new notice count of 1.
        Old.db().insert("old_users", Old.row("id", 101, "account", "13900000101", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.db().insert("old_accounts", Old.row("user_id", 101, "balance", 1000.0, "consumption", 0.0, "income", 0.0,
                "interest_amount", 0.0, "valid_amount", 0.0));
        Old.db().insert("old_messages", Old.row("user_id", 101, "msg_title", "欢迎", "msg_content", "欢迎", "state", 0, "create_time", 1L));
        Old.login(101);
        SyncInfoService.sync(RuntimeEnvironment.getApplication(), SyncInfoService.SYNC_USER_INFO);
        SyncInfoService.sync(RuntimeEnvironment.getApplication(), SyncInfoService.SYNC_NEW_NOTICE_COUNT);
        Old.runServices();
        // The results are awaited on both Hawk keys because the test expects them to arrive after
        // runServices returns.
        TestSupport.waitUntil(() -> Hawk.get("hawk_user_account_result") != null && Hawk.get("hawk_new_notice_count_result") != null);
        assertEquals(1000.0, ((UserAccountResult) Hawk.get("hawk_user_account_result")).getResult().getBalance(), 1e-9);
        assertEquals(1, ((NewNoticeCountResult) Hawk.get("hawk_new_notice_count_result")).getResult().getNew_notice_count());
    }

    @Test
    public void withoutASessionTheUnreadCountIsNotAsked() {
        SyncInfoService.sync(RuntimeEnvironment.getApplication(), SyncInfoService.SYNC_NEW_NOTICE_COUNT);
        Old.runServices();
        // Waiting 500 ms gives a late answer time to land, so the null below means nothing was
        // stored, not that it was not stored yet.
        Old.later(500);
        assertNull(Hawk.get("hawk_new_notice_count_result"));
    }
}
