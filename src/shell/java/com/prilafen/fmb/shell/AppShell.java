package com.prilafen.fmb.shell;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start for a person: starts the stand-ins, boots the app in Robolectric at its
 * launcher (WelcomeActivity) and takes typed commands on standard input, one a line:
 * show, tap ID-OR-TEXT, type ID TEXT, back, wait MS, shot FILE.png, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppShell {

    private static final PrintStream OUT = System.out;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppShell.class);
        for (Failure f : result.getFailures()) {
            OUT.println("shell stopped: " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
        imrelay.ImRelay.start(imrelay.ImRelay.DEFAULT_PORT);
        com.bralefen.sdk.live.LiveDevices.install(); // the host's cameras and microphone for a live
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        push(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
        settle(500);
        OUT.println("started: " + name(top()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] w = line.split("\\s+", 3);
            try {
                if (!command(w)) break;
            } catch (Exception e) {
                OUT.println("error: " + e);
            }
        }
    }

    private boolean command(String[] w) throws Exception {
        switch (w[0]) {
            case "show":
                show();
                return true;
            case "tap":
                tap(w.length > 2 ? w[1] + " " + w[2] : w[1]);
                return true;
            case "type":
                View v = find(w[1]);
                if (!(v instanceof EditText)) {
                    OUT.println("no text field " + w[1]);
                    return true;
                }
                ((EditText) v).setText(w.length > 2 ? w[2] : "");
                OUT.println("typed into " + w[1]);
                return true;
            case "back":
                top().onBackPressed();
                settle(300);
                OUT.println("back: now " + name(top()));
                return true;
            case "wait":
                settle(Long.parseLong(w[1]));
                OUT.println("waited " + w[1] + " ms: now " + name(top()));
                return true;
            case "shot":
                shot(w[1]);
                return true;
            case "quit":
                OUT.println("bye");
                return false;
            default:
                OUT.println("commands: show, tap ID-OR-TEXT, type ID TEXT, back, wait MS, shot FILE.png, quit");
                return true;
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void push(ActivityController<? extends Activity> c) {
        stack.add(c);
        // As on a phone, a new screen is laid out before any answer to its requests comes in.
        com.android.volley.RequestQueue queue =
                com.prilafen.fmb.mvc.api.http.manager.HttpManager.getInstance().getRequestQueue();
        queue.stop();
        try {
            c.setup();
        } finally {
            queue.start();
        }
    }

    /** Runs the main looper (clock and real time) and follows started and finished activities. */
    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                if (i > 0 && i == stack.size()) {
                    Activity under = stack.get(i - 1).get();
                    org.robolectric.shadows.ShadowActivity sa = Shadows.shadowOf(a);
                    try {
                        Shadows.shadowOf(under).receiveResult(a.getIntent(), sa.getResultCode(), sa.getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // it was not started for a result
                    }
                    stack.get(i - 1).restart().resume();
                }
            }
        }
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
                push(Robolectric.buildActivity(cls, next));
                OUT.println("opened " + cls.getSimpleName());
            } catch (Exception e) {
                OUT.println("could not open " + next + ": " + e);
            }
        }
        if (stack.isEmpty()) {
            OUT.println("the app closed");
            System.exit(0);
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) roots.add(0, d.getWindow().getDecorView());
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null) roots.add(0, p.getContentView());
        return roots;
    }

    private void show() {
        OUT.println("screen: " + name(top()));
        for (View root : roots()) print(root, 1);
    }

    private void print(View v, int depth) {
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        if (id != null || !text.isEmpty()) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < depth; i++) s.append(' ');
            OUT.println(s + (id == null ? "-" : id) + " " + v.getClass().getSimpleName() + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }

    private void tap(String what) throws InterruptedException {
        View v = find(what);
        if (v == null) {
            OUT.println("nothing to tap: " + what);
            return;
        }
        View item = v;
        while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
            if (item.hasOnClickListeners()) break;
            item = (View) item.getParent();
        }
        if (item.getParent() instanceof AdapterView && !item.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int pos = list.getPositionForView(item);
            list.performItemClick(item, pos, list.getItemIdAtPosition(pos));
        } else {
            item.performClick();
        }
        settle(500);
        OUT.println("tapped " + what + ": now " + name(top()));
    }

    private View find(String what) {
        for (View root : roots()) {
            View v = find(root, what);
            if (v != null) return v;
        }
        return null;
    }

    private View find(View v, String what) {
        if (!v.isShown()) return null;
        if (what.equals(idName(v)) || (v instanceof TextView && what.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), what);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OUT.println("saved " + file);
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String name(Activity a) {
        return a.getClass().getName();
    }
}
