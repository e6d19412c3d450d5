/*
 * Checks that the home tab of a freshly built MainFrameActivity shows circles and three banners. A
 * tap on a hot circle opens that circle's page.
 */
package com.prilafen.fmb.mvc.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.MainFrameActivity;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.widget.picturebrows.PictureBrowsWiget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab shows the banners, hot circles, activities and lives from the server. */
@RunWith(RobolectricTestRunner.class)
public class FMHotFragmentTest {

    /**
     * Before each test the server is obtained and the session is cleared, so the home tab is seen
     * by a visitor.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    @Test
    public void homeShowsBannersAndHotCirclesThatOpenTheirPage() {
        // The main screen is built directly rather than through HomeSupport.open, so its requests
        // are not held back until the first layout.
        Activity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        HomeSupport.await(() -> HomeSupport.shows(main, "光影摄影社"));
        PictureBrowsWiget banners = main.findViewById(R.id.picture_borow);
        // The banner widget has to receive a list of exactly 3 entries.
        HomeSupport.await(() -> banners.getList() != null && banners.getList().size() == 3);

        HomeSupport.tap(main, "城市跑团");
        CircleSpacificActivity circle = HomeSupport.next(main, CircleSpacificActivity.class);
        // The circle page counts as loaded once it shows either a post or the "成员" label.
        HomeSupport.await(() -> HomeSupport.shows(circle, "跑出好心情") || HomeSupport.shows(circle, "成员"));
        assertEquals("101", circle.getIntent().getStringExtra("id"));
    }
}
