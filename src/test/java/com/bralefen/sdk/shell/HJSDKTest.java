/*
 * Tests the SDK's public entry points as a host app calls them. startLive and watchLive take the
 * app's user id and token, sign that user into the SDK against the server, and only then start a
 * screen. Before each test the SDK is initialised with the configured server URL, and every launch
 * starts from a bare Activity whose started Intent is read through its Robolectric shadow. The
 * tests check which screen each call opens, where the SDK uid and token come from, and the
 * refusals: an empty token throws, a token that is not the app's session shows a toast and opens
 * nothing, and backing out of the login dialog cancels the launch.
 */
package com.bralefen.sdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** The app's entry into the SDK: sign the app's user in from uid and token, open the screen. */
@RunWith(RobolectricTestRunner.class)
public class HJSDKTest {

    private StubServer server;
    /**
     * The launching screen; every SDK call in these tests starts its activity from here.
     */
    private Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        HJSDK.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.server_url));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls until the launcher has a started Intent, then takes it off the queue, so the next call
     * sees only a later launch.
     */
    private Intent opened() {
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startLiveActivatesTheSdkAccountAndOpensThePrepareScreen() throws HjSdkException {
        HJSDK.setTagName("疯蜜_理财");
        HJSDK.startLive(activity, "71", "app-token-71", null, null);

        Intent intent = opened();
        assertEquals("com.bralefen.sdk.live.ui.PrepareLiveActivity", intent.getComponent().getClassName());
        // The tag set before startLive must be found in AppConstants.PARTNER_TAG_NAME once the
        // screen opens.
        assertEquals("疯蜜_理财", AppConstants.PARTNER_TAG_NAME);
        // The SDK account is looked up by partner_rid, the app uid that was passed in; UserUtils
        // must now hold that row's uid and token.
        Map<String, Object> user = server.store.first("sdk_users", "partner_rid", "71");
        assertEquals(user.get("uid"), UserUtils.getUserId());
        assertEquals(user.get("token"), UserUtils.getUserToken());
    }

    @Test
    public void watchLiveOpensLiveOrReplayByType() throws HjSdkException {
        Bundle live = new Bundle();
        live.putInt("type", 1);
        live.putString("liveId", "50001");
        HJSDK.watchLive(activity, "72", "app-token-72", live);
        Intent intent = opened();
        assertEquals("com.bralefen.sdk.liveplay.liveplay.LivePlayActivity", intent.getComponent().getClassName());
        // For type 1 the liveId from the bundle is passed on as an Intent extra.
        assertEquals("50001", intent.getStringExtra("liveId"));

        Bundle replay = new Bundle();
        replay.putInt("type", 2);
        // A type-2 bundle opens the replay screen even with no ids in it; the earlier Intent was
        // already taken, so opened() returns this one.
        HJSDK.watchLive(activity, "72", "app-token-72", replay);
        assertEquals("com.bralefen.sdk.liveplay.replay.ReplayActivity", opened().getComponent().getClassName());
    }

    @Test
    public void backWhileTheFastLoginRunsOpensNothing() throws HjSdkException {
        HJSDK.startLive(activity, "74", "app-token-74", null, null);
        opened();
        // The first call finished and opened its screen; this second call for the same user shows
        // a dialog, and pressing back on it must keep anything from opening.
        HJSDK.startLive(activity, "74", "app-token-74", null, null);
        ShadowDialog.getLatestDialog().onBackPressed();
        // There is no event to wait for, so the test lets the main looper run for 1.5 s of
        // wall-clock time to give a late launch the chance to appear.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        // Null means nothing was started after the first Intent was taken.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test(expected = HjSdkException.class)
    public void noTokenIsRefused() throws HjSdkException {
        // An empty token is refused with HjSdkException thrown from the call itself.
        HJSDK.startLive(activity, "73", "", null, null);
    }

    @Test
    public void aTokenThatIsNotTheAppsSessionIsRefused() throws HjSdkException {
        // the app's user 2 is signed in to the app with another token: user.active answers 1501
        server.store.first("users", "id", 2).put("token", "app-session-2");
        HJSDK.startLive(activity, "2", "stale-token", null, null);
        TestSupport.waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // A token that does not match the stored app session produces the login-failed toast,
        // opens no screen and leaves the SDK signed out.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserUtils.isLogin());

        // The same user with the session token stored above goes through and maps to the sdk_users
        // row linked to app uid 2.
        HJSDK.startLive(activity, "2", "app-session-2", null, null);
        assertEquals("com.bralefen.sdk.live.ui.PrepareLiveActivity", opened().getComponent().getClassName());
        assertEquals(server.store.first("sdk_users", "partner_rid", "2").get("uid"), UserUtils.getUserId());
    }
}
