/*
 * Drives the activity page and the deep-link entry through Robolectric against the stub server's
 * store, which Ui.db() exposes. Each test first signs a seeded user in or out through Ui, then
 * builds the screen from a real intent and waits for text with Ui.see. Results are checked both on
 * screen and in the store's rows.
 */
package com.prilafen.fmb.mvc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An activity's page with its tabs, collecting it, its lives, deep links to takes and albums. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPageTest {

    @Test
    public void pageShowsDetailAndTabsThenCollects() {
        // Ui.login gives seeded user 3 a token the stub server knows and puts matching login info
        // in the session, so the collect request runs as that user.
        Ui.login(3);
        MainPageActivity page = Ui.page(9001).get();
        Ui.see(page, "十公里夜跑，跑完一起吃宵夜。");
        Ui.see(page, "杭州 滨江公园东门");
        Ui.see(page, "城市跑团");
        Ui.see(page, "跑步");
        for (String tab : new String[]{"活动概况", "活动花絮", "直播", "相册"}) Ui.see(page, tab);
        Ui.tap(page.findViewById(R.id.btn_collect));
        Ui.see(page, "收藏 成功");
        // Collecting is checked twice: one activity_collects row for activity 9001 in the store,
        // and the button's selected state on screen.
        assertEquals(1, Ui.db().find("activity_collects", "iactivity_id", 9001).size());
        assertTrue(page.findViewById(R.id.btn_collect).isSelected());
    }

    @Test
    public void collectingAsksToLogInFirst() {
        // With the session cleared, tapping collect is expected to bring up a dialog whose text
        // contains the login prompt.
        Ui.logout();
        MainPageActivity page = Ui.page(9002).get();
        Ui.tap(page.findViewById(R.id.btn_collect));
        assertTrue(Ui.dialog().contains("登录提示"));
    }

    @Test
    public void liveTabListsTheActivityLivesAndWatchesOne() {
        Ui.login(3);
        MainPageActivity page = Ui.page(9001).get();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2);
        GridView lives = page.findViewById(R.id.live_gridview);
        Ui.waitRows(lives, 1);
        Ui.tapRow(lives, 0);
        // The test only checks that tapping the first live starts some screen; it does not assert
        // which class opens.
        TestSupport.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
    }

    @Test
    public void deepLinksOpenATakeAndAnAlbum() {
        Ui.login(2);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("fmb://mlink/Take?take_id=9102&activity_id=9003&user_id=3"))).setup().get();
        TakeDetailActivity take = Robolectric.buildActivity(TakeDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(take.getIntent().getBooleanExtra("mlink", false));
        Ui.see(take, "烧烤聚会回顾");
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("fmb://mlink/PhotosDetail?iid=9201&bill_id=9201&activity_id=9003&user_id=2&pic_name=烧烤现场&count=2"))).setup();
        PhotosMainPage2Activity album = Robolectric.buildActivity(PhotosMainPage2Activity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Ui.see(album, "烧烤现场(2)");
        Ui.see(album, "摄影师阿光");
        // The welcome screen is expected to finish once it has forwarded the links.
        TestSupport.waitUntil(() -> welcome.isFinishing());
    }
}
