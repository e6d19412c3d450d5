package com.bralefen.sdk.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.live.ui.LiveActivity;
import com.bralefen.sdk.live.ui.PrepareLiveActivity;
import com.bralefen.sdk.liveplay.WatchSupport;
import com.bralefen.sdk.shell.HJSDK;
import com.prilafen.fmb.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;

/** What the broadcast tests share: the stand-ins and devices, the prepare screen, going live. */
public final class LiveSupport {

    private LiveSupport() {
    }

    public static StubServer servers() {
        StubServer server = WatchSupport.servers();
        LiveDevices.install();
        return server;
    }

    /** HJSDK.startLive from an app screen, as the app's user partnerUid; the prepare screen, set up. */
    public static PrepareLiveActivity prepare(String partnerUid, String lat, String lng) throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        HJSDK.startLive(app, partnerUid, "app-token-" + partnerUid, lat, lng);
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PrepareLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Taps "begin" until the recorder's session is ready; the screen it opens. */
    public static Intent begin(Activity prepare) {
        TestSupport.waitUntil(() -> {
            prepare.findViewById(R.id.btn_begin_live).performClick();
            return shadowOf(prepare).peekNextStartedActivity() != null;
        });
        return shadowOf(prepare).getNextStartedActivity();
    }

    /** Prepares and goes live as partnerUid; returns once the server lists the live. */
    public static ActivityController<LiveActivity> goLive(StubServer server, String partnerUid) throws Exception {
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class, begin(prepare(partnerUid, null, null))).setup();
        TestSupport.waitUntil(() -> living(server) != null);
        return live;
    }

    /** Closes the live screen and waits until the server has the live ended (its room told). */
    public static void close(ActivityController<? extends Activity> live, StubServer server) {
        live.pause().stop().destroy();
        TestSupport.waitUntil(() -> living(server) == null);
    }

    /** The signed-in host's live that is on (living or paused), or null. */
    public static Map<String, Object> living(StubServer server) {
        for (Map<String, Object> f : server.store.find("sdk_feeds", "author", UserUtils.getUserId())) {
            if (!"ended".equals(f.get("status"))) return f;
        }
        return null;
    }
}
