/*
 * Walks from the "me" tab to the cart, the buy screen, the address list and the pay screen.
 * Ordering with no consignee is refused with a toast. The address is picked by hand: the
 * for-result intent is taken, the address screen is started with it, and its result is handed back
 * to the buy screen. After the second order tap, the pay screen's orderid must match exactly one
 * order row paying 1000.0.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/** The cart from the "me" tab: checking out its items to an order and the card payment. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @Test
    public void theCartIsOrderedToTheChosenAddress() {
        Old.login(1);
        MainActivity main = Old.start(MainActivity.class);
        Old.tap(main, R.id.image_me);
        Old.tap(main, R.id.shopping_car);
        CartActivity cart = Old.follow(main, CartActivity.class);
        Old.see(cart, "蜜蜂保温杯");
        Old.tap(cart, R.id.button_cart_order);
        BuyActivity buy = Old.follow(cart, BuyActivity.class);
        Old.see(buy, "蜜蜂保温杯");
        Old.tap(buy, R.id.button_buy_order);
        Old.waitToast("要先选择收货人信息哦");

        Old.tap(buy, R.id.layout_no_consignee);
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(buy).getNextStartedActivityForResult();
        // startActivityForResult is also recorded as an ordinary started activity; taking it here
        // keeps the later wait for the pay screen from seeing this intent.
        Shadows.shadowOf(buy).getNextStartedActivity();
        AddressActivity address = Old.start(AddressActivity.class, ask.intent);
        Old.see(address, "建国路1号");
        Old.tapRow(address, R.id.list_view, 0);
        ShadowActivity chosen = Shadows.shadowOf(address);
        // Delivers the address screen's result code and intent to the buy screen as its
        // onActivityResult would get them.
        Shadows.shadowOf(buy).receiveResult(ask.intent, chosen.getResultCode(), chosen.getResultIntent());
        Old.see(buy, "建国路1号");

        Old.tap(buy, R.id.button_buy_order);
        // The order is made through a server call, so the pay screen starts later.
        TestSupport.waitUntil(() -> Shadows.shadowOf(buy).peekNextStartedActivity() != null);
        PayActivity pay = Old.follow(buy, PayActivity.class);
        List<Map<String, Object>> orders = Old.db().find("old_orders", "order_num", pay.getIntent().getStringExtra("orderid"));
        assertEquals(1, orders.size());
        assertEquals(1000.0, ((Number) orders.get(0).get("pay_amount")).doubleValue(), 1e-9);
        assertEquals(new Intent().getClass(), pay.getIntent().getClass());
    }
}
