package com.prilafen.fmb.mvc;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.login.Login2Activity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the account and user-centre tests do on the app's screens. */
public final class Steps {

    private Steps() {
    }

    public static Store db() {
        return TestSupport.server().store;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        TestSupport.server();
        freshReceivers();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Application receiversApp;

    /**
     * Each test has a new Application, as a new process would, but the app's static state lives on:
     * the session (FMWession) keeps the last test's user, and ReceiverUtils (the message bus) its
     * receiver, registered with the Application of the test that loaded it, and its listeners.
     * Both are set up again for the new Application.
     */
    private static void freshReceivers() {
        Application now = RuntimeEnvironment.getApplication();
        if (now == receiversApp) return;
        receiversApp = now;
        try {
            Field session = FMWession.class.getDeclaredField("instance");
            session.setAccessible(true);
            session.set(null, null);
            Field bus = ReceiverUtils.class.getDeclaredField("broadCast");
            bus.setAccessible(true);
            try {
                now.unregisterReceiver((BroadcastReceiver) bus.get(null));
            } catch (IllegalArgumentException notHere) {
                // registered with an earlier test's Application
            }
            Constructor<?> make = Class.forName(ReceiverUtils.class.getName() + "$MessageObserverReceiver").getDeclaredConstructor();
            make.setAccessible(true);
            bus.set(null, make.newInstance());
            Field listeners = ReceiverUtils.class.getDeclaredField("receiverList");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the activity started last (as Android would). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("did not open " + screen.getSimpleName() + ": " + next);
        }
        return start(screen, next);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen. */
    public static void login(String account, String password) {
        Login2Activity login = start(Login2Activity.class);
        type(login, R.id.ed_account, account);
        type(login, R.id.ed_password, password);
        tap(login, R.id.bt_login);
        TestSupport.waitUntil(() -> !FMWession.getInstance().isLogin());
    }

    /** A new user of the stand-in server with this phone number (password abc123). */
    public static Map<String, Object> newUser(String account) {
        db().delete("users", "account", account);
        Map<String, Object> u = new java.util.LinkedHashMap<>();
        u.put("account", account);
        u.put("password", "abc123");
        u.put("nick_name", "测试" + account.substring(7));
        u.put("account_type", 1);
        u.put("is_bind_mobile", 1);
        u.put("mobile", account);
        u.put("balance", 100.0);
        u.put("f_coin", 0);
        return db().insert("users", u);
    }

    /** The last SMS code the server sent to the account. */
    public static String smsCode(String account) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : db().find("sms_codes", "account", account)) last = c;
        return last == null ? null : String.valueOf(last.get("code"));
    }

    /** What WeChat hands back to WXEntryActivity after the user agreed (code: WeChat's auth code). */
    public static WXEntryActivity weChatAnswers(String code) {
        weChatSends(code);
        return start(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** WeChat's answer to the app's sign-in or bind request, sent to WXEntryActivity: the user agreed, with this auth code. */
    public static void weChatSends(String code) {
        weChatSends(code, 0);
    }

    /** WeChat's answer with its result code: 0 the user agreed, -4 the user denied. */
    public static void weChatSends(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // sent from WeChat's package, as the SDK checks
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weChat, args);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the dialog shown last (its title, message and buttons). */
    public static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** The texts of the popup shown last. */
    public static String popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? "" : texts(p.getContentView());
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Waits until the screen shows the text somewhere. */
    public static void waitText(Activity a, String text) {
        TestSupport.waitUntil(() -> {
            // lets the screen lay out what arrived (list rows are made when laid out)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(a.getWindow().getDecorView()).contains(text);
        });
    }
}
