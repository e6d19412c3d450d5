/*
 * Walks through sign-up from the login screen: asking for a code for a new number, entering it
 * with the password typed twice, and then logging in with the new account. The other tests check
 * that a number already stored gets no code, and that a wrong code or a two-character password is
 * refused. Those refusals are read straight from the latest toast, with no waiting.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prilafen.fmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen: a code for a new phone number, then the password twice. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void aNewNumberRegistersAndCanLogIn() {
        LoginActivity login = Old.start(LoginActivity.class);
        Old.tap(login, R.id.to_register);
        RegisterActivity a = Old.follow(login, RegisterActivity.class);
        Old.type(a, R.id.et_phone, "13900000021");
        Old.tap(a, R.id.send_code);
        Old.waitToast("验证码已发送");
        Old.type(a, R.id.et_code, Old.lastCode("13900000021"));
        Old.type(a, R.id.et_pass, "pass123");
        Old.type(a, R.id.et_repass, "pass123");
        Old.tap(a, R.id.register);
        Old.confirm(Old.waitDialog("注册成功！"));
        assertTrue(a.isFinishing());
        // The row in old_users confirms that the account was stored, not just that the success
        // dialog showed.
        assertNotNull(Old.db().first("old_users", "account", "13900000021"));

        LoginActivity again = Old.start(LoginActivity.class);
        Old.type(again, R.id.et_phone, "13900000021");
        Old.type(again, R.id.et_pass, "pass123");
        Old.tap(again, R.id.btn_login);
        Old.waitToast("登录成功");
    }

    @Test
    public void aNumberAlreadyRegisteredGetsNoCode() {
        RegisterActivity a = Old.start(RegisterActivity.class);
        Old.type(a, R.id.et_phone, "13800000001");
        Old.tap(a, R.id.send_code);
        Old.waitToast("账号已存在");
    }

    @Test
    public void aWrongCodeOrShortPasswordIsStoppedOnTheScreen() {
        RegisterActivity a = Old.start(RegisterActivity.class);
        Old.type(a, R.id.et_phone, "13900000022");
        Old.tap(a, R.id.send_code);
        Old.waitToast("验证码已发送");
        // Picks a code sure to differ from the one sent: if the sent code is 000000 the test types
        // 111111, and otherwise it types 000000.
        Old.type(a, R.id.et_code, "000000".equals(Old.lastCode("13900000022")) ? "111111" : "000000");
        Old.tap(a, R.id.register);
        // Checked at once without a wait, so this refusal has to come from the screen itself
        // rather than from a reply.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        Old.type(a, R.id.et_code, Old.lastCode("13900000022"));
        // Two characters, below the six-character minimum that the toast names.
        Old.type(a, R.id.et_pass, "12");
        Old.tap(a, R.id.register);
        assertEquals("密码为6-16位数字或字母的组合", ShadowToast.getTextOfLatestToast());
    }
}
