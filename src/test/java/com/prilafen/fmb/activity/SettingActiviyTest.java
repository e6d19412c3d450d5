/*
 * Logs in as user 1, opens settings from the "me" tab of the main screen, and logs out. It then
 * checks that the Hawk login result is gone, that the settings screen is finishing, and that the
 * main screen's new-message mark is not visible.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from the "me" tab: logging out ends the session everywhere. */
@RunWith(RobolectricTestRunner.class)
public class SettingActiviyTest {

    @Test
    public void logoutEndsTheSession() {
        Old.login(1);
        MainActivity main = Old.start(MainActivity.class);
        Old.tap(main, R.id.image_me);
        Old.see(main.findViewById(R.id.setting), "小蜜");
        Old.tap(main, R.id.me_setting);
        SettingActiviy a = Old.follow(main, SettingActiviy.class);
        // User 1's account number is shown on the settings screen.
        Old.see(a, "13800000001");
        Old.tap(a, R.id.logout);
        Old.confirm(Old.waitDialog(""));
        assertNull(Hawk.get("hawk_login_result"));
        assertTrue(a.isFinishing());
        assertTrue(main.findViewById(R.id.has_new_msg_main).getVisibility() != View.VISIBLE);
    }
}
