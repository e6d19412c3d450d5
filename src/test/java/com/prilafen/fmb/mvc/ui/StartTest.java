/*
 * Walks a first launch from the welcome screen through the guide to the main frame, then a second
 * launch that skips the guide. Each screen is built from the intent the one before it started, and
 * the looper is idled so the timed hand-offs run. The session's guide flag, cleared by the guide's
 * start button, sends the second welcome straight to the main frame.
 */
package com.prilafen.fmb.mvc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: welcome -> guide (first launch only) -> main frame, its home tab filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchGoesThroughTheGuideToTheMainFrame() {
        TestSupport.server();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen hands off after a delay, and 300 ms of looper time lets it start the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        // Child index 2 is the third guide page, the one made current just before, which holds the
        // start button.
        View start = ((ViewGroup) ((ViewPager) guide.findViewById(R.id.guide_pager)).getChildAt(2)).findViewById(R.id.bt_guide_start);
        start.performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(FMWession.getInstance().isGuide());

        Activity main = Robolectric.buildActivity(MainFrameActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shows(root, "城市跑团"));

        // The next launch skips the guide.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainFrameActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search of the visible tree. A hidden view hides its whole subtree, and a
     * TextView matches only when its whole text equals the wanted text, not when it merely
     * contains it.
     */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
