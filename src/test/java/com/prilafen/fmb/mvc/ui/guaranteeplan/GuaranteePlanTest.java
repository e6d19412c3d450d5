/*
 * Checks the list of the user's guarantee plans and the web page for joining a plan. The page's
 * JavaScript bridge is registered on the WebView under the name "android". The tests fetch that
 * bridge from Robolectric's shadow WebView and call its methods by reflection, standing in for
 * calls the page would make. The tests cover a paid join that fails for lack of WeChat, a reload,
 * and the page sending a signed-out visitor to the login screen.
 */
package com.prilafen.fmb.mvc.ui.guaranteeplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.insurance.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My guarantee plans, and joining one through its web page. */
// A tall screen, so that every row of the lists is laid out.
@Config(qualifiers = "w360dp-h2400dp")
@RunWith(RobolectricTestRunner.class)
public class GuaranteePlanTest {

    /**
     * Each test starts signed in as user 1; the guest test signs out again itself.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        Screens.login(1);
    }

    /**
     * Returns the object the screen added as a JavaScript interface under the name "android".
     */
    private static Object bridge(GuaranteeBrowserActivity page) {
        WebView web = (WebView) page.findViewById(R.id.refresh_web_view);
        return shadowOf(web).getJavascriptInterface("android");
    }

    /**
     * Callers pass either no argument or a single String argument; the lookup handles only those
     * two shapes. setAccessible lets invoke reach the method even when the bridge's class is not
     * public.
     */
    private static void call(Object bridge, String method, String... args) throws Exception {
        java.lang.reflect.Method m = args.length == 0 ? bridge.getClass().getMethod(method)
                : bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        TestSupport.waitUntil(() -> true);
    }

    @Test
    public void listsMyPlansAndJoinsOneThroughItsPage() throws Exception {
        UserGuaranteeActivity mine = Screens.open(UserGuaranteeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserGuaranteeActivity.class));
        // The wait holds until the plan's name is shown. The plan number and the donated-amount
        // label must show at the same moment.
        Screens.waitFor(mine, "抗癌互助计划");
        assertTrue(Screens.shows(mine, "KA001-000123"));
        assertTrue(Screens.shows(mine, "已捐助(元)"));
        Screens.tap(mine, R.id.iv_rigth);
        GuaranteeBrowserActivity page = Screens.next(mine, GuaranteeBrowserActivity.class);
        WebView web = (WebView) page.findViewById(R.id.refresh_web_view);
        // The page URL has to end with the plan page, the signed-in token and share_user_id 1,
        // which matches user 1.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("guarantee_plan.html?token=ins-token-1&share_user_id=1"));
        Object bridge = bridge(page);
        // The page's payment call is a JSON order: a trade number, a description and a total_fee
        // of "9".
        call(bridge, "platformPay", "{\"out_trade_no\":\"EH12U1\",\"body\":\"女性健康互助计划\",\"total_fee\":\"9\"}");
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no WeChat app in the test environment, the payment ends in the "not paid" toast
        // instead of opening a payment.
        assertEquals("未支付：没有可用的微信", ShadowToast.getTextOfLatestToast());
        // The no-argument loadUrl has to leave the plan page as the last URL loaded.
        call(bridge, "loadUrl");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("guarantee_plan.html"));
    }

    @Test
    public void pageSendsAGuestToLogIn() throws Exception {
        // With no session, the page is opened with an empty token and share_user_id 0.
        Screens.logout();
        GuaranteeBrowserActivity page = Screens.open(GuaranteeBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuaranteeBrowserActivity.class)
                        .putExtra("url", RuntimeEnvironment.getApplication().getString(R.string.html5_guarantee_plan)
                                + "?token=&share_user_id=0"));
        Object bridge = bridge(page);
        // The bridge's login call has to finish the page and start Login2Activity.
        call(bridge, "login");
        TestSupport.waitUntil(page::isFinishing);
        assertEquals("com.prilafen.fmb.mvc.ui.login.Login2Activity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
