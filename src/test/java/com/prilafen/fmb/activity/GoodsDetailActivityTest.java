package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.service.SyncInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

/** A product's page: its skus, the collection, and buying it (settlement, then card payment). */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    private static GoodsDetailActivity open(int productId) {
        return Old.start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("product_id", productId));
    }

    @Test
    public void aSkuIsChosenCollectedAndBought() {
        Old.login(1);
        SyncInfoService.sync(RuntimeEnvironment.getApplication(), 4000);
        Old.runServices();
        GoodsDetailActivity a = open(701);
        Old.see(a, "蜜蜂保温杯");
        Old.see(a.findViewById(R.id.grid_view), "6个月");
        Old.tapRow(a, R.id.grid_view, 1);
        Old.see(a.findViewById(R.id.invest_money), "2000.0元");
        Old.tap(a, R.id.action_favorite);
        TestSupport.waitUntil(() -> Old.db().first("old_collects", "product_id", 701) != null);

        Old.tap(a, R.id.to_settlement);
        SettlementActivity s = Old.follow(a, SettlementActivity.class);
        Old.see(s, "建国路1号");
        Old.see(s.findViewById(R.id.coupon_count), "1");
        Old.tap(s, R.id.invest_coupon_layout);
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = Shadows.shadowOf(s).getNextStartedActivityForResult();
        Shadows.shadowOf(s).getNextStartedActivity();
        ChooseCouponActivity coupons = Old.start(ChooseCouponActivity.class, ask.intent);
        Old.see(coupons, "生日赠送");
        Old.tapRow(coupons, R.id.list_view, 0);
        Shadows.shadowOf(s).receiveResult(ask.intent, Shadows.shadowOf(coupons).getResultCode(), Shadows.shadowOf(coupons).getResultIntent());
        Old.tap(s, R.id.btn_pay);
        Old.confirm(Old.waitDialog(""));
        TestSupport.waitUntil(() -> Shadows.shadowOf(s).peekNextStartedActivity() != null);
        PayActivity pay = Old.follow(s, PayActivity.class);
        Map<String, Object> order = Old.db().first("old_orders", "order_num", pay.getIntent().getStringExtra("orderid"));
        assertEquals(2000.0, ((Number) order.get("order_amount")).doubleValue(), 1e-9);
        assertEquals(1980.0, ((Number) order.get("pay_amount")).doubleValue(), 1e-9);
        Old.see(pay, "￥1980.00");
    }

    @Test
    public void aPriceWithCentsIsPaidToTheCent() {
        Old.productWithSku(709, Old.row("id", 7091, "product_id", 709, "sku1_name", "1个月",
                "stock", 5, "invest_money", 19.99, "time_limit", 1));
        Old.login(1);
        SyncInfoService.sync(RuntimeEnvironment.getApplication(), 4000);
        Old.runServices();
        GoodsDetailActivity a = open(709);
        Old.see(a.findViewById(R.id.grid_view), "1个月");
        Old.tap(a, R.id.to_settlement);
        SettlementActivity s = Old.follow(a, SettlementActivity.class);
        Old.see(s, "建国路1号");
        Old.tap(s, R.id.btn_pay);
        Old.confirm(Old.waitDialog(""));
        TestSupport.waitUntil(() -> Shadows.shadowOf(s).peekNextStartedActivity() != null);
        Old.see(Old.follow(s, PayActivity.class), "￥19.99");
    }

    @Test
    public void withoutLoginSettlementAsksToLogIn() {
        GoodsDetailActivity a = open(702);
        Old.see(a, "蜜蜂蓝牙耳机");
        Old.tap(a, R.id.to_settlement);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCollectionListsCollectedProducts() {
        Old.login(1);
        CollectActivity a = Old.start(CollectActivity.class);
        Old.tapRow(a, R.id.list_view, Old.rowWith(a, R.id.list_view, "蜜蜂蓝牙耳机"));
        GoodsDetailActivity detail = Old.follow(a, GoodsDetailActivity.class);
        Old.see(detail, "投资即送耳机");
    }
}
