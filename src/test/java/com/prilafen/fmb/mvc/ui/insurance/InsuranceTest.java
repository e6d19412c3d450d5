/*
 * Robolectric tests that drive the insurance screens end to end against the in-process test
 * server, whose insure_bills rows the tests read to see what each order left behind. Each test
 * opens a screen with an explicit intent through Screens.open, waits for text the server's answer
 * puts on it, taps views by id or by shown text, and follows the screen it started with
 * Screens.next. setUp signs user 1 in before every test, so user 1 shows up in share links and
 * circle membership; tests needing another user or a guest switch afterwards. Checks combine the
 * newest order row, toasts, dialogs and the last WeChat share captured by ShareSDK.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.insurance.details.InsuranceSpacificActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;

/** Insurance: products, policies (fill, pay, buy for another), my policies, join from a circle, share. */
// A tall screen, so that every row of the lists is laid out.
@Config(qualifiers = "w360dp-h2400dp")
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    /**
     * Order rows of the server's insure_bills table; tests read it after an order is placed and
     * expect the new order at its end, and compare its size before and after a refused submit.
     */
    private List<Map<String, Object>> bills;

    @Before
    public void setUp() {
        // Bound before signing in, so every test sees the same table whatever user it acts as.
        bills = TestSupport.server().store.rows("insure_bills");
        // Screens.login also clears broadcast listeners that earlier tests in this JVM left, then
        // gives user 1 a token the server accepts.
        Screens.login(1);
    }

    /**
     * Explicit intent in the Robolectric application; callers chain the extras the screen reads.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Sets the text directly, without key events; the id must name an EditText or the cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The newest order the stand-in holds. */
    private Map<String, Object> lastBill() {
        // Newest means last appended; on an empty table size() - 1 is -1 and get throws.
        return bills.get(bills.size() - 1);
    }

    @Test
    public void browsesProductsOpensOneAndSharesIt() {
        // The list screen needs both extras; the values are passed as they are, unchanged.
        InsuranceListActivity list = Screens.open(InsuranceListActivity.class,
                intent(InsuranceListActivity.class).putExtra("isFree", "-1").putExtra("params", ""));
        // The list arrives after the first layout, because Screens.open holds the request queue
        // during setup, so the row must be waited for before tapping it.
        Screens.waitFor(list, "医美安心险");
        Screens.tapRow(list, "医美安心险");
        InsuranceDetailsActivity details = Screens.next(list, InsuranceDetailsActivity.class);
        Screens.waitFor(details, "医美手术意外及并发症保障");
        // The top-right icon opens the share popup, whose WeChat entry shares the product page.
        Screens.tap(details, R.id.iv_rigth);
        Screens.popup().findViewById(R.id.tv_wechat).performClick();
        String url = ShareSDK.getPlatform(details, "Wechat").getLastShared().getUrl();
        // uid=1 comes from the user signed in by setUp and id=3 from the product opened in the
        // list.
        assertTrue(url, url.contains("type=20&id=3&uid=1"));
    }

    /** Picks the order's three choices, fills the slip it opens and places the order there. */
    private static GuaranteeSlipActivity placeOrder(InsuranceOrderDetailsActivity order, String... choices) {
        // Each choice is found as the first shown text view holding it, so a choice must be unique
        // on the screen.
        for (String choice : choices) {
            Screens.find(order.getWindow().getDecorView(), choice).performClick();
            // Same settle step Screens.tap takes after a click, so the next choice sees the screen
            // updated.
            TestSupport.waitUntil(() -> true);
        }
        // The summary joins the choices with single spaces in the given order, e.g. "已选：1年 18-60岁
        // 基础保障计划", so callers must pass them as the screen lists them.
        Screens.waitFor(order, "已选：" + String.join(" ", choices));
        Screens.tap(order, R.id.bt_scheme);

        GuaranteeSlipActivity slip = Screens.next(order, GuaranteeSlipActivity.class);
        type(slip, R.id.et_person, "林小雨");
        type(slip, R.id.et_identity, "110101199003071234");
        type(slip, R.id.et_email, "xiaoyu@example.com");
        Screens.tap(slip, R.id.iv_agreement);
        // Opening the date field shows a picker dialog, and its submit button sets the date; the
        // form needs it before the order button.
        Screens.tap(slip, R.id.tv_date);
        Screens.dialog().findViewById(R.id.btnSubmit).performClick();
        Screens.tap(slip, R.id.buttom);

        // peekNextStartedActivity leaves the intent in place, so callers can still take it with
        // getNextStartedActivity or Screens.next.
        TestSupport.waitUntil(() -> shadowOf(slip).peekNextStartedActivity() != null);
        return slip;
    }

    @Test
    public void fillsAPolicyAndPaysUnpaid() {
        InsuranceOrderDetailsActivity order = Screens.open(InsuranceOrderDetailsActivity.class,
                intent(InsuranceOrderDetailsActivity.class).putExtra("title", "女性安心意外险").putExtra("id", 1));
        Screens.waitFor(order, "基础保障计划");
        GuaranteeSlipActivity slip = placeOrder(order, "1年", "18-60岁", "基础保障计划");
        // the order is kept unpaid, and the pay screen opens on it
        assertEquals("林小雨", lastBill().get("applicant"));
        // State 0 is the unpaid state the order stays in until payment.
        assertEquals(0, ((Number) lastBill().get("state")).intValue());
        // Takes the intent off the slip's started list; it carries the order number the pay screen
        // confirms.
        Intent pay = shadowOf(slip).getNextStartedActivity();
        assertEquals(String.valueOf(lastBill().get("order_num")), pay.getStringExtra("orderNum"));
        OrderConfirmActivity confirm = Screens.open(OrderConfirmActivity.class, pay);
        assertTrue(Screens.shows(confirm, "￥99.0"));
        // Selecting a pay method first avoids the "请选择支付方式" dialog checked in
        // orderChoicesAndPayMethodAreRequired.
        Screens.tap(confirm, R.id.iv_select);
        Screens.tap(confirm, R.id.bt_pay);
        TestSupport.waitUntil(confirm::isFinishing);
        // No WeChat app is available under Robolectric, so payment ends with this toast and the
        // order stays at state 0.
        assertEquals("未支付：没有可用的微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Number) lastBill().get("state")).intValue());
    }

    @Test
    public void policyFormRefusesEmptyFieldsAndUnreadTerms() {
        // Product 2 is wrapped in the entity the slip reads from its "info" extra, skipping the
        // order screen.
        Map<String, Object> product = TestSupport.server().store.first("insure_products", "id", 2);
        GuaranteeSlipActivity slip = Screens.open(GuaranteeSlipActivity.class, intent(GuaranteeSlipActivity.class)
                .putExtra("id", 2).putExtra("info", new com.prilafen.fmb.mvc.api.data.InsuranceListEntity(
                        new org.json.JSONObject(product))));
        // Taken before any submit, so no order may appear across all three refusals.
        int before = bills.size();
        // Checks run in order: name first, then the ID number, then the terms; each refusal stops
        // at its own dialog.
        Screens.tap(slip, R.id.buttom);
        assertTrue(Screens.dialogSays("请输入投保人姓名"));
        type(slip, R.id.et_person, "林小雨");
        // A 10-digit number is refused; the 18-digit one typed next passes, so the terms check
        // comes up.
        type(slip, R.id.et_identity, "1101011990");
        Screens.tap(slip, R.id.buttom);
        assertTrue(Screens.dialogSays("身份证号码不正确"));
        type(slip, R.id.et_identity, "110101199003071234");
        Screens.tap(slip, R.id.buttom);
        assertTrue(Screens.dialogSays("请阅读并同意条款"));
        assertEquals(before, bills.size());
    }

    @Test
    public void freePolicyGoesStraightToItsDetails() {
        Map<String, Object> product = TestSupport.server().store.first("insure_products", "id", 2);
        // Product 2 is opened the same way as in the previous test, but this time every field is
        // filled and the order is submitted.
        GuaranteeSlipActivity slip = Screens.open(GuaranteeSlipActivity.class, intent(GuaranteeSlipActivity.class)
                .putExtra("id", 2).putExtra("info", new com.prilafen.fmb.mvc.api.data.InsuranceListEntity(
                        new org.json.JSONObject(product))));
        type(slip, R.id.et_person, "林小雨");
        type(slip, R.id.et_identity, "110101199003071234");
        type(slip, R.id.et_email, "xiaoyu@example.com");
        Screens.tap(slip, R.id.iv_agreement);
        Screens.tap(slip, R.id.tv_date);
        Screens.dialog().findViewById(R.id.btnSubmit).performClick();
        Screens.tap(slip, R.id.buttom);
        // For this product the slip closes itself instead of opening the pay screen.
        TestSupport.waitUntil(slip::isFinishing);
        UserInsuranceDetailsActivity details = Screens.next(slip, UserInsuranceDetailsActivity.class);
        // The details screen shows the new order's number, which links it to the row just written.
        Screens.waitFor(details, String.valueOf(lastBill().get("order_num")));
        // State 1 here, against 0 for orders that go to the pay screen.
        assertEquals(1, ((Number) lastBill().get("state")).intValue());
    }

    @Test
    public void orderChoicesAndPayMethodAreRequired() {
        InsuranceOrderDetailsActivity order = Screens.open(InsuranceOrderDetailsActivity.class,
                intent(InsuranceOrderDetailsActivity.class).putExtra("title", "女性安心意外险").putExtra("id", 1));
        Screens.waitFor(order, "基础保障计划");
        // With no choices made, the first missing one, the coverage period, is reported and no
        // screen starts.
        Screens.tap(order, R.id.bt_scheme);
        assertEquals("请选择保障期限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());

        // The pay screen is opened directly with the extras it needs, so no order has to be placed
        // first.
        OrderConfirmActivity confirm = Screens.open(OrderConfirmActivity.class, intent(OrderConfirmActivity.class)
                .putExtra("money", "99.0").putExtra("orderNum", "201612051200000002").putExtra("title", "女性安心意外险"));
        Screens.tap(confirm, R.id.bt_pay);
        assertTrue(Screens.dialogSays("请选择支付方式"));
        // A refused pay keeps the screen open; the paid-for path in fillsAPolicyAndPaysUnpaid
        // finishes it.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void buysForSomeoneElseAndSharesTheRequest() {
        // Unlike other screens, this one takes its id and type as strings.
        InsuranceAddCircleActivity join = Screens.open(InsuranceAddCircleActivity.class, intent(InsuranceAddCircleActivity.class)
                .putExtra("desc", "持有「女性安心意外险」即可加入").putExtra("id", "1").putExtra("type", "0"));
        Screens.waitFor(join, "￥99.00");
        // The "for someone else" row opens the help-request form instead of the order screen.
        Screens.tap(join, R.id.rl_ta);
        InsuranceHelpActivity help = Screens.next(join, InsuranceHelpActivity.class);
        type(help, R.id.et_person, "林小雨");
        type(help, R.id.et_identity, "110101199003071234");
        type(help, R.id.ed_text, "帮我买一份吧");
        Screens.tap(help, R.id.buttom);
        // Waits for the order row carrying the typed message, since the share popup only follows
        // the server's answer.
        TestSupport.waitUntil(() -> "帮我买一份吧".equals(lastBill().get("seek_hple")));
        TestSupport.waitUntil(Screens::popupShowing);
        Screens.popup().findViewById(R.id.tv_wechat).performClick();
        // Such a request order is kept at state 5, not at the 0 of an order placed for oneself.
        assertEquals(5, ((Number) lastBill().get("state")).intValue());
        String url = ShareSDK.getPlatform(help, "Wechat").getLastShared().getUrl();
        // The shared link points at the new order's number, not at the product id.
        assertTrue(url, url.contains("type=21&id=" + lastBill().get("order_num")));
    }

    @Test
    public void listsMyPoliciesWithDetailAndInsuredPersons() {
        // No extras: the screen lists the orders of the signed-in user 1.
        UserInsuranceListActivity mine = Screens.open(UserInsuranceListActivity.class, intent(UserInsuranceListActivity.class));
        Screens.waitFor(mine, "201612010930000001");
        // "待支付" marks an order still waiting for payment.
        assertTrue(Screens.shows(mine, "待支付"));
        Screens.tapRow(mine, "201612010930000001");
        UserInsuranceDetailsActivity details = Screens.next(mine, UserInsuranceDetailsActivity.class);
        Screens.waitFor(details, "百万航空意外险");
        // The person button opens the people on the policy, with the policyholder and the insured
        // both listed.
        Screens.tap(details, R.id.bt_person);
        InsurancePersonListActivity persons = Screens.next(details, InsurancePersonListActivity.class);
        Screens.waitFor(persons, "林小雨");
        assertTrue(Screens.shows(persons, "投保人"));
        assertTrue(Screens.shows(persons, "被保人"));
    }

    @Test
    public void noPoliciesOffersTheProducts() {
        // User 3 holds no orders, so the empty state with its link to products shows.
        Screens.login(3);
        UserInsuranceListActivity mine = Screens.open(UserInsuranceListActivity.class, intent(UserInsuranceListActivity.class));
        Screens.waitFor(mine, "您还没有保险");
        // The link is matched by its text because it is located by what it shows rather than by
        // id.
        Screens.find(mine.getWindow().getDecorView(), "去看看推荐的保险").performClick();
        InsuranceListActivity list = Screens.next(mine, InsuranceListActivity.class);
        Screens.waitFor(list, "女性安心意外险");
    }

    @Test
    public void joinsAPlanOrInsuranceFromACircle() {
        // a circle whose members must hold an insurance: joining it goes through that insurance
        CircleSpacificActivity circle = Screens.open(CircleSpacificActivity.class,
                intent(CircleSpacificActivity.class).putExtra("id", "104").putExtra("desc", ""));
        Screens.waitFor(circle, "宝妈安心群");
        // For both circles the join button opens the insurance screen instead of joining at once.
        Screens.tap(circle, R.id.tv_attention);
        InsuranceAddCircleActivity insurance = Screens.next(circle, InsuranceAddCircleActivity.class);
        Screens.waitFor(insurance, "￥99.00");
        assertTrue(Screens.shows(insurance, "持有「女性安心意外险」即可加入"));
        // Choosing to buy for oneself leads to the order screen of the required insurance.
        Screens.tap(insurance, R.id.rl_self);
        InsuranceOrderDetailsActivity order = Screens.next(insurance, InsuranceOrderDetailsActivity.class);
        Screens.waitFor(order, "基础保障计划");

        // one whose members join a mutual-aid plan: 立即加入 opens the plan's details
        CircleSpacificActivity planCircle = Screens.open(CircleSpacificActivity.class,
                intent(CircleSpacificActivity.class).putExtra("id", "105").putExtra("desc", ""));
        Screens.waitFor(planCircle, "抗癌互助社");
        Screens.tap(planCircle, R.id.tv_attention);
        InsuranceAddCircleActivity plan = Screens.next(planCircle, InsuranceAddCircleActivity.class);
        // A plan shows its first prepayment and its observation period instead of a price.
        Screens.waitFor(plan, "首次预付10元");
        assertTrue(Screens.shows(plan, "观察期：180天"));
        Screens.tap(plan, R.id.rl_self);
        InsuranceOrderDetailsActivity details = Screens.next(plan, InsuranceOrderDetailsActivity.class);
        Screens.waitFor(details, "￥10.0");
        assertEquals("抗癌互助计划", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        // the slip places the plan's order at its first payment, kept unpaid
        placeOrder(details, "1年", "18-50岁", "确诊癌症可获30万互助金");
        assertEquals(11, ((Number) lastBill().get("insure_id")).intValue());
        // A delta of 0 demands exactly 10.0.
        assertEquals(10.0, ((Number) lastBill().get("indent_price")).doubleValue(), 0);
        assertEquals(0, ((Number) lastBill().get("state")).intValue());
        // it is listed in 我的保险 and opens there, to be paid, like a product's order
        UserInsuranceListActivity mine = Screens.open(UserInsuranceListActivity.class, intent(UserInsuranceListActivity.class));
        Screens.waitFor(mine, "抗癌互助计划");
        Screens.tapRow(mine, "抗癌互助计划");
        // Tapping an unpaid order's row opens the pay screen at its price.
        assertTrue(Screens.shows(Screens.next(mine, OrderConfirmActivity.class), "￥10.0"));
    }

    @Test
    public void sharesAPolicyQrCode() {
        SelectShareInsuranceListActivity share = Screens.open(SelectShareInsuranceListActivity.class,
                intent(SelectShareInsuranceListActivity.class));
        Screens.waitFor(share, "百万航空意外险");
        // The list leaves out order 201612051200000002 while showing the policy above.
        assertFalse(Screens.shows(share, "201612051200000002"));
        Screens.tapRow(share, "百万航空意外险");
        TestSupport.waitUntil(Screens::popupShowing);
        Screens.popup().findViewById(R.id.tv_wechat).performClick();
        String logo = ShareSDK.getPlatform(share, "Wechat").getLastShared().getImageUrl();
        // The shared QR image must carry a non-empty image URL.
        assertFalse(logo == null || logo.isEmpty());
    }

    @Test
    public void screensNothingOpensWorkByIntent() {
        // Screens no other flow here reaches are opened straight from an intent to check they
        // render.
        InsuranceHelpSucceedActivity done = Screens.open(InsuranceHelpSucceedActivity.class, intent(InsuranceHelpSucceedActivity.class));
        assertTrue(Screens.shows(done, "代购"));

        InsuranceSpacificActivity page = Screens.open(InsuranceSpacificActivity.class,
                intent(InsuranceSpacificActivity.class).putExtra("id", "101").putExtra("desc", ""));
        // id 101 opens a circle page, shown by its name.
        Screens.waitFor(page, "城市跑团");

        InsuranceListActivity host = Screens.open(InsuranceListActivity.class,
                intent(InsuranceListActivity.class).putExtra("isFree", "-1").putExtra("params", ""));
        InsuranceFragment search = new InsuranceFragment();
        // The search fragment is added over the list screen's content, so the host's query button
        // and the fragment's views share one window.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        TestSupport.waitUntil(() -> Screens.find(search.getView(), "年龄") != null);
        ((android.view.View) Screens.find(search.getView(), "年龄").getParent()).performClick();
        TestSupport.waitUntil(() -> Screens.popupShowing() && Screens.find(Screens.popup(), "18-30岁") != null);
        ((android.view.View) Screens.find(Screens.popup(), "18-30岁").getParent()).performClick();
        // Closing the popup keeps the chosen age, which the next wait checks on the fragment.
        Screens.popup().findViewById(R.id.other_cancel).performClick();
        TestSupport.waitUntil(() -> Screens.find(search.getView(), "18-30岁") != null);
        Screens.tap(host, R.id.bt_insurance_query);
        Intent query = shadowOf(host).getNextStartedActivity();
        // The query passes the chosen age as params, exactly "A11," with its trailing comma.
        assertEquals("A11,", query.getStringExtra("params"));
    }

    @Test
    public void addCircleInTheHeaderJoinsIt() {
        InsuranceSpacificActivity page = Screens.open(InsuranceSpacificActivity.class,
                intent(InsuranceSpacificActivity.class).putExtra("id", "102").putExtra("desc", ""));
        // "成员 1" shows the page loaded with one member before the join.
        Screens.waitFor(page, "成员 1");
        Screens.tap(page, R.id.tv_add_circle);
        // Joining is confirmed by user 1's row in circle_members for circle 102, not by anything
        // on screen.
        TestSupport.waitUntil(() -> TestSupport.server().store.find("circle_members", "circle_id", 102).stream()
                .anyMatch(m -> ((Number) m.get("user_id")).intValue() == 1));
    }

    @Test
    public void refusedOrderIsNotKept() {
        // Signed out, the submit goes out without a session the server accepts.
        Screens.logout();
        Map<String, Object> product = TestSupport.server().store.first("insure_products", "id", 2);
        GuaranteeSlipActivity slip = Screens.open(GuaranteeSlipActivity.class, intent(GuaranteeSlipActivity.class)
                .putExtra("id", 2).putExtra("info", new com.prilafen.fmb.mvc.api.data.InsuranceListEntity(
                        new org.json.JSONObject(product))));
        int before = bills.size();
        type(slip, R.id.et_person, "林小雨");
        type(slip, R.id.et_identity, "110101199003071234");
        type(slip, R.id.et_email, "xiaoyu@example.com");
        Screens.tap(slip, R.id.iv_agreement);
        Screens.tap(slip, R.id.tv_date);
        Screens.dialog().findViewById(R.id.btnSubmit).performClick();
        Screens.tap(slip, R.id.buttom);
        // the stand-in refuses a guest's order: nothing is kept and the form stays
        long answered = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(before, bills.size());
        assertFalse(slip.isFinishing());
        // No pay or details screen was started.
        assertNull(shadowOf(slip).getNextStartedActivity());
    }
}
