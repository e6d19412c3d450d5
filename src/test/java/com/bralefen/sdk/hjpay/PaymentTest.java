/*
 * Covers wallet charging against the stub server, with user 20002 signed in by signIn. The SDK
 * cashier test picks a pack, follows the H5PayActivity intent to the order through its URL, and
 * checks that the order stays unpaid. The partner test sends the app's payment callback a fail
 * message, then a success, and checks the order, toasts and balance after each. That test puts the
 * balance back to 80, the value the other tests expect.
 */
package com.bralefen.sdk.hjpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.bean.H5ChargeEvent;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.user.UserManager;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.utils.FMPlayWindowUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** Charging the SDK wallet: the SDK's own cashier (unpaid), and the partner app's payment. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private StubServer server;
    /**
     * The store's live row: balance changes the server makes show up here, and a put here changes
     * the server's data.
     */
    private Map<String, Object> user;

    @Before
    public void signIn() {
        server = TestSupport.server();
        user = server.store.first("sdk_users", "uid", "20002");
        // The token stored on the server and the one saved in the SDK must match for the signed-in
        // requests to pass.
        user.put("token", "pay-test-token");
        AuthorBean me = new AuthorBean();
        me.uid = "20002";
        me.token = "pay-test-token";
        // Saving the bean signs the SDK in as this user without going through the login screens.
        UserManager.saveUser(me);
    }

    /** The app's FMPartnerPaymentCallback, as the app's message receiver hears the payment's end. */
    private static ReceiverUtils.MessageReceiver appPayment() {
        // The cast assumes the registered partner callback also implements the app's message
        // receiver.
        return (ReceiverUtils.MessageReceiver) SDKCore.getInstance().mPartnerPaymentCallback;
    }

    /**
     * Parsing as a double accepts 80, "80" and 80.0 alike; the cast then truncates, so 300.0
     * becomes 300.
     */
    private static long num(Object v) {
        return (long) Double.parseDouble(String.valueOf(v));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView packValue(Activity a, int id) {
        // Each pack is a container view whose charge_pack_value child shows the pack's amount.
        return (TextView) a.findViewById(id).findViewById(R.id.charge_pack_value);
    }

    @Test
    public void theSdkCashierOpensTheOrderAndLeavesItUnpaid() {
        Activity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // Waiting for the second pack's label shows the pack list has loaded.
        TestSupport.waitUntil(() -> "300金币".equals(packValue(pay, R.id.charge_pack_1).getText().toString()));
        // The total shows the balance as a whole number, so 80 must read "80".
        assertEquals(String.valueOf(num(user.get("balance"))), text(pay, R.id.payment_total_tv));

        pay.findViewById(R.id.charge_pack_0).performClick();
        // Clicking pack 0 and then pack 1 leaves pack 1 selected, which the 300 amount below
        // confirms.
        pay.findViewById(R.id.charge_pack_1).performClick();
        pay.findViewById(R.id.charge_submit_btn).performClick();
        TestSupport.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertEquals(H5PayActivity.class.getName(), cashier.getComponent().getClassName());

        Map<String, Object> order = server.store.first("sdk_orders", "key",
                cashier.getStringExtra("URL").replaceAll(".*order=", ""));
        assertEquals("unpaid", order.get("status"));
        assertEquals(300L, num(order.get("amount")));
        // Opening the cashier must not change the balance.
        assertEquals(80L, num(user.get("balance")));
    }

    @Test
    public void coinsAlreadyHeldAreNotTakenForTheCharge() {
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        TestSupport.waitUntil(() -> "80".equals(text(pay, R.id.payment_total_tv)));
        H5ChargeEvent paid = new H5ChargeEvent();
        paid.success = true;
        pay.onEventMainThread(paid);
        // No order was paid, so the balance of 80 already held must not count as the charge. The
        // screen should retry rather than finish, and the wait ends on whichever happens first.
        TestSupport.waitUntil(() -> pay.isFinishing() || pay.retryCount.get() > 0);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void thePartnerPathGoesThroughTheAppsPaymentAndIsCreditedOnlyWhenPaid() {
        Activity pay = Robolectric.buildActivity(PartnerPaymentActivity.class).setup().get();
        TestSupport.waitUntil(() -> "100金币".equals(packValue(pay, R.id.charge_pack_2).getText().toString()));
        // The rate line shows 1 to 10.0, formatted as a double.
        assertEquals("1F币可兑换10.0金币", text(pay, R.id.txt_charge_pay_info));

        pay.findViewById(R.id.charge_pack_0).performClick();
        pay.findViewById(R.id.charge_pack_2).performClick();
        pay.findViewById(R.id.charge_submit_btn).performClick();
        TestSupport.waitUntil(() -> !FMWession.getInstance().getBraleFenPlayKey().isEmpty());
        // The partner path keys the order by the play key the submit saved.
        Map<String, Object> order = server.store.first("sdk_orders", "key", FMWession.getInstance().getBraleFenPlayKey());
        assertEquals("unpaid", order.get("status"));

        // the app's window is closed without paying: the charge fails, no coins
        FMPlayWindowUtils.getInstance().hidePopupWindow();
        // Sends the fail message directly, as the app's receiver would when its window closes
        // unpaid.
        appPayment().onMessage(ReceiverUtils.BRALEFEN_PLAY_FAIL, null);
        TestSupport.waitUntil(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpaid", order.get("status"));
        assertEquals(80L, num(user.get("balance")));

        // tests only: the app's payment reports done (its WeChat stand-in never pays)
        pay.findViewById(R.id.charge_submit_btn).performClick();
        TestSupport.waitUntil(() -> !FMWession.getInstance().getBraleFenPlayKey().isEmpty());
        FMPlayWindowUtils.getInstance().hidePopupWindow();
        // A second submit makes a new order, and this time a success message is sent.
        appPayment().onMessage(ReceiverUtils.BRALEFEN_PLAY_SUCCEE, null);
        TestSupport.waitUntil(pay::isFinishing);
        assertEquals("已成功充值100个金币", ShadowToast.getTextOfLatestToast());
        // 80 + 100 = 180, both on the server row and in the SDK's wallet below.
        assertEquals(180L, num(user.get("balance")));
        assertEquals(180L, WalletManager.getBalance("20002"));
        // Restores the shared row so later tests again see a balance of 80.
        user.put("balance", 80);
    }
}
