/*
 * Opens post 201 and clicks its plan row, rl_play. A signed-in user must get the plan's web page
 * with the plan's title, and a visitor must get a sign-in dialog. The class runs on a tall screen
 * qualifier.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.home.HomeSupport;
import com.prilafen.fmb.mvc.widget.web.FMBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guarantee plan a post belongs to, shown on the post and opened as its web page. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class FMBDetailHeadeViewTest {

    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    @Test
    public void thePlanOfAPostOpensItsPage() {
        HomeSupport.login(3);
        FMBDetailsV4Activity post = HomeSupport.openPost("201");
        HomeSupport.await(() -> HomeSupport.shows(post, "抗癌互助计划"));
        post.findViewById(R.id.rl_play).performClick();
        FMBrowserActivity page = HomeSupport.next(post, FMBrowserActivity.class);
        String url = page.getIntent().getStringExtra("url");
        // The URL is the html5_bill_play string, then plan id 11, then the user's token. For
        // login(3) the token is home-test-3.
        assertTrue(url, url.startsWith(post.getString(R.string.html5_bill_play) + "planId=11&token=home-test-3"));
        assertEquals("抗癌互助计划", page.getIntent().getStringExtra("title"));
    }

    @Test
    public void aVisitorIsAskedToSignInFirst() {
        FMBDetailsV4Activity post = HomeSupport.openPost("201");
        HomeSupport.await(() -> HomeSupport.shows(post, "抗癌互助计划"));
        post.findViewById(R.id.rl_play).performClick();
        // With no one signed in, no page opens; the click shows the login prompt dialog instead.
        assertTrue(HomeSupport.dialogText().contains("登录提示"));
    }
}
