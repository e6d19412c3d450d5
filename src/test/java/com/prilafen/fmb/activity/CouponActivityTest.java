/*
 * The first test redeems a fresh code, expects a success dialog and a listed ￥15 coupon from a
 * code, then a second try with the same code is refused. The second test expects user 1's list to
 * show a birthday coupon and an expired state.
 */
package com.prilafen.fmb.activity;

import com.prilafen.fmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's coupons, and redeeming a coupon code. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void aCodeIsRedeemedOnceAndItsCouponListed() {
        Old.db().insert("old_users", Old.row("id", 91, "account", "13900000091", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.db().insert("old_discount_codes", Old.row("code", "NEW91", "amount", 15, "min_consume", 50, "used", false));
        Old.login(91);
        CouponActivity a = Old.start(CouponActivity.class);
        Old.type(a, R.id.coupon_code, "NEW91");
        Old.tap(a, R.id.add_code);
        Old.confirm(Old.waitDialog("成功领取优惠券！"));
        Old.see(a.findViewById(R.id.list_view), "￥15");
        Old.see(a.findViewById(R.id.list_view), "优惠码领取");
        // The field still holds NEW91, now used, so this second try gets the invalid-code dialog.
        Old.tap(a, R.id.add_code);
        Old.waitDialog("优惠码无效");
    }

    @Test
    public void theCouponsShowTheirState() {
        Old.login(1);
        CouponActivity a = Old.start(CouponActivity.class);
        Old.see(a.findViewById(R.id.list_view), "生日赠送-现金红包");
        Old.see(a.findViewById(R.id.list_view), "已过期");
    }
}
