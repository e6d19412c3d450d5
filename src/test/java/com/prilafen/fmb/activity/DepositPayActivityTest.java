/*
 * Tests the card top-up from the "me" tab up to its result screen. topUp does the shared part and
 * returns the pay screen once payment is confirmed, before any answer arrives. One test leaves the
 * deposit row as it is and expects a failure for 100.00. The other sets the deposit row's state to
 * 1 before waiting and expects success, with the OK button leading back to MainActivity.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Top-up by card: an order, the code, and the payment stand-in's answer (unpaid unless set paid). */
@RunWith(RobolectricTestRunner.class)
public class DepositPayActivityTest {

    /**
     * Logs in as user 1 and syncs the cards first, so the deposit screen can list the card shown
     * as 工商银行 and the pay screen its tail 1234.
     */
    private PayActivity topUp(String amount) {
        Old.login(1);
        SyncCards.run();
        MainActivity main = Old.start(MainActivity.class);
        Old.tap(main, R.id.image_me);
        Old.tap(main, R.id.deposit_pay);
        DepositPayActivity a = Old.follow(main, DepositPayActivity.class);
        Old.see(a, "工商银行");
        Old.type(a, R.id.amount, amount);
        Old.tap(a, R.id.depositpay);
        TestSupport.waitUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        PayActivity pay = Old.follow(a, PayActivity.class);
        Old.see(pay, "尾号 1234");
        Old.tap(pay, R.id.send_code);
        Old.waitToast("验证码发送成功！");
        // Old.lastCode looks up the code for this very order id, so the typed code is the one just
        // sent.
        Old.type(pay, R.id.et_code, Old.lastCode(pay.getIntent().getStringExtra("orderid")));
        Old.tap(pay, R.id.bt_confirm_pay);
        return pay;
    }

    /** The bank cards kept in Hawk, as the sync after login leaves them. */
    static final class SyncCards {
        /**
         * Starts the sync for user 1000 and runs the services, then waits until the card list is
         * in Hawk, as the deposit screen needs it.
         */
        static void run() {
            com.prilafen.fmb.service.SyncInfoService.sync(org.robolectric.RuntimeEnvironment.getApplication(), 1000);
            Old.runServices();
            TestSupport.waitUntil(() -> Hawk.get("hawk_bank_card_result") != null);
        }
    }

    @Test
    public void theGatewayAnswersUnpaid() {
        PayActivity pay = topUp("100");
        // Each round calls Old.later(1000) and then looks for the next screen the pay screen
        // starts, which is the result screen.
        TestSupport.waitUntil(() -> {
            Old.later(1000);
            return Shadows.shadowOf(pay).peekNextStartedActivity() != null;
        });
        PayResultActivity result = Old.follow(pay, PayResultActivity.class);
        Old.see(result, "支付失败！");
        Old.see(result, "100.00");
    }

    @Test
    public void anOrderSetPaidShowsSuccess() {
        PayActivity pay = topUp("50");
        String order = pay.getIntent().getStringExtra("orderid");
        // Marks the deposit paid before waiting, so the answer the pay screen then gets is
        // success.
        Old.db().first("old_deposits", "deposit_num", order).put("state", 1);
        TestSupport.waitUntil(() -> {
            Old.later(1000);
            return Shadows.shadowOf(pay).peekNextStartedActivity() != null;
        });
        PayResultActivity result = Old.follow(pay, PayResultActivity.class);
        Old.see(result, "支付成功！");
        Old.tap(result, R.id.bt_ok);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
