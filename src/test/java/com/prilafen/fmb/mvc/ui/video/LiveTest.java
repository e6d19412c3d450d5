/*
 * Drives the app's live screens under Robolectric, with TestSupport.server() called and
 * Screens.login(1) run before every test. Each test opens a screen with Screens.open and waits for
 * text the server answers to appear. It then taps rows, buttons or popups. Finally it checks one
 * of three things: the next activity the Robolectric shadow recorded, the server store reached
 * through TestSupport.server().store, or the values handed to a callback the test passes in.
 */
package com.prilafen.fmb.mvc.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.FMPartnerPaymentCallback;
import com.prilafen.fmb.mvc.ui.MainFrameActivity;
import com.prilafen.fmb.mvc.ui.insurance.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;

/** The live tab, my lives, starting a live in a circle, paying and sharing in a live room. */
// A tall screen, so that every row of the lists is laid out.
@Config(qualifiers = "w360dp-h2400dp")
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Every test starts from this login except guestIsAskedToLogInBeforeGoingLive, which
        // undoes it with Screens.logout() before opening any screen.
        Screens.login(1);
    }

    /**
     * Builds an explicit intent for the given screen class on the Robolectric application. The
     * caller adds any extras, as showsACirclesLives does with id and desc.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void liveTabShowsHotAndNewestLivesAndWatchesOne() {
        MainFrameActivity main = Screens.open(MainFrameActivity.class, intent(MainFrameActivity.class));
        Screens.tap(main, R.id.tab_live);
        // hot: the circles with lives, most watched first
        Screens.waitFor(main, "光影摄影社");
        assertTrue(Screens.shows(main, "城市跑团"));
        Screens.find(main.getWindow().getDecorView(), "最新").performClick();
        Screens.waitFor(main, "私房红烧肉");
        Screens.tapRow(main, "私房红烧肉");
        // the SDK signs the user in first, then opens the replay
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent watch = shadowOf(main).getNextStartedActivity();
        // The extra is read with getStringExtra, so an id put under replayId as a number rather
        // than text would read back as null and fail here.
        assertEquals("80004", watch.getStringExtra("replayId"));
    }

    @Test
    public void listsAndDeletesMyLives() {
        UserLiveActivity mine = Screens.open(UserLiveActivity.class, intent(UserLiveActivity.class));
        Screens.waitFor(mine, "周末晨跑回放");
        assertTrue(Screens.shows(mine, "私房红烧肉"));
        // The count comes from the store before the delete, so the header check holds for any
        // number of user 1's lives. For example, 3 lives must show 共3场直播 now and 共2场直播 when the
        // screen is opened again.
        int before = TestSupport.server().store.find("lives", "user_id", 1).size();
        assertTrue(Screens.shows(mine, "共" + before + "场直播"));
        View row = Screens.find(mine.getWindow().getDecorView(), "周末晨跑回放");
        while (row.findViewById(R.id.rl_del_video) == null) row = (View) row.getParent();
        row.findViewById(R.id.rl_del_video).performClick();
        Screens.popup().findViewById(R.id.btn_done).performClick();
        // Waits on the store, not the screen, until no live with relateid 80002 is left.
        TestSupport.waitUntil(() -> TestSupport.server().store.first("lives", "relateid", 80002) == null);
        // (the screen reloads at once, racing the delete: the list is checked on coming back)
        UserLiveActivity again = Screens.open(UserLiveActivity.class, intent(UserLiveActivity.class));
        // before - 1 checks that exactly one of user 1's lives was removed by the single delete.
        Screens.waitFor(again, "共" + (before - 1) + "场直播");
        assertTrue(Screens.shows(again, "私房红烧肉"));
        assertFalse(Screens.shows(again, "周末晨跑回放"));
    }

    @Test
    public void myLivesKeepTheFirstPageWhenLoadingMore() {
        // Copies user 1's first live ten times with relateids 81000 to 81009, titles 旧直播0 to 旧直播9
        // and publishtime 1000 to 1009. User 1 then has at least eleven lives, more than the first
        // page holds.
        Map<String, Object> mineFirst = TestSupport.server().store.first("lives", "user_id", 1);
        for (int i = 0; i < 10; i++) {
            Map<String, Object> more = new HashMap<>(mineFirst);
            more.put("relateid", 81000 + i);
            more.put("title", "旧直播" + i);
            more.put("publishtime", 1000L + i);
            TestSupport.server().store.insert("lives", more);
        }
        int total = TestSupport.server().store.find("lives", "user_id", 1).size();
        UserLiveActivity mine = Screens.open(UserLiveActivity.class, intent(UserLiveActivity.class));
        Screens.waitFor(mine, "共" + total + "场直播");
        android.widget.GridView grid = mine.findViewById(R.id.lv_user_live);
        // The first page holds 10 rows, and loadMore must append the rest rather than replace
        // them. With 12 lives in all, the count must go from 10 to 12.
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 10);
        mine.loadMore();
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == total);
    }

    @Test
    public void showsACirclesLives() {
        // Opens the circle screen with id "101" and an empty desc. The title waited for next is
        // the one this id is expected to show.
        com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity circle = Screens.open(
                com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity.class,
                intent(com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity.class).putExtra("id", "101").putExtra("desc", ""));
        Screens.waitFor(circle, "城市跑团");
        Screens.find(circle.findViewById(R.id.tabs), "直播").performClick();
        Screens.waitFor(circle, "滨江夜跑直播");
        assertTrue(Screens.shows(circle, "直播中"));
    }

    @Test
    public void startsALiveInOneOfMyCircles() {
        ChooseTagActivity choose = Screens.open(ChooseTagActivity.class, intent(ChooseTagActivity.class));
        Screens.waitFor(choose, "城市跑团");
        Screens.tapRow(choose, "城市跑团");
        TestSupport.waitUntil(() -> shadowOf(choose).peekNextStartedActivity() != null);
        Intent live = shadowOf(choose).getNextStartedActivity();
        assertEquals("com.bralefen.sdk.live.ui.PrepareLiveActivity", live.getComponent().getClassName());
        // PARTNER_TAG_NAME is a static field the tap leaves behind. It must be 疯蜜, an underscore,
        // and the tapped circle's title.
        assertEquals("疯蜜_城市跑团", com.bralefen.sdk.hjbase.env.AppConstants.PARTNER_TAG_NAME);
    }

    @Test
    public void chooseTagEmptiesItsListWhenAReloadBringsNoCircles() {
        ChooseTagActivity choose = Screens.open(ChooseTagActivity.class, intent(ChooseTagActivity.class));
        Screens.waitFor(choose, "城市跑团");
        // the session has ended on the server: the reload's answer holds no circles
        TestSupport.server().store.first("users", "id", 1).put("token", "ended");
        // onReload runs while 城市跑团 is already listed. The wait passes only if the empty answer
        // removes the old rows, not merely if it adds nothing.
        choose.onReload();
        TestSupport.waitUntil(() -> !Screens.shows(choose, "城市跑团"));
    }

    @Test
    public void guestIsAskedToLogInBeforeGoingLive() {
        Screens.logout();
        MainFrameActivity main = Screens.open(MainFrameActivity.class, intent(MainFrameActivity.class));
        Screens.tap(main, R.id.tab_live);
        Screens.tap(main, R.id.tv_live);
        assertTrue(Screens.dialogSays("登录提示"));
        // getNextStartedActivity gives null when nothing was started, so the prompt must stop the
        // live screen from opening.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sharesALive() {
        MainFrameActivity main = Screens.open(MainFrameActivity.class, intent(MainFrameActivity.class));
        Screens.tap(main, R.id.tab_live);
        Screens.waitFor(main, "城市跑团");
        main.shareLive();
        Screens.popup().findViewById(R.id.tv_wechat).performClick();
        // ShareSDK hands out one Platform per name, and that Platform keeps the last ShareParams
        // it was given. This reads the url the app put into its Wechat share.
        assertEquals("xxxx", ShareSDK.getPlatform(main, "Wechat").getLastShared().getUrl());
    }

    @Test
    public void paysInsideALiveRoomThroughTheApp() {
        Screens.open(MainFrameActivity.class, intent(MainFrameActivity.class));
        // The test plays the SDK's part: it calls the app's registered callback with the amount
        // 6f, which the panel must show as ￥6.00, and the charge id charge-1.
        assertTrue(SDKCore.getInstance().mPartnerPaymentCallback instanceof FMPartnerPaymentCallback);
        List<Object> results = new ArrayList<>();
        SDKCore.getInstance().mPartnerPaymentCallback.onPartnerPayment(6f, "charge-1", new PartnerResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                results.add("paid " + resultObj);
            }

            @Override
            public void onFailure(Object resultObj) {
                results.add("unpaid " + resultObj);
            }
        });
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService("window");
        // The payment panel is looked up as the last view added to the window manager, not in the
        // activity's view tree.
        List<View> views = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        View window = views.get(views.size() - 1);
        assertTrue(Screens.find(window, "￥6.00") != null);
        window.findViewById(R.id.bt_pay).performClick();
        TestSupport.waitUntil(() -> !results.isEmpty());
        // Tapping pay here must end in onFailure, reporting the charge id back, so the first and
        // only result is "unpaid charge-1".
        assertEquals("unpaid charge-1", results.get(0));
    }
}
