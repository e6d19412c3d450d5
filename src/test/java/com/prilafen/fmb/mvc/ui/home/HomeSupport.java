package com.prilafen.fmb.mvc.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.api.http.manager.HttpManager;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.fmb.FMBDetailsV4Activity;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the home, circle and post tests share: signing in, and finding texts on screens. */
public final class HomeSupport {

    private HomeSupport() {
    }

    /**
     * Runs the main looper, its clock moving a frame at a time (so that lists lay out their new
     * rows), until the condition holds (at most 10 s).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while (answers that show nothing come in meanwhile). */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Signs in as a user of the stand-in server (the session the login screen would store). */
    public static void login(int userId) {
        Map<String, Object> u = TestSupport.server().store.first("users", "id", userId);
        u.put("token", "home-test-" + userId);
        try {
            JSONObject info = new JSONObject();
            info.put("id", userId);
            info.put("token", u.get("token"));
            info.put("nick_name", u.get("nick_name"));
            info.put("is_bind_mobile", 1);
            info.put("tag_flag", 1);
            FMWession.getInstance().setLoginInfo(info.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new user on the stand-in server and signs in as that user; returns the id. */
    public static int newUser(String name) {
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("account", "home-" + System.nanoTime());
        row.put("nick_name", name);
        row.put("head_pic", "");
        row.put("signature", "");
        row.put("is_bind_mobile", 1);
        row.put("tag_flag", 1);
        int id = Integer.parseInt(stubserver.Store.text(TestSupport.server().store.insert("users", row).get("id")));
        login(id);
        return id;
    }

    public static void logout() {
        FMWession.getInstance().clearSession();
    }

    /** The first shown text view (or button) under root whose text contains the text, or null. */
    public static TextView find(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the screen (or a popup or dialog over it) shows the text. */
    public static boolean shows(Activity a, String text) {
        return find(a, text) != null;
    }

    /** The text view showing the text on the screen's topmost window that has it, or null. */
    public static TextView find(Activity a, String text) {
        for (View root : windows(a)) {
            TextView found = find(root, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The screen's windows (popups and dialogs over it first, then the screen itself). */
    @SuppressWarnings("unchecked")
    public static List<View> windows(Activity a) {
        List<View> out = new ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field field = global.getClass().getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> views = new ArrayList<>((List<View>) field.get(global));
            for (int i = views.size() - 1; i >= 0; i--) {
                if (activityOf(views.get(i).getContext()) == a) out.add(views.get(i));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!out.contains(a.getWindow().getDecorView())) out.add(a.getWindow().getDecorView());
        return out;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Waits until the screen shows the text, then taps it (the view, its list row or its clickable parent). */
    public static void tap(Activity a, String text) {
        await(() -> shows(a, text));
        click(find(a, text));
    }

    public static void click(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.hasOnClickListeners()) {
                at.performClick();
                return;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** Makes the user a member of the circle on the stand-in server. */
    public static void join(int circleId, int userId) {
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("circle_id", circleId);
        row.put("user_id", userId);
        TestSupport.server().store.insert("circle_members", row);
    }

    /** Whether the stand-in server has the user as a member of the circle. */
    public static boolean isMember(int circleId, int userId) {
        for (Map<String, Object> m : TestSupport.server().store.find("circle_members", "circle_id", circleId)) {
            if (stubserver.Store.same(m.get("user_id"), userId)) return true;
        }
        return false;
    }

    /** Opens a circle's page as the app does (UISkipUtils.startCircleDetailsActivity). */
    public static CircleSpacificActivity openCircle(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleSpacificActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("desc", "");
        return open(CircleSpacificActivity.class, intent);
    }

    /** Opens a post as the app does (UISkipUtils.startFMBDetailsActivity). */
    public static FMBDetailsV4Activity openPost(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FMBDetailsV4Activity.class).putExtra("id", id);
        return open(FMBDetailsV4Activity.class, intent);
    }

    /** The shown texts of a screen, for failure messages. */
    public static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (View root : windows(a)) collectShown(root, sb);
        return sb.toString();
    }

    private static void collectShown(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectShown(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The text of the latest dialog (title and content), or "". */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Opens the screen the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity a, Class<T> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return open(screen, intent);
    }

    /**
     * Starts a screen by its intent. Its requests wait until it is laid out, as they do on a phone,
     * where the first layout comes before any answer.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        RequestQueue queue = HttpManager.getInstance().getRequestQueue();
        queue.stop();
        try {
            return Robolectric.buildActivity(screen, intent).setup().get();
        } finally {
            queue.start();
        }
    }
}
