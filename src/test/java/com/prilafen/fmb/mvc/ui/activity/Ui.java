package com.prilafen.fmb.mvc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import stubserver.Store;

/** What the activities tests share: signing in a seeded user, finding and tapping what a screen shows. */
final class Ui {

    private Ui() {
    }

    static Store db() {
        return TestSupport.server().store;
    }

    /** Signs in seeded user id: the server knows its token, the session holds its login info. */
    static void login(int id) {
        fresh();
        Map<String, Object> u = db().first("users", "id", id);
        u.put("token", "t-activity-" + id);
        FMWession.getInstance().setLoginInfo("{\"id\":" + id + ",\"token\":\"t-activity-" + id + "\",\"account\":\""
                + u.get("account") + "\",\"nick_name\":\"" + u.get("nick_name") + "\",\"account_type\":1,"
                + "\"is_bind_mobile\":1,\"tag_flag\":1}");
    }

    /** The page of an activity as the lists open it (UISkipUtils.startMainPageActivity's intent). */
    static ActivityController<MainPageActivity> page(int id) {
        Map<String, Object> a = db().first("activities", "iid", id);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class)
                .putExtra("activity_id", id).putExtra("circle_id", (String) null).putExtra("circle_name", (String) null)
                .putExtra("end_Date", ((Number) a.get("dactivity_end_time")).longValue());
        ActivityController<MainPageActivity> c = Robolectric.buildActivity(MainPageActivity.class, i).setup();
        see(c.get(), String.valueOf(a.get("cactivity_name")));
        return c;
    }

    /** The app's main frame, once it has the city list the create screens read (its start request). */
    static com.prilafen.fmb.mvc.ui.MainFrameActivity mainFrame() {
        com.prilafen.fmb.mvc.ui.MainFrameActivity main = start(com.prilafen.fmb.mvc.ui.MainFrameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.prilafen.fmb.mvc.ui.MainFrameActivity.class));
        TestSupport.waitUntil(() -> FMWession.getConfigString(main, "cityjson").length() > 0);
        return main;
    }

    static void logout() {
        fresh();
        FMWession.getInstance().clearSession();
    }

    /**
     * Each test runs with a new Application: the in-app broadcast bus (ReceiverUtils) keeps its
     * listeners and its receiver in statics, made for the first test's Application. Hand it over.
     */
    static void fresh() {
        try {
            java.lang.reflect.Field list = ReceiverUtils.class.getDeclaredField("receiverList");
            list.setAccessible(true);
            ((java.util.List<?>) list.get(null)).clear();
            java.lang.reflect.Field bus = ReceiverUtils.class.getDeclaredField("broadCast");
            bus.setAccessible(true);
            RuntimeEnvironment.getApplication().registerReceiver((android.content.BroadcastReceiver) bus.get(null),
                    new android.content.IntentFilter("com.prilafen.fmb.mvc.receiver"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        TestSupport.server();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the given one opened (waiting a while for it), or null. */
    static Intent next(Activity from) {
        try {
            TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            return null;
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen the given one opened last (its real intent), checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = next(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName() + "; dialog: " + dialog(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static View find(View root, String text) {
        return find(root, text, true);
    }

    static View find(View root, String text, boolean shown) {
        if (root instanceof TextView && (!shown || root.isShown()) && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup && (!shown || root.getVisibility() == View.VISIBLE)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text, shown);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The visible view showing the text: on the screen, in its latest dialog or popup. */
    static View find(Activity a, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            View v = find(d.getWindow().getDecorView(), text);
            if (v != null) return v;
        }
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) {
            View v = find(p.getContentView(), text);
            if (v != null) return v;
        }
        return find(a.getWindow().getDecorView(), text);
    }

    /** Waits until the text shows (on screen, dialog, popup or as the latest toast). */
    static void see(Activity a, String text) {
        TestSupport.waitUntil(() -> find(a, text) != null || text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps what shows the text (the nearest view that takes clicks: the row, the button). */
    static void tap(Activity a, String text) {
        see(a, text);
        View v = find(a, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** Taps the view of that id in the popup shown last (a dialog built on a popup window). */
    static void popupTap(int id) {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    /** A view of the popup shown last. */
    static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static void type(View edit, String text) {
        ((TextView) edit).setText(text);
    }

    /** The screen the given one opened last, with its controller (to pause and resume it). */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent next = next(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName() + "; dialog: " + dialog(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Comes back to a screen from the one it opened (onPause, onResume). */
    static void back(ActivityController<?> to) {
        to.pause().resume();
        TestSupport.waitUntil(() -> true);
    }

    /** Answers the picture picker the screen opened last with these files. */
    static void pick(Activity a, String... paths) {
        answer(a, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths))));
    }

    /** Answers (RESULT_OK) the screen the given one opened last for a result. */
    static void answer(Activity a, Intent data) {
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
        TestSupport.waitUntil(() -> true);
    }

    /** The edit box of a text field widget (FMEdittext holds one). */
    static android.widget.EditText edit(View field) {
        if (field instanceof android.widget.EditText) return (android.widget.EditText) field;
        for (int i = 0; field instanceof ViewGroup && i < ((ViewGroup) field).getChildCount(); i++) {
            android.widget.EditText e = edit(((ViewGroup) field).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** An activity of the user, added to the server's data (a fixture for the managing tests). */
    static int activity(int owner, String name, double fee, long start, long end) {
        Map<String, Object> a = db().insert("activities", new java.util.LinkedHashMap<>());
        a.put("iid", ((Number) a.get("id")).intValue());
        a.put("iuser_id", owner);
        a.put("cactivity_name", name);
        a.put("state", 1);
        a.put("fdsign_up_fee", fee);
        a.put("iis_allow_sign_up", 1);
        a.put("cactivity_city_code", "330100");
        a.put("cactivity_address", "西湖边");
        a.put("dactivity_start_time", start);
        a.put("dactivity_end_time", end);
        a.put("dcreate_time", System.currentTimeMillis());
        return ((Number) a.get("iid")).intValue();
    }

    /** A picture file on the device. */
    static String picture(String name) {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
            return f.getPath();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the latest dialog (alert) shown. */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    static String texts(View root) {
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) b.append(((TextView) root).getText()).append('|');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }

    static void tap(View v) {
        v.performClick();
        TestSupport.waitUntil(() -> true);
    }

    /** Taps row position of a list or grid (as a finger would: the adapter's own row view). */
    static void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        TestSupport.waitUntil(() -> true);
    }

    /** The row (child of a list or grid) a view shows in. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the first row showing the text. */
    static void tapRow(AdapterView<?> list, String text) {
        waitRow(list, text);
        tapRow(list, row(list, text));
    }

    static int row(AdapterView<?> list, String text) {
        int first = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
        for (int i = first; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), text, false) != null) return i;
        }
        return -1;
    }

    static void waitRow(AdapterView<?> list, String text) {
        TestSupport.waitUntil(() -> row(list, text) >= 0);
    }

    static void waitRows(AdapterView<?> list, int atLeast) {
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= atLeast);
    }
}
