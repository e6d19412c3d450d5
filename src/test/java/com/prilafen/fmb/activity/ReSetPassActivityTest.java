/*
 * Drives the password-reset screen through its user flows with Robolectric, using the Old helpers
 * to start screens, type, tap and wait for toasts and dialogs. One test resets a stored account's
 * password with the code sent to its number, then logs in with the new password. Another checks
 * that an unknown number and a wrong code are both refused. The last checks that a reply arriving
 * after the screen has finished brings up no further dialog.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Resetting the password from the login screen with a code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class ReSetPassActivityTest {

    @Test
    public void theCodeSetsANewPassword() {
        // The account has to exist before a code is asked for, since the second test shows that an
        // unknown number is refused.
        Old.db().insert("old_users", Old.row("account", "13900000031", "password", "old111", "tag_flag", 1, "token", ""));
        LoginActivity login = Old.start(LoginActivity.class);
        Old.tap(login, R.id.to_reset_pass);
        ReSetPassActivity a = Old.follow(login, ReSetPassActivity.class);
        Old.type(a, R.id.et_phone, "13900000031");
        Old.tap(a, R.id.send_code);
        Old.waitToast("发送成功");
        // The code typed is the one Old.lastCode gives back for this number after the send, so the
        // submit can pass.
        Old.type(a, R.id.et_code, Old.lastCode("13900000031"));
        Old.type(a, R.id.et_pass, "new222");
        Old.type(a, R.id.et_repass, "new222");
        Old.tap(a, R.id.submit);
        Old.confirm(Old.waitDialog("修改成功！"));
        assertTrue(a.isFinishing());

        // A fresh login screen proves the new password was stored, not only that the success
        // dialog appeared.
        LoginActivity again = Old.start(LoginActivity.class);
        Old.type(again, R.id.et_phone, "13900000031");
        Old.type(again, R.id.et_pass, "new222");
        Old.tap(again, R.id.btn_login);
        Old.waitToast("登录成功");
    }

    @Test
    public void anUnknownNumberOrWrongCodeIsRefused() {
        ReSetPassActivity a = Old.start(ReSetPassActivity.class);
        Old.type(a, R.id.et_phone, "13900000039");
        Old.tap(a, R.id.send_code);
        Old.waitToast("账号不存在");
        Old.type(a, R.id.et_phone, "13800000002");
        Old.type(a, R.id.et_code, "abcdef");
        Old.type(a, R.id.et_pass, "new222");
        Old.type(a, R.id.et_repass, "new222");
        Old.tap(a, R.id.submit);
        Old.waitDialog("验证码错误");
    }

    @Test
    public void noDialogShowsOnceTheScreenIsLeft() {
        ReSetPassActivity a = Old.start(ReSetPassActivity.class);
        Old.type(a, R.id.et_phone, "13800000002");
        Old.type(a, R.id.et_code, "abcdef");
        Old.type(a, R.id.et_pass, "new222");
        Old.type(a, R.id.et_repass, "new222");
        // performClick is called directly, with no waiting after it, so the screen can be finished
        // while its progress dialog is still the latest dialog.
        a.findViewById(R.id.submit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        a.finish();
        TestSupport.waitUntil(() -> !progress.isShowing());
        // If a late reply had shown a result dialog, that dialog would be the latest one and this
        // check would fail.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }
}
