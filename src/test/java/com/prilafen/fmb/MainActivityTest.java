/*
 * Drives the older main screen through the Old helpers (start, tap, see, type) against the same
 * backend, moving between its three tabs. One test covers the signed-out "me" tab and its login
 * redirect. Another logs in through LoginActivity and checks the money and unread marker on "me".
 * A third seeds a user with an account row, syncs it and moves the reward into the balance. The
 * last checks that "me" renders again after its fragment is detached and attached.
 */
package com.prilafen.fmb;

import static org.junit.Assert.assertEquals;

import com.prilafen.fmb.activity.LoginActivity;
import com.prilafen.fmb.activity.Old;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older main screen: income posts, finance and "me", one tab each. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theThreeTabsShowPostsFinanceAndMe() {
        MainActivity a = Old.start(MainActivity.class);
        Old.see(a.findViewById(R.id.list_view), "全部评论");
        Old.tap(a, R.id.image_category);
        Old.see(a, "季季盈");
        Old.tap(a, R.id.image_me);
        Old.see(a, "未登录");
        Old.tap(a, R.id.setting);
        // While signed out, tapping setting starts LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterLoginMeShowsTheUsersMoneyAndUnreadMessages() {
        LoginActivity login = Old.start(LoginActivity.class);
        Old.type(login, R.id.et_phone, "13800000001");
        Old.type(login, R.id.et_pass, "abc123");
        Old.tap(login, R.id.btn_login);
        Old.waitToast("登录成功");
        // Pending service work is run both before and after the main screen starts, so "me" can
        // show the synced money and unread state.
        Old.runServices();
        MainActivity a = Old.start(MainActivity.class);
        Old.runServices();
        Old.tap(a, R.id.image_me);
        Old.see(a.findViewById(R.id.setting), "小蜜");
        Old.see(a, "1000.0");
        // The unread marker is polled because it appears only after the message check has
        // finished.
        TestSupport.waitUntil(() -> a.findViewById(R.id.has_new_msg_main).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void thePraiseRewardsOfMeGoToTheBalance() {
        Old.db().insert("old_users", Old.row("id", 111, "account", "13900000111", "password", "abc123", "tag_flag", 1, "token", ""));
        // Starts with 10.0 in balance and 0.5 in valid_amount, so the expected result is 10.5 and
        // 0.0.
        Old.db().insert("old_accounts", Old.row("user_id", 111, "balance", 10.0, "consumption", 0.0, "income", 0.0,
                "interest_amount", 0.5, "valid_amount", 0.5));
        Old.login(111);
        com.prilafen.fmb.service.SyncInfoService.sync(a(), com.prilafen.fmb.service.SyncInfoService.SYNC_USER_INFO);
        Old.runServices();
        // Waiting for hawk_user_account_result makes sure the account sync finished before the
        // screen opens.
        TestSupport.waitUntil(() -> com.orhanobut.hawk.Hawk.get("hawk_user_account_result") != null);
        MainActivity a = Old.start(MainActivity.class);
        Old.tap(a, R.id.image_me);
        Old.see(a.findViewById(R.id.valid_amount), "0.5元");
        Old.tap(a, R.id.my_balance);
        // Tapping my_balance moves the reward into the balance: 10.0 + 0.5 = 10.5 in the database,
        // polled until it is there.
        TestSupport.waitUntil(() -> ((Number) Old.db().first("old_accounts", "user_id", 111).get("balance")).doubleValue() == 10.5);
        Old.runServices();
        Old.see(a.findViewById(R.id.balance), "10.5");
        Old.see(a.findViewById(R.id.valid_amount), "0.0元");
    }

    @Test
    public void meIsRebuiltAfterItsViewWasDestroyed() {
        MainActivity a = Old.start(MainActivity.class);
        Old.tap(a, R.id.image_me);
        android.support.v4.app.FragmentManager fm = a.getSupportFragmentManager();
        android.support.v4.app.Fragment me = fm.findFragmentByTag(com.prilafen.fmb.fragment.MeFragment.class.getName());
        // Detaching and then attaching destroys and rebuilds the fragment's view; commitNow
        // applies each step straight away.
        fm.beginTransaction().detach(me).commitNow();
        fm.beginTransaction().attach(me).commitNow();
        Old.see(a, "未登录");
    }

    private static android.app.Application a() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
