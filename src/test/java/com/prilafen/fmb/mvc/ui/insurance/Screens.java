package com.prilafen.fmb.mvc.ui.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.api.http.manager.HttpManager;
import com.prilafen.fmb.mvc.ui.FMPartnerPaymentCallback;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** What the insurance, guarantee plan and live tests share: signing in, opening and reading screens. */
public final class Screens {

    private Screens() {
    }

    /** Signs user (of the stand-in's users table) in: a token the server knows, and the session. */
    public static Map<String, Object> login(int id) {
        dropStaleReceivers();
        Map<String, Object> u = TestSupport.server().store.first("users", "id", id);
        u.put("token", "ins-token-" + id);
        FMWession.getInstance().setLoginInfo("{\"id\":" + id + ",\"token\":\"ins-token-" + id + "\",\"account\":\""
                + u.get("account") + "\",\"nick_name\":\"" + u.get("nick_name") + "\",\"is_bind_mobile\":1,\"tag_flag\":1,\"head_pic\":\"\"}");
        return u;
    }

    /**
     * ReceiverUtils registers its broadcast receiver once per class load, with the first test's
     * app, and keeps its listeners in a static list: registers it with this test's app and drops
     * the listeners the apps of earlier tests of this JVM left.
     */
    public static void dropStaleReceivers() {
        try {
            java.lang.reflect.Constructor<?> c = Class.forName(
                    "com.prilafen.fmb.mvc.utils.ReceiverUtils$MessageObserverReceiver").getDeclaredConstructor();
            c.setAccessible(true);
            c.newInstance();
            java.lang.reflect.Field f = com.prilafen.fmb.mvc.utils.ReceiverUtils.class.getDeclaredField("receiverList");
            f.setAccessible(true);
            List<?> list = (List<?>) f.get(null);
            Object app = RuntimeEnvironment.getApplication();
            Object payment = SDKCore.getInstance().mPartnerPaymentCallback;
            synchronized (list) {
                list.removeIf(r -> r instanceof FMPartnerPaymentCallback ? r != payment
                        : r instanceof Activity ? ((Activity) r).getApplication() != app
                        : r instanceof Fragment && (((Fragment) r).getActivity() == null
                        || ((Fragment) r).getActivity().getApplication() != app));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void logout() {
        FMWession.getInstance().setLoginInfo("{}");
    }

    /**
     * Opens the screen; its requests are answered after its first layout, as on a phone (the
     * request queue is held during setup()).
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        RequestQueue queue = HttpManager.getInstance().getRequestQueue();
        queue.stop();
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            queue.start();
        }
    }

    /** The screen the given one started last (checked to be of that type), opened. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The first shown text view under root whose text holds the text, or null. */
    public static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the screen shows the text. */
    public static void waitFor(Activity a, String text) {
        TestSupport.waitUntil(() -> shows(a, text));
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.waitUntil(() -> true);
    }

    /** Taps the row (of a list or grid) that shows the text. */
    public static void tapRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        View row = v;
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        TestSupport.waitUntil(() -> true);
    }

    /** The popup shown last (share popup, dialogs of mvc.widget.popup). */
    public static View popup() {
        PopupWindow w = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", w);
        return w.getContentView();
    }

    public static boolean popupShowing() {
        PopupWindow w = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w != null && w.isShowing();
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** The text of the dialog shown last (UISkipUtils.showMes). */
    public static boolean dialogSays(String text) {
        return find(dialog().getWindow().getDecorView(), text) != null;
    }
}
