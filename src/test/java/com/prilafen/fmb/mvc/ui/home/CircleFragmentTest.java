/*
 * Checks the circle tab of the main screen and the "all circles" screen it leads to. The tests tap
 * "tab_circle", wait for circle names or descriptions to appear, and follow taps into circle
 * pages, the full list and the circle-creation screen. One test removes the user's membership from
 * the store and calls onReload on the fragment, to show that the header of "my circles" empties.
 * The last test checks, without any screen, that CircleEntity keeps a creation time as a long.
 */
package com.prilafen.fmb.mvc.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.MainFrameActivity;
import com.prilafen.fmb.mvc.ui.circle.CreateCircleActivity;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.fmb.FMBTagListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

/** The circle tab lists my circles and all circles; "all circles" lists them with their posts' pictures. */
@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest {

    /**
     * Before each test the server is obtained and the session is cleared.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    @Test
    public void circleTabShowsMyCirclesAndAllCircles() {
        HomeSupport.login(3);
        Activity main = HomeSupport.open(MainFrameActivity.class, new Intent());
        main.findViewById(R.id.tab_circle).performClick();
        // the header lists the user's circles (user 3 is in 城市跑团 only), the list all of them
        HomeSupport.await(() -> HomeSupport.shows(main, "我的社群") && HomeSupport.shows(main, "光影摄影社"));
        // Tapping a circle in the tab must start that circle's page with its id, "102".
        HomeSupport.tap(main, "光影摄影社");
        assertEquals("102", HomeSupport.next(main, CircleSpacificActivity.class).getIntent().getStringExtra("id"));

        HomeSupport.tap(main, "全部社群");
        // "全部社群" must start FMBTagListActivity, and each row there shows a circle's name and its
        // sign.
        FMBTagListActivity all = HomeSupport.next(main, FMBTagListActivity.class);
        HomeSupport.await(() -> HomeSupport.shows(all, "城市跑团") && HomeSupport.shows(all, "每周六早上七点在滨江公园集合跑步"));
        HomeSupport.tap(all, "创建社群");
        assertTrue(HomeSupport.next(all, CreateCircleActivity.class) != null);
    }

    @Test
    public void myCirclesEmptyOnReloadAfterLeavingTheLastOne() {
        // newUser adds a user named "跑友" and signs in as that user. join then makes the user a
        // member of circle 101 only.
        int me = HomeSupport.newUser("跑友");
        HomeSupport.join(101, me);
        MainFrameActivity main = HomeSupport.open(MainFrameActivity.class, new Intent());
        main.findViewById(R.id.tab_circle).performClick();
        // the header's row of 城市跑团 shows its description, the all-circles row its sign
        HomeSupport.await(() -> HomeSupport.shows(main, "每周六早上七点在滨江公园集合跑步"));
        // Deletes every membership row of this user, so the reload that follows finds no circles
        // for them.
        TestSupport.server().store.delete("circle_members", "user_id", me);
        // Every CircleFragment among the activity's fragments is reloaded; no new tab click is
        // made.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) ((CircleFragment) f).onReload();
        }
        HomeSupport.await(() -> !HomeSupport.shows(main, "每周六早上七点在滨江公园集合跑步"));
    }

    @Test
    public void creatingACircleAsksAVisitorToSignIn() {
        // setUp left no session, so the visitor is not signed in.
        Activity main = HomeSupport.open(MainFrameActivity.class, new Intent());
        main.findViewById(R.id.tab_circle).performClick();
        HomeSupport.tap(main, "创建社群");
        assertTrue(HomeSupport.dialogText().contains("登录提示"));
    }

    @Test
    public void aListedCircleKeepsItsCreateTime() throws Exception {
        // 1726724000000 is larger than the int range, so it must come back whole through a long.
        String json = "{\"id\":101,\"create_time\":1726724000000}";
        assertEquals(1726724000000L, new com.prilafen.fmb.mvc.api.data.CircleEntity(new org.json.JSONObject(json)).getCreate_time());
    }
}
