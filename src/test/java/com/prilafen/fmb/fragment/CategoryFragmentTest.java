/*
 * Drives the shop through fragments hosted by Host.show and through the product screens. A
 * category's product is opened and bought. Stock and FAQ rows seeded in the database are shown or
 * enforced, and orders are either refused or paid to the cent. The goods-category pager is checked
 * after its view is destroyed and after its fragment is removed, and the ranking shows masked
 * numbers with the user's place. buyNow seeds one product with one sku, logs in as user 1, and
 * carries the product to the buy screen with consignee 501 chosen.
 */
package com.prilafen.fmb.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.activity.BuyActivity;
import com.prilafen.fmb.activity.GoodsDetailActivity;
import com.prilafen.fmb.activity.LoginActivity;
import com.prilafen.fmb.activity.Old;
import com.prilafen.fmb.activity.PayActivity;
import com.prilafen.fmb.activity.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The shop's categories: a category's products, a product's page, and buying it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void aCategorysProductIsOpenedAndBought() {
        AppCompatActivity a = Host.show(new CategoryFragment(), new Bundle());
        Old.see(a, "理财金");
        Old.see(a, "数码");
        GridView grid = (GridView) a.findViewById(R.id.grid_view);
        // The grid fills only after its reply arrives, so the test waits for the single product
        // before clicking it.
        TestSupport.waitUntil(() -> grid.getCount() == 1);
        Old.see(grid, "蜜蜂保温杯");
        // performItemClick calls the grid's item listener for position 0, as a tap on the first
        // cell would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ProductDetailActivity p = Old.follow(a, ProductDetailActivity.class);
        Old.see(p, "买杯送理财收益");
        Old.see(p.findViewById(R.id.grid_layout_product_type), "6个月");
        Old.see(p.findViewById(R.id.text_view_product_detail_stock), "10");
        Old.tap(p, R.id.button_buy_now);
        // Without a login, buying is refused with a toast and the login screen is started instead.
        Old.waitToast("亲，要先登录哦~");
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        Old.login(1);
        // The plus button raises the quantity from 1 to 2, so the buy screen reads 数量：2 and its
        // invest field reads 1000.0.
        Old.tap(p, R.id.text_cart_item_plus);
        Old.tap(p, R.id.button_buy_now);
        BuyActivity buy = Old.follow(p, BuyActivity.class);
        Old.see(buy, "数量：2");
        assertEquals("1000.0", ((TextView) buy.findViewById(R.id.text_cart_item_invest)).getText().toString());
    }

    @Test
    public void categoriesAnsweredWhileTheScreenIsStoppedShowWhenItComesBack() {
        TestSupport.server();
        // The fragment is added to a plain activity the way Host.show does, but through the
        // controller, so the activity's lifecycle can be driven by hand.
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CategoryFragment()).commitNow();
        c.pause().stop();
        // The categories must already show while the activity is stopped.
        Old.see(c.get(), "数码");
        c.start().resume();
        // After start and resume, the category's products appear as well.
        Old.see(c.get(), "蜜蜂保温杯");
    }

    @Test
    public void aProductWithoutSkusIsOutOfStock() {
        // A product row with no sku rows at all.
        Old.db().insert("old_products", Old.row("id", 707, "product_name", "蜜蜂雨伞", "type_id", 9));
        Old.login(1);
        ProductDetailActivity p = Old.start(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product_id", 707));
        Old.tap(p, R.id.button_buy_now);
        Old.waitToast("库存不足");
    }

    @Test
    public void eachProductShowsItsOwnFaq() {
        Old.db().insert("old_products", Old.row("id", 707, "product_name", "蜜蜂雨伞", "type_id", 9));
        Old.db().insert("old_faqs", Old.row("id", 3, "product_id", 707, "question", "雨伞包邮吗？", "answer", "包邮。"));
        ProductDetailActivity p = Old.start(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product_id", 707));
        Old.tap(p, R.id.product_detail_tab_faq);
        // The first FAQ is numbered "1、" before its question.
        Old.see(p, "1、雨伞包邮吗？");
    }

    @Test
    public void anOrderTheServerRefusesSaysWhy() {
        Map<String, Object> sku = Old.row("id", 7081, "product_id", 708, "sku1_name", "1个月", "stock", 1, "invest_money", 100.0, "time_limit", 1);
        BuyActivity buy = buyNow(708, sku);
        // The same sku map already passed to Old.productWithSku now has stock 0 instead of 1,
        // after the buy screen opened with 1 in stock.
        sku.put("stock", 0);
        Old.tap(buy, R.id.button_buy_order);
        // The refusal is expected from the order reply and is shown as the stock toast.
        Old.waitToast("库存不足");
    }

    @Test
    public void aTotalWithCentsIsPaidToTheCent() {
        BuyActivity buy = buyNow(709, Old.row("id", 7091, "product_id", 709, "sku1_name", "1个月", "stock", 5, "invest_money", 19.99, "time_limit", 1));
        Old.tap(buy, R.id.button_buy_order);
        // peekNextStartedActivity waits for the pay screen without removing its intent, unlike
        // getNextStartedActivity.
        TestSupport.waitUntil(() -> Shadows.shadowOf(buy).peekNextStartedActivity() != null);
        // One unit at 19.99 must show as ￥19.99, with no rounding error in the cents.
        Old.see(Old.follow(buy, PayActivity.class), "￥19.99");
    }

    /** A product of this one sku, bought now from its page, to be sent to the user's first address. */
    private static BuyActivity buyNow(int id, Map<String, Object> sku) {
        Old.productWithSku(id, sku);
        Old.login(1);
        ProductDetailActivity p = Old.start(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailActivity.class).putExtra("product_id", id).putExtra("from_home_slider", true));
        // The sku's option must show before buy now is tapped.
        Old.see(p.findViewById(R.id.grid_layout_product_type), "1个月");
        Old.tap(p, R.id.button_buy_now);
        BuyActivity buy = Old.follow(p, BuyActivity.class);
        Old.tap(buy, R.id.layout_no_consignee);
        // The consignee screen is started for a result, and receiveResult answers it with
        // consignee 501 under BuyActivity.ACTIVITY_RESULT_CONSIGNEE, so no address screen has to
        // run.
        Intent ask = Shadows.shadowOf(buy).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(buy).receiveResult(ask, BuyActivity.ACTIVITY_RESULT_CONSIGNEE, new Intent().putExtra("consignee_id", 501));
        return buy;
    }

    @Test
    public void theGoodsCategoriesPageOpensAProductsPage() {
        Bundle args = new Bundle();
        args.putInt("type_id", 2);
        AppCompatActivity a = Host.show(new GoodsCategoryFragment(), args);
        Old.see(a, "数码");
        Old.later(600);
        Old.see(a, "蜜蜂蓝牙耳机");
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager);
        // type_id 2 is expected to select page 1 of the pager.
        assertEquals(1, pager.getCurrentItem());
        GridView grid = null;
        // The pager keeps more than one page as children, so the test searches for the page
        // showing the earphones and uses that page's grid.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Old.shows(pager.getChildAt(i), "蜜蜂蓝牙耳机")) grid = (GridView) pager.getChildAt(i).findViewById(R.id.grid_view);
        }
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        GoodsDetailActivity d = Old.follow(a, GoodsDetailActivity.class);
        Old.see(d, "投资即送耳机");
    }

    @Test
    public void theGoodsCategoriesPageIsRebuiltAfterItsViewWasDestroyed() {
        Bundle args = new Bundle();
        args.putInt("type_id", 1);
        GoodsCategoryFragment f = new GoodsCategoryFragment();
        AppCompatActivity a = Host.show(f, args);
        Old.see(a, "蜜蜂保温杯");
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the same fragment instance.
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        Old.see(a, "数码");
        // the pages come back with the view, showing their products again
        Old.see(a, "蜜蜂保温杯");
    }

    @Test
    public void theGoodsCategoriesPageLeftBeforeItsReplyOpensAgain() {
        Bundle args = new Bundle();
        args.putInt("type_id", 1);
        GoodsCategoryFragment f = new GoodsCategoryFragment();
        f.setArguments(args);
        AppCompatActivity a = Host.show(new Fragment(), new Bundle());
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The fragment is removed right after it is added, both with commitNow. A new instance
        // with the same arguments must still show the categories.
        a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        Old.see(Host.show(new GoodsCategoryFragment(), args), "理财金");
    }

    @Test
    public void theRankingListsTheBiggestSpendersAndTheUsersPlace() {
        Old.login(1);
        AppCompatActivity a = Host.show(new RankingFragment(), new Bundle());
        // Phone numbers are masked in the middle, so an 11-digit number such as 13800000002 shows
        // as 138****0002.
        Old.see(a.findViewById(R.id.list_view_ranking), "138****0002");
        // User 1 is logged in and is expected in second place.
        Old.see(a, "排名第2位");
    }
}
