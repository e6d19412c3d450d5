/*
 * Drives a signed-in user through circle 101 on Robolectric. The QR code of the introduction tab
 * is long-pressed and shared to WeChat, the member list is opened, and the about screen is reached
 * from the header's menu. Each step waits on visible text through HomeSupport before it taps on,
 * because the text appears only once the screens have loaded.
 */
package com.prilafen.fmb.mvc.ui.circle;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.activity.FansActivity;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.home.HomeSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** About a circle, its members, and sharing its QR code. */
@RunWith(RobolectricTestRunner.class)
public class AboutCircleActivityTest {

    @Before
    public void setUp() {
        // Runs before every test and ends any sign-in, so each test picks its own user.
        TestSupport.server();
        HomeSupport.logout();
    }

    @Test
    public void aboutMembersAndQrCodeOfACircle() {
        HomeSupport.login(3);
        CircleSpacificActivity page = HomeSupport.openCircle("101");
        HomeSupport.await(() -> HomeSupport.shows(page, "城市体育协会"));
        // Gives the page a further idle of 300 after the text shows, before the QR view is looked
        // up.
        HomeSupport.idle(300);

        // the QR code of the introduction tab, shared to WeChat
        View qr = page.findViewById(R.id.iv_qr);
        qr.performLongClick();
        HomeSupport.tap(page, "微信");
        // The Wechat platform object records the last params it was given, so the share can be
        // checked without a WeChat app. The image URL must end with the circle's own id, 101.
        Platform.ShareParams shared = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), "Wechat").getLastShared();
        assertTrue(shared.getImageUrl(), shared.getImageUrl().endsWith("/qrcode/image?type=circle&id=101"));

        // the members, then "about" from the header's menu
        HomeSupport.tap(page, "成员 ");
        FansActivity fans = HomeSupport.next(page, FansActivity.class);
        HomeSupport.await(() -> HomeSupport.shows(fans, "跑步的小蜜") && HomeSupport.shows(fans, "摄影师阿光"));

        // The menu items are tapped on page rather than on fans, so both the member list and the
        // header menu are reached from the circle's page.
        HomeSupport.tap(page, "更多");
        HomeSupport.tap(page, "关于社群");
        AboutCircleActivity about = HomeSupport.next(page, AboutCircleActivity.class);
        HomeSupport.await(() -> HomeSupport.shows(about, "跑步的小蜜") && HomeSupport.shows(about, "城市跑团"));
        assertTrue(HomeSupport.shows(about, "任何人都可以加入社群"));
    }
}
