/*
 * Opens four list demo screens by explicit intent and checks that each shows a list with rows and
 * some text. The list is found by a depth-first search of the window's views, and row text by a
 * second recursive search. The refresh test drags a RefreshListView down with a sequence of touch
 * events. It then checks that the refresh shrank the adapter to the expected row count.
 */
package com.bralefen.sdk.liveplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.bralefen.views.listview.RefreshListView;
import com.bralefen.views.listview.test.ListGridActivity;
import com.bralefen.views.listview.test.ListGridPinnedActivity;
import com.bralefen.views.listview.test.MixedGridActivity;
import com.bralefen.views.listview.test.PinnedActivityExample;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list view demo screens, opened by their intents; pulling a list down refreshes it. */
@RunWith(RobolectricTestRunner.class)
public class ListViewDemoTest {

    /**
     * setup() runs the activity through create, start and resume; visible() attaches its window,
     * so the list lays out children that firstText can read.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /**
     * Looks only at laid-out children and returns the first non-empty text among them, or an empty
     * string when there is none.
     */
    private static String firstText(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = find(list.getChildAt(i));
            if (t != null && t.getText().length() > 0) return t.getText().toString();
        }
        return "";
    }

    /**
     * Depth-first search; below a group only non-empty TextViews are returned, but a TextView
     * passed in directly is returned even when empty.
     */
    private static TextView find(android.view.View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i));
                if (t != null && t.getText().length() > 0) return t;
            }
        }
        return null;
    }

    @Test
    public void theDemosOpenAndShowTheirRows() {
        // Each screen is opened in turn in the same test; the raw array needs an unchecked
        // conversion to the loop's type.
        for (Class<? extends Activity> screen : new Class[]{ListGridActivity.class, MixedGridActivity.class,
                PinnedActivityExample.class, ListGridPinnedActivity.class}) {
            Activity a = open(screen);
            ListView shown = findList(a.getWindow().getDecorView());
            // The screen's simple name is the failure message, so a failing assertion tells which
            // demo broke.
            assertTrue(screen.getSimpleName(), shown.getAdapter().getCount() > 2);
            assertTrue(screen.getSimpleName(), !firstText(shown).isEmpty());
        }
    }

    @Test
    public void pullingTheListDownRefreshesIt() {
        ListGridActivity a = (ListGridActivity) open(ListGridActivity.class);
        RefreshListView list = (RefreshListView) findList(a.getWindow().getDecorView());
        // Every event uses the same down time t, with event times increasing as the drag goes on.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves go from y 10 to 400 in steps of 30: 10, 40, …, 400, that is 14 moves, so the list
        // is pulled 390 pixels before release.
        for (int y = 10; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // A count below 100 can only come from the refreshed data, so this waits for the refresh
        // to finish.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() < 100);
        // the refresh replaced 10000 numbers by 100: 34 rows of three (plus header and footer)
        assertEquals(34, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /**
     * First ListView in depth-first order, or null, in which case the callers fail on the returned
     * value.
     */
    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
