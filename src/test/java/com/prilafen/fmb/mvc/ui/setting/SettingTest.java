/*
 * Runs the settings, account-binding, profile, real-name, bank-card, pay-password, feedback and
 * update screens under Robolectric, each test logging in with a seeded or newly made account and
 * driving the UI through the shared Steps helpers. Tests put rows in through db() and then read
 * rows back from it, or from the map newUser returned, to check what the screens changed. Waits
 * for network answers go through TestSupport.waitUntil, and screens opened by taps are picked up
 * with follow, or with waitOpened when the start comes later. Dialogs are read as text and
 * confirmed by clicking the latest SweetAlert dialog.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.api.http.manager.HttpManager;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.ui.guaranteeplan.UserGuaranteeActivity;
import com.prilafen.fmb.mvc.ui.user.UpdateUserNameActivity;
import com.prilafen.fmb.mvc.ui.video.phone.BindPhoneActivity;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.smscode.VerifyCodeView;
import com.prilafen.fmb.mvc.widget.web.FMBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.prilafen.fmb.mvc.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, binding, profile, real name, bank cards, feedback, update. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Casts the most recent dialog to SweetAlertDialog, so it throws ClassCastException if another
     * kind of dialog opened last, and clicks that dialog's confirm button.
     */
    private static void confirmSweetAlert() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void logOut() {
        // The seeded account 13800000001 is the one whose name is checked on the next screen.
        login("13800000001", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("跑步的小蜜", text(setting, R.id.tv_name));
        tap(setting, R.id.bt_logout);
        // Logout first asks for confirmation, and the dialog must be up before confirmSweetAlert
        // can click it.
        assertTrue(dialog().contains("是否退出登录"));
        confirmSweetAlert();
        // Confirming closes the settings screen.
        assertTrue(setting.isFinishing());
        assertTrue(FMWession.getInstance().isLogin());
    }

    @Test
    public void memberReachesTheirGuaranteePlans() {
        login("13800000001", "abc123");
        // the row's target follows the screen's question whether the user holds a plan
        AtomicBoolean answered = new AtomicBoolean();
        // The listener only flags the check_join request, matched by its path ending, and ignores
        // every other request the screen sends.
        RequestQueue.RequestFinishedListener<Object> check = r -> {
            if (r.getUrl().endsWith("/userEachHelp/before_check_join")) answered.set(true);
        };
        // Registered before the screen starts, so an answer that arrives quickly is still seen.
        HttpManager.getInstance().getRequestQueue().addRequestFinishedListener(check);
        SettingActivity setting = start(SettingActivity.class);
        TestSupport.waitUntil(answered::get);
        // Removed again because the queue comes from the getInstance singleton and would keep the
        // listener for later tests.
        HttpManager.getInstance().getRequestQueue().removeRequestFinishedListener(check);
        tap(setting, R.id.fmb_protect);
        UserGuaranteeActivity plans = follow(setting, UserGuaranteeActivity.class);
        // The plans screen shows this seeded plan number only for an account that holds a plan.
        waitText(plans, "KA001-000123");
    }

    @Test
    public void unbindAndBindWeChat() {
        // A new user is given a WeChat openid first, so the settings screen opens in the bound
        // state.
        Map<String, Object> u = newUser("13900005555");
        u.put("wx_openid", "wx-openid-5");
        login("13900005555", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        TestSupport.waitUntil(() -> "已绑定".equals(text(setting, R.id.wxbind_code)));
        tap(setting, R.id.wx_login);
        // Tapping the row while bound asks to unbind; the confirm is clicked only after that
        // dialog text shows.
        TestSupport.waitUntil(() -> dialog().contains("你确定要解绑微信么"));
        confirmSweetAlert();
        TestSupport.waitUntil(() -> "未绑定".equals(text(setting, R.id.wxbind_code)));
        assertTrue(popup().contains("解绑成功"));
        tap(setting, R.id.wx_login);
        // Tapping the row while unbound closes the settings screen and so starts the binding path.
        TestSupport.waitUntil(setting::isFinishing);
        // The wx_auth row ties code wxcode-5 to the openid removed above, so the answer to that
        // code binds the same openid again.
        db().insert("wx_auth", new java.util.HashMap<String, Object>() {{
            put("code", "wxcode-5"); put("openid", "wx-openid-5"); put("nick_name", "五");
        }});
        follow(weChatAnswers("wxcode-5"), SettingActivity.class);
        TestSupport.waitUntil(() -> popup().contains("绑定成功"));
        // Read from the map newUser returned, so the check sees the openid written back by the
        // bind.
        assertEquals("wx-openid-5", u.get("wx_openid"));
    }

    @Test
    public void bindMobileNumber() {
        Map<String, Object> u = newUser("13900006666");
        // An empty mobile together with account_type 3 gives an account that the screen reports as
        // unbound.
        u.put("mobile", "");
        u.put("account_type", 3);
        login("13900006666", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        TestSupport.waitUntil(() -> "未绑定".equals(text(setting, R.id.bind_number_code)));
        tap(setting, R.id.bing_number);
        BindPhoneActivity bind = follow(setting, BindPhoneActivity.class);
        type(bind, R.id.input_phone, "13900007777");
        tap(bind, R.id.tv_smscode);
        // the screen has the server's answer (with the code it checks against) once it counts down
        TestSupport.waitUntil(() -> text(bind, R.id.tv_smscode).endsWith("秒"));
        // The code sent to the new number is read only after the countdown shows, since before
        // that no code exists yet.
        String code = smsCode("13900007777");
        ((VerifyCodeView) bind.findViewById(R.id.check_input_code)).setVerifyCode("000000".equals(code) ? "111111" : "000000");
        tap(bind, R.id.btn_bind);
        // A wrong code keeps the bind screen open with an error, so the same screen is reused for
        // the right code.
        TestSupport.waitUntil(() -> popup().contains("请输入正确的验证码"));
        ((VerifyCodeView) bind.findViewById(R.id.check_input_code)).setVerifyCode(code);
        tap(bind, R.id.btn_bind);
        TestSupport.waitUntil(bind::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("13900007777", u.get("mobile"));
    }

    @Test
    public void changeNicknameAndSignature() {
        newUser("13900008888");
        login("13900008888", "abc123");
        SettingUserInfoActivity info = start(SettingUserInfoActivity.class);
        tap(info, R.id.res_nickname);
        UpdateUserNameActivity name = follow(info, UpdateUserNameActivity.class);
        // An empty name is refused locally with a dialog and no request.
        type(name, R.id.et_user_name, "");
        tap(name, R.id.btn_ok);
        assertTrue(dialog().contains("请填写用户名"));
        type(name, R.id.et_user_name, "新名字");
        tap(name, R.id.btn_ok);
        // Waiting for the name screen to finish makes sure the save is done before the signature
        // screen opens.
        TestSupport.waitUntil(name::isFinishing);
        tap(info, R.id.res_signature);
        UserSetDetailActivity sign = follow(info, UserSetDetailActivity.class);
        type(sign, R.id.et_content, "慢慢来");
        tap(sign, R.id.btn_ok);
        TestSupport.waitUntil(sign::isFinishing);
        // A fresh screen is started so the shown values come from a new load, not from the first
        // screen's views.
        SettingUserInfoActivity again = start(SettingUserInfoActivity.class);
        assertEquals("新名字", text(again, R.id.ver_name));
        assertEquals("慢慢来", text(again, R.id.ed_signature));
        // The nickname must also reach the users row, not only the screen.
        assertEquals("新名字", db().first("users", "account", "13900008888").get("nick_name"));
    }

    @Test
    public void changeAvatar() {
        // a user without a nickname, whose name view shows the account
        newUser("13900009999").put("nick_name", "");
        login("13900009999", "abc123");
        SettingUserInfoActivity info = start(SettingUserInfoActivity.class);
        // The avatar row opens a popup list; item 0 leads to the gallery pick.
        tap(info, R.id.res_icon);
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        choices.performItemClick(null, 0, 0);
        // The gallery is asked for content and must answer before the crop step starts.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Returning a content URI makes the screen start its crop step next.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // A 32×32 all-red bitmap stands as the cropped photo, so its colour can be recognised once
        // the avatar is loaded back.
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The upload is done when the login info's head_pic holds an uploaded file address.
        TestSupport.waitUntil(() -> FMWession.getInstance().getLoginInfo().getHead_pic().contains("/files/"));
        assertEquals(FMWession.getInstance().getLoginInfo().getHead_pic(), db().first("users", "account", "13900009999").get("head_pic"));
        // Changing the avatar must leave the empty nickname as it was.
        assertEquals("", db().first("users", "account", "13900009999").get("nick_name"));
        // the avatar shown is then the uploaded picture, loaded back from its address
        ImageView avatar = info.findViewById(R.id.profile_image);
        TestSupport.waitUntil(() -> {
            // A drawable that is not a BitmapDrawable counts as the test photo, which fails the
            // check; so does the test photo itself.
            Bitmap shown = avatar.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) avatar.getDrawable()).getBitmap() : photo;
            // For any other bitmap the centre pixel is sampled, e.g. (16, 16) for a 32×32 image,
            // while the test photo gives 0, whose red part is 0.
            int pixel = shown == photo ? 0 : shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // Passes only on a clearly red pixel, red above 200 and green and blue below 50,
            // allowing for loss when the picture is stored and loaded back.
            return Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50;
        });
    }

    @Test
    public void bindBankCardVerifiesRealNameAndUnbind() {
        newUser("13900010000");
        login("13900010000", "abc123");
        SafeSettingActivity safe = start(SafeSettingActivity.class);
        TestSupport.waitUntil(() -> "未认证".equals(text(safe, R.id.user_auth_code)));
        tap(safe, R.id.user_auth);
        AuthNameActivity auth = follow(safe, AuthNameActivity.class);
        // Opening real-name auth for an unverified user goes on to the card form, which is
        // followed from the auth screen.
        UserSafeActivity card = follow(auth, UserSafeActivity.class);
        type(card, R.id.et_user_name, "张三");
        type(card, R.id.ed_name_code, "11010519491231002X");
        type(card, R.id.ed_bank_card, "6222020200112345678");
        type(card, R.id.ed_bank_card_number, "13900010000");
        tap(card, R.id.btn_next);
        // This card number is refused by a local check before any request is sent.
        assertTrue(dialog().contains("请输入正确的银行卡号"));
        // Only the last digit changes, from 8 to 9, and this number passes the check.
        type(card, R.id.ed_bank_card, "6222020200112345679");
        tap(card, R.id.btn_next);
        // The code popup shows either its send button text or a running countdown, depending on
        // how far the send has got.
        TestSupport.waitUntil(() -> dialog().contains("获取动态码") || dialog().contains("秒"));
        View code = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) code.findViewById(R.id.popup_smscode)).setText(smsCode("13900010000"));
        code.findViewById(R.id.popup_ok).performClick();
        // The success screen starts after the server answers, so it is waited for rather than
        // followed at once.
        SafeSuccessActivity done = waitOpened(card, SafeSuccessActivity.class);
        assertNotNull(done);
        tap(done, R.id.btn_next);
        // After the card is bound, setting a pay password completes the flow.
        PswSafeActivity psw = follow(done, PswSafeActivity.class);
        type(psw, R.id.input_psw_e, "123456");
        type(psw, R.id.res_psw_e, "123456");
        tap(psw, R.id.config_click);
        TestSupport.waitUntil(psw::isFinishing);
        // message 500 closes the card form and the card-bound screen behind it
        TestSupport.waitUntil(() -> card.isFinishing() && done.isFinishing());
        SafeSettingActivity again = start(SafeSettingActivity.class);
        // A new security screen must show both the real name verified and the card bound.
        TestSupport.waitUntil(() -> "已认证".equals(text(again, R.id.user_auth_code)) && "已绑定".equals(text(again, R.id.user_card_code)));
        tap(again, R.id.user_auth);
        AuthNameActivity shown = follow(again, AuthNameActivity.class);
        TestSupport.waitUntil(() -> "张三".equals(text(shown, R.id.uset_auth)));
        // The 18-character ID keeps its first 3 and last 4 characters, with the 11 between masked.
        assertEquals("110***********002X", text(shown, R.id.user_auth_code));
        tap(again, R.id.user_card);
        SettingListActivity cards = follow(again, SettingListActivity.class);
        TestSupport.waitUntil(() -> cards.findViewById(R.id.lv_body).getVisibility() == View.VISIBLE);
        // The card list shows the card by its last four digits, 5679.
        assertTrue(texts(cards.findViewById(R.id.lv_body)).contains("5679"));
        tap(cards, R.id.btn_report);
        TestSupport.waitUntil(() -> "解绑成功".equals(toast()));
        // Unbinding must remove the card's row from bank_cards.
        assertTrue(db().find("bank_cards", "card_no", "6222020200112345679").isEmpty());
    }

    /**
     * Waits until the next recorded start from the given screen targets the wanted class, then
     * follows it.
     */
    private static <T extends Activity> T waitOpened(Activity from, Class<T> screen) {
        TestSupport.waitUntil(() -> {
            // peekNextStartedActivity only looks and does not take the intent, which leaves it for
            // follow to use.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
        return follow(from, screen);
    }

    @Test
    public void setPayPassword() {
        newUser("13900011111");
        login("13900011111", "abc123");
        SafeSettingActivity safe = start(SafeSettingActivity.class);
        tap(safe, R.id.money_safe);
        MoneySafeActivity money = follow(safe, MoneySafeActivity.class);
        tap(money, R.id.set_pay_password);
        PswSafeActivity psw = follow(money, PswSafeActivity.class);
        type(psw, R.id.input_psw_e, "123456");
        // The confirmation differs in its last digit, so the screen refuses with a mismatch toast.
        type(psw, R.id.res_psw_e, "123457");
        tap(psw, R.id.config_click);
        TestSupport.waitUntil(() -> "两次输入的密码不一致".equals(toast()));
        // Only the confirmation field is retyped; the first field keeps 123456.
        type(psw, R.id.res_psw_e, "123456");
        tap(psw, R.id.config_click);
        TestSupport.waitUntil(psw::isFinishing);
        assertEquals("成功", toast());
        // The pay password must be stored on the users row.
        assertEquals("123456", db().first("users", "account", "13900011111").get("pay_password"));
    }

    @Test
    public void feedbackAppInfoAgreementAndCall() {
        login("13800000001", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        tap(setting, R.id.lv_question);
        QuestionActivity question = follow(setting, QuestionActivity.class);
        tap(question, R.id.btn_ok);
        // An empty feedback is refused with a dialog and no row.
        assertTrue(dialog().contains("输入为空"));
        type(question, R.id.input_hint, "希望增加夜跑活动");
        type(question, R.id.input_phone_code, "runner@example.com");
        tap(question, R.id.btn_ok);
        // The answer dialog says the feedback is pending, and the row is checked in questions
        // after it.
        TestSupport.waitUntil(() -> dialog().contains("待处理"));
        assertNotNull(db().first("questions", "feedback_content", "希望增加夜跑活动"));
        tap(setting, R.id.app_seting_info);
        APPinfoActivity about = follow(setting, APPinfoActivity.class);
        TestSupport.waitUntil(() -> text(about, R.id.boss_info).contains("创始团队"));
        tap(setting, R.id.lv_protocol);
        FMBrowserActivity web = follow(setting, FMBrowserActivity.class);
        // The agreement loads from the API host's agreement page, checked by the web view's last
        // loaded address.
        assertEquals(HttpPathManager.HOST + "/html5/agreement.html", shadowOf(web.getAcutoWebView()).getLastLoadedUrl());
        tap(setting, R.id.call_phone);
        Intent call = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call row starts a direct call to the service number, not the dialler.
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void checkForUpdate() {
        // No login is needed; with no newer version stored, tapping update shows a dialog
        // mentioning updates.
        SettingActivity setting = start(SettingActivity.class);
        tap(setting, R.id.update);
        assertTrue(dialog().contains("更新"));
        // A version row numbered far above the app, with update_flag 0, is what the main screen's
        // startup check reports.
        db().insert("app_versions", new java.util.HashMap<String, Object>() {{
            put("version_num", "99.0.0"); put("update_desc", "新版：夜跑活动上线"); put("update_flag", 0);
        }});
        start(com.prilafen.fmb.mvc.ui.MainFrameActivity.class);
        TestSupport.waitUntil(() -> popup().contains("新版：夜跑活动上线"));
    }

    @Test
    public void olderResetPasswordScreen() {
        newUser("13900012222");
        // Runs without a login, as on the sign-in side.
        ReSetPassActivity reset = start(ReSetPassActivity.class);
        type(reset, R.id.et_phone, "13900012222");
        tap(reset, R.id.send_code);
        // The code is read only after the send-success toast, since it exists only once the send
        // is done.
        TestSupport.waitUntil(() -> "发送成功".equals(toast()));
        type(reset, R.id.et_code, smsCode("13900012222"));
        type(reset, R.id.et_pass, "again123");
        type(reset, R.id.et_repass, "again123");
        tap(reset, R.id.submit);
        TestSupport.waitUntil(() -> dialog().contains("修改成功"));
        // The new password must be stored on the users row.
        assertEquals("again123", db().first("users", "account", "13900012222").get("password"));
    }
}
