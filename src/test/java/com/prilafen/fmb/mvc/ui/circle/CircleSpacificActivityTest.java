/*
 * Opens circle pages through HomeSupport and checks what each one shows to a signed-out visitor, a
 * new user and a viewer of a paid private circle. Circle 101 lands on its fourth tab, the
 * introduction; the test then taps each other tab and waits for its content. A new user joins free
 * circle 102 from the header. Circle 103 shows its join requirement and the join button, while its
 * pager is hidden.
 */
package com.prilafen.fmb.mvc.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.home.HomeSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A circle's page: its header, then tabs of posts, lives, activities and introduction. */
@RunWith(RobolectricTestRunner.class)
public class CircleSpacificActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    @Test
    public void circlePageShowsHeaderAndItsTabs() {
        CircleSpacificActivity page = HomeSupport.openCircle("101");
        // the header, and the introduction tab the page turns to once the circle is known
        HomeSupport.await(() -> HomeSupport.shows(page, "城市跑团") && HomeSupport.shows(page, "城市体育协会"));
        assertTrue(HomeSupport.shows(page, "一年跑完一场半马"));
        // Pager item 3, the fourth page, is the introduction tab.
        assertEquals(3, page.getViewPager().getCurrentItem());

        HomeSupport.tap(page, "帖子");
        // The posts tab must show the post and the count line for its two posts.
        HomeSupport.await(() -> HomeSupport.shows(page, "周六滨江十公里") && HomeSupport.shows(page, "共2篇帖子"));

        HomeSupport.tap(page, "直播");
        HomeSupport.await(() -> HomeSupport.shows(page, "直播列表"));

        HomeSupport.tap(page, "活动");
        HomeSupport.await(() -> HomeSupport.shows(page, "周末滨江夜跑"));
    }

    @Test
    public void joinAFreeCircleFromItsHeader() {
        int me = HomeSupport.newUser("新来的跑友");
        CircleSpacificActivity page = HomeSupport.openCircle("102");
        HomeSupport.tap(page, "加入");
        HomeSupport.await(() -> HomeSupport.shows(page, "已加入"));
        // Membership is checked in the stub store as well, not only by the header text.
        assertTrue(HomeSupport.isMember(102, me));
    }

    @Test
    public void paidPrivateCircleShowsItsFeeInsteadOfTheTabs() {
        CircleSpacificActivity page = HomeSupport.openCircle("103");
        HomeSupport.await(() -> HomeSupport.shows(page, "加入要求：热爱烹饪"));
        // The pager itself is GONE for this circle, so none of the tabs show.
        assertEquals(View.GONE, page.findViewById(R.id.view_pager).getVisibility());
        assertTrue(HomeSupport.shows(page, "申请加入"));
    }
}
