package com.bralefen.sdk.liveplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.bralefen.comm.im.Frames;
import com.bralefen.comm.im.PushClient;
import com.bralefen.comm.im.packet.Packet;
import com.bralefen.comm.proto.MessageProtos;
import com.bralefen.sdk.imchat.push.PushAppConfig;
import com.bralefen.sdk.shell.HJSDK;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import imrelay.ImRelay;
import stubserver.StubServer;

/** What the watch tests share: the stand-ins, opening a room as HJSDK.watchLive does, a second viewer. */
public final class WatchSupport {

    private WatchSupport() {
    }

    /** The backend and IM stand-ins, and the SDK pointed at them. */
    public static StubServer servers() {
        StubServer server = TestSupport.server();
        try {
            ImRelay.start(ImRelay.DEFAULT_PORT);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        HJSDK.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.server_url));
        // the players are one each per process: a screen an earlier test left open gives its player up
        com.bralefen.sdk.liveplay.manager.LivePlayManager.getInstance().stop();
        com.bralefen.sdk.liveplay.manager.ReplayManager.getInstance().stop();
        return server;
    }

    public static Bundle feed(int type, String id) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("liveId", id);
        if (type != 1) b.putString("replayId", id);
        return b;
    }

    /** HJSDK.watchLive from an app screen, as the app's user partnerUid; the screen it opens, set up. */
    public static Activity watch(String partnerUid, Bundle info) throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        HJSDK.watchLive(app, partnerUid, "app-token-" + partnerUid, info);
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Makes the app's user partnerUid the SDK user uid (for example a live's host). */
    public static void partnerIs(StubServer server, String partnerUid, String uid) {
        Map<String, Object> u = server.store.first("sdk_users", "uid", uid);
        u.put("partner_rid", partnerUid);
        u.put("partner_source", RuntimeEnvironment.getApplication().getPackageName());
    }

    public static View view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        return a.getWindow().getDecorView().findViewById(id);
    }

    /** Runs the main looper's clock forward (timers such as the replay's chat clock). */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void waitUntilMember(String room, String uid) {
        TestSupport.waitUntil(() -> ImRelay.get().members(room).contains(uid));
    }

    /** Another viewer: an IM connection of its own, in a room, keeping the room messages it gets. */
    public static class Viewer {
        public final String uid;
        public final String token;
        public final List<String> messages = new CopyOnWriteArrayList<>();
        private final PushClient client;

        public Viewer(StubServer server, String uid, String room) {
            this.uid = uid;
            this.token = "viewer-token-" + uid;
            server.store.first("sdk_users", "uid", uid).put("token", token);
            client = new PushClient("127.0.0.1", PushAppConfig.IM_PORT, PushAppConfig.INSTANCE.getAppId(), this::keep);
            client.joinRoom(room);
            client.login(uid, token);
            waitUntilMember(room, uid);
        }

        private void keep(Packet packet) {
            try {
                MessageProtos.Container frame = Frames.parse(packet.getData());
                if (frame.getType() == Frames.ROOM_MESSAGE) messages.add(frame.getPayload().toStringUtf8());
            } catch (IOException | RuntimeException ignored) {
                // not a room frame
            }
        }

        public boolean got(String part) {
            for (String m : messages) if (m.contains(part)) return true;
            return false;
        }

        public void close() {
            client.close();
        }
    }

    /** A call to the SDK API as another client would make it (form POST); the answer's text. */
    public static String call(String module, String method, String form) throws IOException {
        String server = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server
                + "/api/?sdk_module=" + module + "&sdk_method=" + method).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }
}
