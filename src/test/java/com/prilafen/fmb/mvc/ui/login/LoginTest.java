/*
 * Robolectric tests of phone login, WeChat sign-in, registration by SMS code, choosing interests
 * and resetting a password, driven through the Steps helpers. Each test starts a screen, types and
 * taps, then checks the session in FMWession, a toast or dialog, or the server's users and
 * circle_members rows through db(). WeChat's answer is fed in by weChatAnswers or weChatSends
 * after the WeChat button is tapped. Tests that change accounts use their own phone numbers,
 * created with newUser or deleted first, so they do not depend on each other.
 */
package com.prilafen.fmb.mvc.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.web.FMBrowserActivity;
import com.prilafen.fmb.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.prilafen.fmb.mvc.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in, WeChat sign-in, register, interests, reset password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logInWithPhoneAndPassword() {
        // 13800000001 with abc123 is an existing account whose nickname is 跑步的小蜜.
        Login2Activity login = start(Login2Activity.class);
        type(login, R.id.ed_account, "13800000001");
        type(login, R.id.ed_password, "abc123");
        tap(login, R.id.bt_login);
        // The screen closes on success before the toast and session are checked.
        TestSupport.waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("跑步的小蜜", FMWession.getInstance().getLoginInfo().getNick_name());
    }

    @Test
    public void loginRules() {
        Login2Activity login = start(Login2Activity.class);
        // An empty submit is refused before any request, asking for the phone number.
        tap(login, R.id.bt_login);
        assertTrue(dialog().contains("请输入手机号码"));
        type(login, R.id.ed_account, "13800000001");
        type(login, R.id.ed_password, "wrong99");
        tap(login, R.id.bt_login);
        // A wrong password is reported by the server, so the dialog is waited for.
        TestSupport.waitUntil(() -> dialog().contains("密码错误"));
        assertTrue(FMWession.getInstance().isLogin());
    }

    @Test
    public void logInWithWeChat() {
        Login2Activity login = start(Login2Activity.class);
        tap(login, R.id.click_wx);
        // The code wxcode-2 belongs to the account named 摄影师阿光 checked below.
        weChatAnswers("wxcode-2");
        TestSupport.waitUntil(login::isFinishing);
        assertEquals("摄影师阿光", FMWession.getInstance().getLoginInfo().getNick_name());
    }

    @Test
    public void aDeniedWeChatSignInClosesWeChatsAnswerScreen() {
        Login2Activity login = start(Login2Activity.class);
        tap(login, R.id.click_wx);
        // WeChat replies with no code and -4, the case the test names a denial.
        weChatSends(null, -4);
        // The answer screen is taken from the application's started list because the reply does
        // not come through the login screen.
        WXEntryActivity answer = start(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(answer.isFinishing());
        // A denied sign-in leaves the WX_LOGIN config entry empty.
        assertEquals("", FMWession.getConfigString(answer, "WX_LOGIN"));
    }

    @Test
    public void weChatWithoutAccountAsksToRegister() {
        Login2Activity login = start(Login2Activity.class);
        tap(login, R.id.click_wx);
        weChatAnswers("wxcode-new");
        // A code with no account behind it asks whether to register with WeChat; btn_done
        // confirms.
        TestSupport.waitUntil(() -> popup().contains("是否用微信注册"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_done).performClick();
        TestSupport.waitUntil(login::isFinishing);
        assertEquals("微信新朋友", FMWession.getInstance().getLoginInfo().getNick_name());
    }

    @Test
    public void registerWithSmsCodeAndPassword() {
        String phone = "13900001111";
        // Deleting the number first keeps it unregistered whatever earlier runs left.
        db().delete("users", "account", phone);
        Register2Activity reg = start(Register2Activity.class);
        type(reg, R.id.login_number, phone);
        tap(reg, R.id.btn_nexe);
        TestSupport.waitUntil(() -> dialog().contains("动态码已发送"));
        View dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) dlg.findViewById(R.id.popup_smscode)).setText("000000".equals(smsCode(phone)) ? "1" : "000000");
        dlg.findViewById(R.id.popup_ok).performClick();
        assertTrue(dialog().contains("验证码不正确"));
        ((android.widget.EditText) dlg.findViewById(R.id.popup_smscode)).setText(smsCode(phone));
        dlg.findViewById(R.id.popup_ok).performClick();
        // The password field only exists once the code is accepted.
        TestSupport.waitUntil(() -> reg.findViewById(R.id.register_psw) != null);
        tap(reg, R.id.user_protocol);
        FMBrowserActivity agreement = follow(reg, FMBrowserActivity.class);
        // The protocol link opens the in-app browser on the agreement page.
        assertTrue(shadowOf(agreement.getAcutoWebView()).getLastLoadedUrl().endsWith("/html5/agreement.html"));
        type(reg, R.id.register_psw, "pass1234");
        tap(reg, R.id.btn_nexts);
        TestSupport.waitUntil(reg::isFinishing);
        assertEquals(phone, FMWession.getInstance().getLoginInfo().getAccount());
        // The server keeps the password as typed, so it can be compared directly.
        assertEquals("pass1234", db().first("users", "account", phone).get("password"));
    }

    @Test
    public void registeredNumberIsRefused() {
        Register2Activity reg = start(Register2Activity.class);
        type(reg, R.id.login_number, "13800000001");
        tap(reg, R.id.btn_nexe);
        TestSupport.waitUntil(() -> dialog().contains("该手机号已注册"));
    }

    @Test
    public void chooseInterestsAfterRegistering() {
        // newUser creates the account with the password abc123 that login uses.
        newUser("13900002222");
        login("13900002222", "abc123");
        PreferenceActivity pref = start(PreferenceActivity.class);
        tap(pref, R.id.bt_confirm);
        // Confirming with nothing chosen is refused with a dialog.
        assertTrue(dialog().contains("您还没选择感兴趣的标签"));
        GridView circles = pref.findViewById(R.id.fmb_gridview);
        TestSupport.waitUntil(() -> circles.getAdapter() != null && circles.getAdapter().getCount() > 0);
        // getView with no view to reuse builds a fresh row for position 0; its click handler still
        // selects that circle.
        circles.getAdapter().getView(0, null, circles).performClick();
        tap(pref, R.id.bt_confirm);
        TestSupport.waitUntil(pref::isFinishing);
        Object me = db().first("users", "account", "13900002222").get("id");
        assertFalse(db().find("circle_members", "user_id", me).isEmpty());
    }

    @Test
    public void tapAChosenCircleAgainAfterChoosingATag() {
        newUser("13900042424");
        login("13900042424", "abc123");
        PreferenceActivity pref = start(PreferenceActivity.class);
        GridView circles = pref.findViewById(R.id.fmb_gridview);
        GridView tags = pref.findViewById(R.id.preference_gridview);
        TestSupport.waitUntil(() -> circles.getAdapter() != null && tags.getAdapter() != null);
        // A tag is chosen first, then every circle is tapped once and the last one a second time.
        tags.getAdapter().getView(0, null, tags).performClick();
        int last = circles.getAdapter().getCount() - 1;
        for (int i = 0; i <= last; i++) circles.getAdapter().getView(i, null, circles).performClick();
        circles.getAdapter().getView(last, null, circles).performClick();
        // With the last circle tapped twice, confirming must still finish and leave at least one
        // membership.
        tap(pref, R.id.bt_confirm);
        TestSupport.waitUntil(pref::isFinishing);
        Object me = db().first("users", "account", "13900042424").get("id");
        assertFalse(db().find("circle_members", "user_id", me).isEmpty());
    }

    @Test
    public void resetForgottenPasswordBySmsCode() {
        newUser("13900003333");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResPswActivity.class).putExtra("type", "password");
        ResPswActivity reset = start(ResPswActivity.class, intent);
        type(reset, R.id.ed_account, "13900003333");
        tap(reset, R.id.bt_send_code);
        TestSupport.waitUntil(() -> "验证码已发送".equals(toast()));
        type(reset, R.id.ed_verification, smsCode("13900003333"));
        type(reset, R.id.ed_password, "newpass1");
        // The second password differs, so the mismatch dialog must come before any request.
        type(reset, R.id.ed_password2, "newpass2");
        tap(reset, R.id.bt_complete);
        assertTrue(dialog().contains("两次输入的密码不一致"));
        type(reset, R.id.ed_password2, "newpass1");
        tap(reset, R.id.bt_complete);
        TestSupport.waitUntil(reset::isFinishing);
        // Signing in with the new password shows the reset reached the server.
        login("13900003333", "newpass1");
    }

    @Test
    public void wrongSmsCodeDoesNotReset() {
        newUser("13900004444");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResPswActivity.class).putExtra("type", "password");
        ResPswActivity reset = start(ResPswActivity.class, intent);
        type(reset, R.id.ed_account, "13900004444");
        tap(reset, R.id.bt_send_code);
        TestSupport.waitUntil(() -> smsCode("13900004444") != null);
        // Prefixing "1" makes the code one digit longer than the one sent, e.g. 123456 becomes
        // 1123456, so it can never match.
        type(reset, R.id.ed_verification, "1" + smsCode("13900004444"));
        type(reset, R.id.ed_password, "newpass1");
        type(reset, R.id.ed_password2, "newpass1");
        tap(reset, R.id.bt_complete);
        TestSupport.waitUntil(() -> dialog().contains("失败"));
        // The failed reset leaves the old password abc123 in place.
        assertEquals("abc123", db().first("users", "account", "13900004444").get("password"));
    }
}
