/*
 * Runs as a single JUnit test under Robolectric, entered through main, and drives the app from
 * commands read one per line on standard input. run starts the local servers, boots the launcher
 * activity and hands each line to command. The screens shown are a list of ActivityControllers
 * that follow keeps in step with the app after settle advances the main looper: finished
 * activities are destroyed and their results passed down, activities started inside the app are
 * built and pushed, and intents for other apps wait in asker and asked for an answer command. find
 * and print search the top screen plus any showing dialog, popup or system-type window.
 */
package com.prilafen.fmb.shell;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;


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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.util.ReflectionHelpers;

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
 * show, tap ID-OR-TEXT, type ID TEXT, back, wait MS, shot FILE.png, swipe ID-OR-TEXT,
 * answer OK|CANCELED [data=URI] [key=value ...], open CLASS [key=value ...] [data=URI],
 * wechat CODE, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppShell {

    private static final PrintStream OUT = System.out;
    /**
     * The last entry is the screen shown; every activity here was created through push.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Activity asker; // the screen that sent the last intent to another app, and that intent
    /**
     * Only the latest outside request is kept: a new one replaces an unanswered earlier one, and
     * an answer clears it.
     */
    private Intent asked;
    /**
     * How many toasts have already been printed, used as an index into the shadow's list.
     */
    private int toasts;

    public static void main(String[] args) {
        // Going through JUnitCore lets RobolectricTestRunner set up the Android environment before
        // run is called.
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
        ShadowChoreographer.setPaused(true); // frames (animations) follow the clock that wait runs
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the host's storage and camera app
        // Registers an outside camera for the image capture intent so follow resolves it to
        // another package and holds it for an answer.
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("Camera", "com.android.camera", "com.android.camera.Camera"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component names the launcher activity, whose class is loaded by
        // name.
        push(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
        settle(500);
        OUT.println("started: " + name(top()));
        toasts();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            // Splits into at most three parts so the rest of the line stays whole, e.g. "type name
            // Ann Lee" gives "type", "name", "Ann Lee".
            String[] w = line.split("\\s+", 3);
            try {
                // Only quit returns false; a thrown exception is printed and the loop reads the
                // next line.
                if (!command(w)) break;
            } catch (Exception e) {
                OUT.println("error: " + e);
            }
            // Toasts are printed after every command, including one that failed.
            toasts();
        }
    }

    private boolean command(String[] w) throws Exception {
        // A command missing its argument throws ArrayIndexOutOfBoundsException here, which run
        // prints as an error.
        switch (w[0]) {
            case "show":
                show();
                return true;
            case "tap":
                // Rejoins the last two parts so text with spaces can be matched, e.g. "tap Sign
                // in" looks for "Sign in".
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
            case "back": // the Back key, as the phone sends it
                // Down and up go to the top activity so its own key handling, and with it
                // onBackPressed, runs.
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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
            case "swipe":
                swipe(w.length > 2 ? w[1] + " " + w[2] : w[1]);
                return true;
            case "answer":
                // Taken and cleared before use so a second answer finds nothing waiting.
                Intent request = asked;
                asked = null;
                if (request == null) {
                    OUT.println("no request waits for an answer");
                    return true;
                }
                // Delivers the result to the screen that asked, with the words after OK or
                // CANCELED built into the result intent by extras.
                Shadows.shadowOf(asker).receiveResult(request, "OK".equals(w[1]) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, extras(new Intent(), w));
                settle(500);
                OUT.println("answered " + w[1] + ": now " + name(top()));
                return true;
            case "open":
                Application app = RuntimeEnvironment.getApplication();
                // The class is looked up in the app's package; NEW_TASK is needed because the
                // start comes from the application context, and follow picks the intent up during
                // settle.
                app.startActivity(extras(new Intent().setClassName(app, w[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), w));
                settle(500);
                OUT.println("now " + name(top()));
                return true;
            case "wechat":
                weChat(w[1]);
                return true;
            case "quit":
                OUT.println("bye");
                return false;
            default:
                OUT.println("commands: show, tap ID-OR-TEXT, type ID TEXT, back, wait MS, shot FILE.png, swipe ID-OR-TEXT,"
                        + " answer OK|CANCELED [data=URI] [key=value ...], open CLASS [key=value ...] [data=URI], wechat CODE, quit");
                return true;
        }
    }

    private Activity top() {
        // Fails on an empty stack, but follow exits the process as soon as the stack becomes
        // empty.
        return stack.get(stack.size() - 1).get();
    }

    private void push(ActivityController<? extends Activity> c) {
        stack.add(c);
        // As on a phone, a new screen is laid out before any answer to its requests comes in.
        com.android.volley.RequestQueue queue =
                com.prilafen.fmb.mvc.api.http.manager.HttpManager.getInstance().getRequestQueue();
        // Volley is stopped while setup runs create, start and resume, so no response reaches the
        // screen before its first layout; it is restarted even if setup throws.
        queue.stop();
        try {
            c.setup();
        } finally {
            queue.start();
        }
    }

    /** Runs the main looper (clock and real time) and follows started and finished activities. */
    private void settle(long ms) throws Exception {
        // Loops until both real time and the looper clock have moved ms forward: real time lets
        // network threads answer, the clock runs posted messages and the paused Choreographer's
        // frames.
        long end = System.currentTimeMillis() + ms, clockEnd = SystemClock.uptimeMillis() + ms;
        do {
            // Each pass moves the clock 50 ms, so the clock can run past ms while real time
            // catches up, each pass also sleeping 20 ms.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd);
        // A last idle runs what is due now without moving the clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Walking from the top down keeps removal by index from shifting entries not yet visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                // After removal i == size only when the removed activity was the top, so only then
                // does the one beneath get its result and come back to the front.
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
            ComponentName c = next.getComponent();
            // Implicit intents are resolved through the package manager; one that resolves nowhere
            // keeps a null component and is treated as going to another app.
            ResolveInfo r = c == null ? app.getPackageManager().resolveActivity(next, 0) : null;
            if (r != null) c = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
            if (c == null || !app.getPackageName().equals(c.getPackageName())) {
                asker = stack.isEmpty() ? null : top();
                asked = next;
                OUT.println("sent to another app: " + next);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
                // The current top is paused and stopped before the new activity goes through
                // setup.
                if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
                push(Robolectric.buildActivity(cls, next));
                OUT.println("opened " + cls.getSimpleName());
            } catch (Exception e) {
                OUT.println("could not open " + next + ": " + e);
            }
        }
        // Services the app started run as Android would run them.
        while ((next = Shadows.shadowOf(app).getNextStartedService()) != null) {
            // Each started service is created and given one start command with start id 1.
            Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create().startCommand(0, 1);
        }
        if (stack.isEmpty()) {
            OUT.println("the app closed");
            // Exits with status 0 once every screen has finished.
            System.exit(0);
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // The screen's own window goes last; dialogs, popups and system windows are put in front
        // so find tries them first.
        roots.add(top().getWindow().getDecorView());
        // the dialog and popup of the screen shown (those of a finished screen went with it, as Android closes them)
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && onTop(d.getContext())) roots.add(0, d.getWindow().getDecorView());
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null && onTop(p.getContentView().getContext())) roots.add(0, p.getContentView());
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) { // windows the app added itself
            // A window type at or above FIRST_SYSTEM_WINDOW counts as an overlay the app added.
            if (((WindowManager.LayoutParams) w.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) roots.add(0, w);
        }
        return roots;
    }

    /** Whether a dialog or popup of this context is on screen: not one left by a screen that is closed or covered. */
    private boolean onTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        // Wrappers such as a dialog's themed context are unwrapped down to an Activity; a context
        // that is no activity counts as on top.
        return !(c instanceof Activity) || c == top();
    }

    private void show() {
        OUT.println("screen: " + name(top()));
        for (View root : roots()) print(root, 1);
    }

    private void print(View v, int depth) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        // Only views with a resource name or text get a line, indented by depth, but the children
        // of every shown group are still walked.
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

    private void tap(String what) throws Exception {
        View v = find(what);
        if (v == null) {
            OUT.println("nothing to tap: " + what);
            return;
        }
        View item = v;
        // Climbs from the found view to the nearest ancestor with a click listener, stopping at a
        // direct child of an AdapterView.
        while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
            if (item.hasOnClickListeners()) break;
            item = (View) item.getParent();
        }
        // A list row with no listener of its own gets an item click at its position, as a finger
        // on the row would give.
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

    /** Swipes the list row holding that view from right to left, as a finger opens its menu. */
    private void swipe(String what) throws Exception {
        View row = find(what);
        // Climbs to the direct child of an AdapterView, which is the row.
        while (row != null && !(row.getParent() instanceof AdapterView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (row == null) {
            OUT.println("no list row: " + what);
            return;
        }
        View list = (View) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // x as fractions of the list width: down at 90 %, move and up at 10 %, 50 ms apart; for a
        // width of 720 that is 648 to 72, a dx of -576, well past ListViewCompat's threshold, so
        // such a list opens the row.
        float[] xs = {0.9f, 0.1f, 0.1f};
        for (int i = 0; i < actions.length; i++) {
            // Events go straight to the list's onTouchEvent, not through dispatch and
            // interception.
            list.onTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], list.getWidth() * xs[i], y, 0));
        }
        settle(300);
        OUT.println("swiped " + what);
    }

    /** Gives WeChat's answer to the app's sign-in or bind request: the user agreed, with this auth code. */
    private void weChat(String code) throws Exception {
        com.prilafen.fmb.mvc.Steps.weChatSends(code);
        settle(500);
        OUT.println("WeChat answered: now " + name(top()));
    }

    /** Puts the command's words after the first into the intent: data=URI, bitmap:KEY=WxH (a plain
     *  picture), int:KEY=N, boolean:KEY=B, KEY=TEXT. */
    private static Intent extras(Intent intent, String[] w) {
        // Only the rest of the line is split; e.g. "int:count=3 name=Ann" gives an int extra count
        // 3 and a String extra name "Ann". A word without = throws.
        for (String word : w.length > 2 ? w[2].split("\\s+") : new String[0]) {
            String[] kv = word.split("=", 2);
            if (kv[0].equals("data")) {
                intent.setData(Uri.parse(kv[1]));
            } else if (kv[0].startsWith("bitmap:")) {
                String[] size = kv[1].split("x");
                // e.g. bitmap:pic=64x48 puts a blank 64x48 bitmap under pic.
                intent.putExtra(kv[0].substring(7), Bitmap.createBitmap(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Bitmap.Config.ARGB_8888));
            } else if (kv[0].startsWith("int:")) {
                intent.putExtra(kv[0].substring(4), Integer.parseInt(kv[1]));
            } else if (kv[0].startsWith("boolean:")) {
                intent.putExtra(kv[0].substring(8), Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return intent;
    }

    /** Prints the toasts shown since the last time. */
    private void toasts() {
        List<Toast> shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Prints only toasts past the saved index and moves the index on.
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            // A toast with a custom view prints all its texts; a plain one has its text read from
            // the shadow's field.
            OUT.println("toast: " + (t.getView() != null ? texts(t.getView()) : ReflectionHelpers.getField(Shadow.extract(t), "text")));
        }
    }

    private static String texts(View v) {
        // Concatenates the texts of every TextView in the tree, depth first.
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private View find(String what) {
        // Roots are tried in order, so a match in a dialog wins over the screen beneath it.
        for (View root : roots()) {
            View v = find(root, what);
            if (v != null) return v;
        }
        return null;
    }

    private View find(View v, String what) {
        if (!v.isShown()) return null;
        // Matches a resource entry name or a TextView's whole text exactly; the first hit in
        // depth-first order wins.
        if (what.equals(idName(v)) || (v instanceof TextView && what.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            if (v instanceof android.support.v4.view.ViewPager) { // a pager's page on screen before the pages beside it
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
                // Left edge of the current page; e.g. item 2, width 720, no margin or padding give
                // 1440. Children at that edge are searched first so the page on screen beats its
                // neighbours, then all children are searched again.
                int shown = pager.getPaddingLeft() + pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
                for (int i = 0; i < g.getChildCount(); i++) {
                    View f = g.getChildAt(i).getLeft() == shown ? find(g.getChildAt(i), what) : null;
                    if (f != null) return f;
                }
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), what);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        // Measures and lays out the screen's window at a fixed 720x1280 before drawing it,
        // whatever size it had.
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
        // Only ids with top byte 0x7f, the app's own resources, are named; other ids give null.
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
