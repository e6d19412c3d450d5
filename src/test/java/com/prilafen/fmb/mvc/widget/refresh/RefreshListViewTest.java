/*
 * Builds a RefreshListView over a two-item list, lays it out at 480 by 800 and counts pull-down
 * and pull-up callbacks. drag sends a down, ten evenly spaced moves and an up at x 200, so each
 * gesture has a known pixel length. The tests then check which gestures and calls fire a callback
 * and how often.
 */
package com.prilafen.fmb.mvc.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pull to refresh: one reload per pull or start, load-more only where the mode allows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshListViewTest {

    private RefreshListView view;
    /**
     * These start at zero for each test, because JUnit makes a new instance per test method.
     */
    private int reloads, loadMores;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RefreshListView(activity);
        view.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // Registered after layout; the counters record only calls made by the tests themselves.
        view.setOnRefreshListener(new RefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
                reloads++;
            }

            @Override
            public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {
                loadMores++;
            }
        });
    }

    /**
     * A positive dy pulls down from y 400 and a negative one pulls up. For example, dy 390 moves
     * in steps of 39 to y 790, and dy -390 moves to y 10. The up event comes 120 ms after the
     * down, at the final y.
     */
    private void drag(float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, 400 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200, 400 + dy, 0));
    }

    @Test
    public void startingARefreshReloadsOnceUntilItCompletes() {
        view.setRefreshing(true);
        // A second start while already refreshing must not call the listener again. Only after
        // onRefreshComplete does a new start count.
        view.setRefreshing(true);
        assertEquals(1, reloads);
        assertTrue(view.isRefreshing());
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        view.setRefreshing(true);
        assertEquals(2, reloads);
    }

    @Test
    public void onlyAPullPastTheHeaderReloads() {
        // A 40 px pull must stay short of a refresh while a 390 px pull must pass it, so the
        // threshold lies between the two.
        drag(40);
        assertEquals(0, reloads);
        drag(390);
        assertEquals(1, reloads);
        assertEquals(0, loadMores);
        // No onRefreshComplete comes between the pulls, so the reload from the second pull is
        // still running.
        drag(390);
        assertEquals("no second reload while one runs", 1, reloads);
    }

    @Test
    public void pullingUpLoadsMoreOnlyInBothMode() {
        // In the mode the view starts with, a pull-up reports nothing. After setMode(BOTH), the
        // same gesture must call onPullUpToRefresh and still never onPullDownToRefresh.
        drag(-390);
        assertEquals(0, loadMores);
        view.setMode(RefreshBase.Mode.BOTH);
        drag(-390);
        assertEquals(1, loadMores);
        assertEquals(0, reloads);
    }
}
