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
        Old.see(a, "第一次晒收益");
        Old.tap(a, R.id.image_category);
        Old.see(a, "季季盈");
        Old.tap(a, R.id.image_me);
        Old.see(a, "未登录");
        Old.tap(a, R.id.setting);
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
        Old.runServices();
        MainActivity a = Old.start(MainActivity.class);
        Old.runServices();
        Old.tap(a, R.id.image_me);
        Old.see(a.findViewById(R.id.setting), "小蜜");
        Old.see(a, "1000.0");
        TestSupport.waitUntil(() -> a.findViewById(R.id.has_new_msg_main).getVisibility() == android.view.View.VISIBLE);
    }
}
