/*
 * Drives registration under Robolectric against a stub server: a mobile and password typed on the
 * register screen lead to the code screen, where the SMS code is read straight from the server's
 * store and typed back. setUp points the SDK at the app's server_url before each test. askForCode
 * is the shared first step and returns the intent the register screen started. The tests then
 * check the stored user row and the SDK's login state for a good code, a wrong code, and a
 * password rejected before any code is asked for.
 */
package com.bralefen.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.DigestUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.shell.HJSDK;
import com.prilafen.fmb.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** SDK registration: mobile and password, the SMS code from the server, then the account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Kept so tests can read the stub server's store directly, both the issued SMS code and the
     * created user row.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Must run before any screen is built, so the screens' requests use the app's server_url
        // resource.
        HJSDK.init(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getString(com.prilafen.fmb.R.string.server_url));
    }

    /**
     * Casts the found view to EditText, so the id must name an EditText in the activity's layout.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The wait ends on either a started activity or any toast, so a refused request does not leave
     * the test waiting. The returned intent may be null when only a toast appeared.
     */
    private Intent askForCode(String mobile, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.mobile_et, mobile);
        type(register, R.id.pwd_et, password);
        register.findViewById(R.id.next_btn).performClick();
        // Checking for a toast too lets the wait end when the server refuses instead of opening
        // the code screen.
        TestSupport.waitUntil(() -> shadowOf(register).peekNextStartedActivityForResult() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(register).getNextStartedActivity();
    }

    @Test
    public void registerWithTheSmsCodeSignsTheNewAccountIn() {
        Intent validate = askForCode("13900001111", "fmb2026pw");
        assertEquals(ValidateCodeActivity.class.getName(), validate.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(ValidateCodeActivity.class, validate).setup().get();
        // The code is taken from the first sdk_codes row for this mobile, which exists only
        // because askForCode made the server issue one.
        String code = (String) server.store.first("sdk_codes", "mobile", "13900001111").get("code");
        type(screen, R.id.code_et, code);
        screen.findViewById(R.id.goto_bralefen_btn).performClick();
        // The success toast is the sign that the whole register call has come back before the
        // store is checked.
        TestSupport.waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> user = server.store.first("sdk_users", "mobile", "13900001111");
        // The server must hold the DigestUtils hash of the typed password, not the plain text.
        assertEquals(DigestUtils.hashString("fmb2026pw"), user.get("password"));
        // The uid the server assigned must be the one the SDK now reports as signed in.
        assertEquals(user.get("uid"), UserUtils.getUserId());
        assertTrue(UserUtils.isLogin());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        // Each test uses its own mobile, so first() lookups cannot match rows made by another
        // test.
        Intent validate = askForCode("13900002222", "fmb2026pw");
        Activity screen = Robolectric.buildActivity(ValidateCodeActivity.class, validate).setup().get();
        // A code the server did not issue for this mobile.
        type(screen, R.id.code_et, "000000x");
        screen.findViewById(R.id.goto_bralefen_btn).performClick();
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must not create a user row.
        assertNull(server.store.first("sdk_users", "mobile", "13900002222"));
    }

    @Test
    public void aWrongSmsCodeCanBeTypedAgain() {
        Intent validate = askForCode("13900004444", "fmb2026pw");
        Activity screen = Robolectric.buildActivity(ValidateCodeActivity.class, validate).setup().get();
        type(screen, R.id.code_et, "000000x");
        screen.findViewById(R.id.goto_bralefen_btn).performClick();
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The code screen stays open after the error toast, so the user can correct the code.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aWeakPasswordAsksForNoCode() {
        // No activity start or toast is awaited here, so the checks run right after the click and
        // rely on the refusal happening within it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.mobile_et, "13900003333");
        type(register, R.id.pwd_et, "123456");
        register.findViewById(R.id.next_btn).performClick();
        // The weak-password notice becomes visible, and the two checks below confirm no code was
        // requested and nobody is signed in.
        assertEquals(View.VISIBLE, register.findViewById(R.id.pwd_safey_tv).getVisibility());
        assertNull(server.store.first("sdk_codes", "mobile", "13900003333"));
        assertFalse(UserUtils.isLogin());
    }
}
