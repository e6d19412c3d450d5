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
}
