/*
 * Drives the random splash screen under Robolectric, where delayed work on the main looper runs
 * only when the looper is idled. One test taps the start area and checks that the main frame was
 * opened and the splash is finishing. The other only advances the clock by three seconds and
 * checks that the same hand-off happened by itself.
 */
package com.prilafen.fmb.mvc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prilafen.fmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The random splash page: a tap on start, or three seconds, opens the main frame. */
@RunWith(RobolectricTestRunner.class)
public class RandomActivityTest {

    @Test
    public void startOpensTheMainFrameAndCloses() {
        RandomActivity splash = Robolectric.buildActivity(RandomActivity.class).setup().get();
        splash.findViewById(R.id.rl_start).performClick();
        assertEquals(MainFrameActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the timed hand-off finds the page finished and opens nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity removes the intent it returns, so null here means the
        // three-second timer started no second main frame.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void afterThreeSecondsTheMainFrameOpensByItself() {
        RandomActivity splash = Robolectric.buildActivity(RandomActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainFrameActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
