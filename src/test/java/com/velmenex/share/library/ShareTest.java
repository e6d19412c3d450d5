/*
 * Shows a ShareSheet on a plain activity and taps the wechatmoments entry in the latest popup. It
 * expects a toast naming the target and the title, with the sheet closed afterwards.
 */
package com.velmenex.share.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.prilafen.fmb.R;
import com.prilafen.fmb.ui.ShareSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing through the share sheet and the velmenex share library. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void theSheetHandsTheShareToTheChosenApp() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareSheet(screen, "疯蜜收益", "我的本月收益", "/share/income").show(screen);
        // The sheet is a PopupWindow, so it is taken from the application shadow's latest popup
        // rather than from the activity's views.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.wechatmoments).performClick();
        assertEquals("已分享到微信朋友圈：疯蜜收益", ShadowToast.getTextOfLatestToast());
        assertEquals(false, sheet.isShowing());
    }
}
