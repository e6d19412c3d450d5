package com.prilafen.fmb.activity;

import com.prilafen.fmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The user's orders by state: an unpaid order is listed under "to pay". */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Test
    public void anUnpaidOrderIsListedToPay() {
        Old.db().insert("old_users", Old.row("id", 93, "account", "13900000093", "password", "abc123", "tag_flag", 1, "token", ""));
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(Old.row("product_id", 701, "sku_id", 7011, "sku1_name", "3个月", "count", 1, "invest_money", 1000.0,
                "time_limit", 3, "market_price", 99.0, "product_name", "蜜蜂保温杯"));
        Old.db().insert("old_orders", Old.row("order_num", "O93", "user_id", 93, "state", 0, "order_amount", 1000.0,
                "pay_amount", 1000.0, "create_time", 1712016000000L, "product_list", items));
        Old.login(93);
        OrderActivity a = Old.start(OrderActivity.class);
        Old.see(a, "O93");
        Old.see(a, "蜜蜂保温杯");
    }

    @Test
    public void anOrderIsPaidForItsWholeAmount() {
        Old.db().insert("old_users", Old.row("id", 94, "account", "13900000094", "password", "abc123", "tag_flag", 1, "token", ""));
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(Old.row("product_id", 702, "sku_id", 7021, "sku1_name", "12个月", "count", 1, "invest_money", 30000.0,
                "time_limit", 12, "market_price", 19.99, "product_name", "蜜蜂蓝牙耳机"));
        Old.db().insert("old_orders", Old.row("order_num", "O94", "user_id", 94, "state", 0, "order_amount", 19.99,
                "pay_amount", 19.99, "create_time", 1712016000000L, "product_list", items));
        Old.login(94);
        OrderActivity a = Old.start(OrderActivity.class);
        Old.see(a, "O94");
        Old.tap(a, R.id.order_pay);
        Old.see(Old.follow(a, PayActivity.class), "￥19.99");
    }
}
