/*
 * Drives the F-coin wallet, recharge, withdrawal, gifts on a post, gift lists, assets and play
 * records under Robolectric. Tests make users through newUser, change their coin count or balance
 * on the returned map, drive the screens, and then check that same map or db() rows for the
 * amounts. A new user's balance reads 100.0, and the amounts checked follow from it: a recharge
 * leaves 94.0, a withdrawal of 100 coins adds 10.0, and a 10 FB gift paid in cash costs 1.0.
 * giftPopupOnPost opens the gift popup on post 203, and tapRow clicks a view inside a list row
 * once the adapter has that row.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.fmb.FMBDetailsV4Activity;
import com.prilafen.fmb.mvc.ui.fmb.gift.PlayGiftActivity;
import com.prilafen.fmb.mvc.ui.fmb.gift.RechargeFBActivity;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.ui.message.MessageGiftActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.prilafen.fmb.mvc.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The F-coin wallet, gifts, assets and play records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static void tapRow(ListView list, int position, int id) {
        // Waits for the adapter to exist and to hold more than position rows, e.g. at least one
        // row for position 0.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // The row view is built fresh from the adapter, not taken from the list on screen, so the
        // click runs the adapter's own listener.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    @Test
    public void rechargeFromBalanceThenSeeIt() {
        Map<String, Object> u = newUser("13900030001");
        login("13900030001", "abc123");
        UserFBActivity wallet = start(UserFBActivity.class);
        TestSupport.waitUntil(() -> "0.0".equals(text(wallet, R.id.total_money_s)));
        tap(wallet, R.id.FBrecharge_s);
        RechargeFBActivity recharge = follow(wallet, RechargeFBActivity.class);
        ListView options = recharge.findViewById(R.id.lv_list);
        TestSupport.waitUntil(() -> options.getAdapter() != null);
        // rly_parent2 picks paying from the balance, and the option list must be loaded first.
        tap(recharge, R.id.rly_parent2);
        tap(recharge, R.id.play_fb);
        TestSupport.waitUntil(() -> recharge.findViewById(R.id.rly_success_s).getVisibility() == View.VISIBLE);
        // Paying from the balance takes 6.0 off 100.0, which leaves 94.0.
        assertEquals(94.0, ((Number) u.get("balance")).doubleValue(), 0.001);
        UserFBActivity again = start(UserFBActivity.class);
        // The fresh wallet screen shows the 60 coins that recharge bought.
        TestSupport.waitUntil(() -> "60.0".equals(text(again, R.id.total_money_s)));
        tap(again, R.id.account_s);
        AccountActivity bills = follow(again, AccountActivity.class);
        waitText(bills, "余额充值");
    }

    @Test
    public void rechargeRefusedWhenBalanceIsShort() {
        Map<String, Object> u = newUser("13900030002");
        // A balance of 1.0 is too little for the option chosen, so the recharge is refused and no
        // coins are added.
        u.put("balance", 1.0);
        login("13900030002", "abc123");
        RechargeFBActivity recharge = start(RechargeFBActivity.class);
        TestSupport.waitUntil(() -> ((ListView) recharge.findViewById(R.id.lv_list)).getAdapter() != null);
        tap(recharge, R.id.rly_parent2);
        tap(recharge, R.id.play_fb);
        TestSupport.waitUntil(() -> "余额不足".equals(toast()));
        assertEquals(0, ((Number) u.get("f_coin")).intValue());
    }

    @Test
    public void weChatPayStaysUnpaid() {
        Map<String, Object> u = newUser("13900030003");
        login("13900030003", "abc123");
        RechargeFBActivity recharge = start(RechargeFBActivity.class);
        TestSupport.waitUntil(() -> ((ListView) recharge.findViewById(R.id.lv_list)).getAdapter() != null);
        // Paying without choosing the balance leaves the order unpaid, so its row stays unpaid and
        // no coins are added.
        tap(recharge, R.id.play_fb);
        TestSupport.waitUntil(() -> toast() != null && toast().startsWith("未支付"));
        assertEquals("unpaid", db().first("deposit_orders", "user_id", u.get("id")).get("state"));
        assertEquals(0, ((Number) u.get("f_coin")).intValue());
    }

    @Test
    public void withdrawCoinsToBalance() {
        Map<String, Object> u = newUser("13900030004");
        u.put("f_coin", 150);
        login("13900030004", "abc123");
        UserFBActivity wallet = start(UserFBActivity.class);
        TestSupport.waitUntil(() -> "150.0".equals(text(wallet, R.id.total_money_s)));
        tap(wallet, R.id.cash_RMB_s);
        CashActivity cash = follow(wallet, CashActivity.class);
        // Row 0 of the withdrawal list takes 100 coins: 150 becomes 50, and the balance goes from
        // 100.0 to 110.0.
        tapRow(cash.findViewById(R.id.lv_body), 0, R.id.fb_money);
        TestSupport.waitUntil(() -> "成功".equals(toast()));
        assertEquals(50, ((Number) u.get("f_coin")).intValue());
        assertEquals(110.0, ((Number) u.get("balance")).doubleValue(), 0.001);
    }

    private static FMBDetailsV4Activity giftPopupOnPost(String post) {
        // The post id is passed as a String extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FMBDetailsV4Activity.class).putExtra("id", post);
        FMBDetailsV4Activity detail = start(FMBDetailsV4Activity.class, intent);
        waitText(detail, "夕阳下的老街");
        // iv_collect opens the gift popup, and the first gift shows a price of 10FB.
        tap(detail, R.id.iv_collect);
        TestSupport.waitUntil(() -> popup().contains("需付 10FB"));
        return detail;
    }

    @Test
    public void sendGiftOnPostWithCoins() {
        Map<String, Object> u = newUser("13900030006");
        u.put("f_coin", 100);
        login("13900030006", "abc123");
        start(UserFBActivity.class);
        // Waits until the wallet screen has stored 100 under "fb" in the local config, before the
        // gift popup opens.
        TestSupport.waitUntil(() -> FMWession.getConfigInt(RuntimeEnvironment.getApplication(), "fb") == 100);
        giftPopupOnPost("203");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.send_gift_s).performClick();
        TestSupport.waitUntil(() -> "打赏成功".equals(toast()));
        // The 10 FB gift is paid from the coins, so 100 becomes 90, and a gift record is written.
        assertEquals(90, ((Number) u.get("f_coin")).intValue());
        assertNotNull(db().first("gift_records", "from_user_id", u.get("id")));
    }

    @Test
    public void sendGiftPayingTheShortfallFromBalance() {
        Map<String, Object> u = newUser("13900030007");
        login("13900030007", "abc123");
        UserAssetActivity asset = start(UserAssetActivity.class);
        TestSupport.waitUntil(() -> "100.0".equals(text(asset, R.id.tv_balance)));
        FMBDetailsV4Activity detail = giftPopupOnPost("203");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.send_gift_s).performClick();
        // With no coins, the gift goes to a payment screen for the shortfall.
        PlayGiftActivity pay = follow(detail, PlayGiftActivity.class);
        // The 10 FB shortfall costs 1.0 in cash.
        assertEquals("¥ 1.0元", text(pay, R.id.playtotalmoney));
        tap(pay, R.id.rly_parent2);
        tap(pay, R.id.play_fb);
        TestSupport.waitUntil(pay::isFinishing);
        assertEquals("打赏成功", toast());
        // Paid from the balance, 100.0 becomes 99.0, and the coins stay at 0.
        assertEquals(99.0, ((Number) u.get("balance")).doubleValue(), 0.001);
        assertEquals(0, ((Number) u.get("f_coin")).intValue());
    }

    @Test
    public void aNineDigitGiftCountIsNotPricedWrong() {
        Map<String, Object> u = newUser("13900030008");
        login("13900030008", "abc123");
        giftPopupOnPost("203");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // btn_4 opens the field for typing a gift count.
        popup.findViewById(R.id.btn_4).performClick();
        ((android.widget.EditText) popup.findViewById(R.id.ed_num_g)).setText("999999999");
        popup.findViewById(R.id.send_gift_g).performClick();
        // A nine-digit count is refused at once with a toast, and no gift record is written.
        assertEquals("数量过大，请重新输入", toast());
        assertNull(db().first("gift_records", "from_user_id", u.get("id")));
    }

    @Test
    public void giftsReceivedAndMyGifts() {
        login("13800000002", "abc123");
        MessageGiftActivity received = start(MessageGiftActivity.class);
        waitText(received, "跑步的小蜜");
        MeGiftActivity mine = start(MeGiftActivity.class);
        // The total must be a whole number without a leading zero, at least 1.
        TestSupport.waitUntil(() -> text(mine, R.id.total_gift_s).matches("礼物总数[1-9]\\d*"));
    }

    @Test
    public void myGiftsHideTheEmptyHintOnATabWithGifts() {
        Map<String, Object> u = newUser("13900030006");
        // One record of 2 gifts worth 20 coins, sent from user 1 and already read, dated ten days
        // back (10 × 86,400,000 ms).
        db().insert("gift_records", UserCentreTest.row("from_user_id", 1, "to_user_id", u.get("id"), "bill_id", 0, "gift_id", 1,
                "gift_num", 2, "f_currency", 20, "read_flag", 1, "create_time", System.currentTimeMillis() - 10 * 86400000L));
        login("13900030006", "abc123");
        MeGiftActivity mine = start(MeGiftActivity.class);
        // On the first tab the total already reads 2 while the empty hint is still shown.
        TestSupport.waitUntil(() -> "礼物总数2".equals(text(mine, R.id.total_gift_s))
                && mine.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        tap(mine, R.id.total_m_s);
        ListView gifts = mine.findViewById(R.id.lv_bodr_s);
        // The total_m_s tab lists the one record.
        TestSupport.waitUntil(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, gifts.getVisibility());
        // With a row in the list, that tab hides the empty hint.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_hint).getVisibility());
    }

    @Test
    public void assetsAndPlayRecords() {
        Map<String, Object> u = newUser("13900030005");
        // Two coin bills, a 60-coin recharge and then a 10-coin rose gift leaving 50, so both
        // titles appear in the records.
        db().insert("fcoin_bills", UserCentreTest.row("user_id", u.get("id"), "fcion", 60, "rest_fcion", 60, "log_type", 1,
                "consume_type", 1, "title", "余额充值", "create_time", 1L));
        db().insert("fcoin_bills", UserCentreTest.row("user_id", u.get("id"), "fcion", 10, "rest_fcion", 50, "log_type", 3,
                "consume_type", 2, "title", "赠送玫瑰", "create_time", 2L));
        login("13900030005", "abc123");
        UserAssetActivity asset = start(UserAssetActivity.class);
        TestSupport.waitUntil(() -> "100.0".equals(text(asset, R.id.tv_balance)));
        tap(asset, R.id.rl_pay);
        PlayRecordActivity records = follow(asset, PlayRecordActivity.class);
        waitText(records, "赠送玫瑰");
        waitText(records, "余额充值");
        // The record screen's pager has two pages.
        assertEquals(2, ((android.support.v4.view.ViewPager) records.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
