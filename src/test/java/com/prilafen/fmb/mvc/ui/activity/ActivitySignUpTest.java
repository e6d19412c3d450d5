/*
 * Covers signing up for an activity and paying for it, the vouchers that a sign-up yields, and the
 * organiser's list of sign-ups. Tests either reach SignActivity from the activity page or open it
 * directly with signIntent. Ui.follow then walks through the screens each step starts, from
 * sign-up to payment to vouchers. Balances, orders and sign-up statuses are read from and written
 * to the stub server's store. A test that changes a seeded user's balance puts the old value back
 * afterwards.
 */
package com.prilafen.fmb.mvc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.api.data.ActivitySignCodeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Signing up and paying, the vouchers, the organiser's sign-up list; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySignUpTest {

    /**
     * Builds the extras SignActivity reads when it is opened without the activity page. These are
     * a fee of 20.0, the organiser's user id, the start and end as text, the city and the address.
     * Callers can override any extra afterwards, for example the fee set to 20.5 below.
     */
    private static Intent signIntent(int activity, int organiser) {
        return new Intent(RuntimeEnvironment.getApplication(), SignActivity.class).putExtra("activity_id", activity)
                .putExtra("fdsign_up_fee", 20.0).putExtra("userId", organiser).putExtra("date", "2030-07-10 09:00 ")
                .putExtra("endDate", "2030-07-10 17:00 ").putExtra("cactivity_city", "北京").putExtra("address", "南门");
    }

    @Test
    public void signUpAndPayFromTheBalance() {
        Ui.login(1);
        // A balance of 100.0 covers the 20.0 fee. After paying, 100 − 20 = 80 should remain, which
        // the last assertion checks.
        Ui.db().first("users", "id", 1).put("balance", 100.0);
        MainPageActivity page = Ui.page(9002).get();
        Ui.tap(page, "立即报名");
        SignActivity sign = Ui.follow(page, SignActivity.class);
        Ui.see(sign, "跑步的小蜜");
        Ui.see(sign, "20.0元");
        Ui.tap(sign.findViewById(R.id.btn_sign));
        SignPlayActivity pay = Ui.follow(sign, SignPlayActivity.class);
        Ui.see(pay, "余额支付(100元)");
        // A selected clicl_box means the balance option is chosen on its own, because the balance
        // covers the fee.
        assertTrue(pay.findViewById(R.id.clicl_box).isSelected());
        Ui.tap(pay.findViewById(R.id.btn_play));
        Ui.see(pay, "报名成功");
        SignCodeActivity codes = Ui.follow(pay, SignCodeActivity.class);
        // One sign-up yields one voucher, and the voucher shows a phone number.
        Ui.see(codes, "当前有1张活动凭证");
        Ui.see(codes, "13800000001");
        assertEquals(80.0, ((Number) Ui.db().first("users", "id", 1).get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void weChatPayIsLeftUnpaid() {
        Ui.login(3);
        SignActivity sign = Ui.start(SignActivity.class, signIntent(9002, 2));
        Ui.tap(sign.findViewById(R.id.btn_sign));
        SignPlayActivity pay = Ui.follow(sign, SignPlayActivity.class);
        // The balance option shows as unavailable here. Tapping pay is then expected to create an
        // order that stays "unpaid", leave the pay screen open and start no other screen.
        Ui.see(pay, "不可用");
        Ui.tap(pay.findViewById(R.id.btn_play));
        // The order row exists only once the request reaches the stub server, so the test polls
        // for it before reading it.
        TestSupport.waitUntil(() -> !Ui.db().find("pay_orders", "activity_id", 9002).isEmpty());
        Map<String, Object> order = Ui.db().find("pay_orders", "activity_id", 9002).get(0);
        assertEquals("unpaid", order.get("state"));
        assertFalse(pay.isFinishing());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aBalanceEqualToAFeeWithCentsCanPay() {
        Ui.login(3);
        // Map.put returns the previous balance. It is kept so the finally block can restore user
        // 3's seeded balance for the other tests that share the store.
        Object balance = Ui.db().first("users", "id", 3).put("balance", 20.5);
        try {
            // The balance of 20.5 equals the fee of 20.5 exactly, with cents. An equal balance
            // must still count as enough to pay.
            SignActivity sign = Ui.start(SignActivity.class, signIntent(9002, 2).putExtra("fdsign_up_fee", 20.5));
            Ui.tap(sign.findViewById(R.id.btn_sign));
            SignPlayActivity pay = Ui.follow(sign, SignPlayActivity.class);
            // The test waits for either outcome and then asserts the balance one, so a refusal
            // fails the assertion instead of timing out.
            TestSupport.waitUntil(() -> pay.findViewById(R.id.clicl_box).isSelected() || Ui.find(pay, "不可用") != null);
            assertTrue(pay.findViewById(R.id.clicl_box).isSelected());
        } finally {
            Ui.db().first("users", "id", 3).put("balance", balance);
        }
    }

    @Test
    public void signUpNeedsEveryEntryAndAFreePlace() {
        Ui.login(2);
        SignActivity sign = Ui.start(SignActivity.class, signIntent(9002, 2));
        Ui.tap(sign.findViewById(R.id.btn_sign));
        assertTrue(Ui.dialog().contains("请填写第1张的信息"));
        // The alert is dismissed so it stops covering the screen. Ui.find only searches dialogs
        // that are still showing.
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        alert.dismiss();
        // three people for a place or two: the limit check refuses
        Ui.tap(sign.findViewById(R.id.ed_nikename));
        Ui.type(Ui.popup(R.id.ed_sign_name), "甲");
        Ui.type(Ui.popup(R.id.ed_sign_phone), "13900000001");
        Ui.tap(Ui.popup(R.id.btn_sign_done));
        // Two more entrants come through the add row, which makes three people in total.
        for (String n : new String[]{"乙", "丙"}) {
            Ui.tap(sign.findViewById(R.id.rly_add_sign));
            Ui.type(Ui.popup(R.id.ed_sign_name), n);
            Ui.type(Ui.popup(R.id.ed_sign_phone), "13900000002");
            Ui.tap(Ui.popup(R.id.btn_sign_done));
        }
        // Three entrants at 20.0 each give 3 × 20.0 = 60.0.
        Ui.see(sign, "60.0元");
        Ui.tap(sign.findViewById(R.id.btn_sign));
        // The refusal is expected to mention places (名额), and no payment screen should be started.
        TestSupport.waitUntil(() -> Ui.dialog().contains("名额"));
        assertEquals(null, shadowOf(sign).getNextStartedActivity());
    }

    @Test
    public void vouchersAreUsedOnceAndTheOrganiserSeesTheList() {
        Ui.login(3);
        SignCodeActivity codes = Ui.start(SignCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignCodeActivity.class).putExtra("id", 9002));
        // The voucher code shown contains activity id 9002 and sign-up id 9301, in groups of four
        // digits.
        Ui.see(codes, "0000  9002  0000  9301");
        Ui.see(codes, "摄影师阿光");
        Ui.tap(codes, "确认参与");
        Ui.popupTap(R.id.btn_done);
        Ui.see(codes, "参与成功，感谢使用");
        // Confirming sets the sign-up's ccertificate_code_status to 2 in the store.
        assertEquals(2, ((Number) Ui.db().first("activity_signups", "id", 9301).get("ccertificate_code_status")).intValue());
        android.widget.ListView vouchers = codes.findViewById(R.id.Sign_code);
        // The test waits until the list has reloaded with status 2, so the second tap acts on the
        // used voucher.
        TestSupport.waitUntil(() -> ((ActivitySignCodeEntity.ResultBean.VouchersBean) vouchers.getAdapter().getItem(0))
                .getCcertificate_code_status() == 2);
        Ui.tap(codes, "确认参与");
        Ui.see(codes, "抱歉，该凭证已使用");

        // User 2 is the organiser of activity 9002, matching the organiser passed to signIntent
        // above. The list counts the one verified entrant and shows user 3 as nickname-phone.
        Ui.login(2);
        SignListActivity list = Ui.start(SignListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignListActivity.class).putExtra("id", 9002));
        Ui.see(list, "已验证 1人");
        Ui.see(list, "吃货小满-13800000003");
    }
}
