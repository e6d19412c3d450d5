package com.prilafen.fmb.activity;

import android.support.v4.view.ViewPager;

import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The finance tab: a regular product's questions and answers, and its buying page. */
@RunWith(RobolectricTestRunner.class)
public class FinanceQAActivityTest {

    @Test
    public void theProductsAttributesAndQuestionsComeFromItsDocuments() {
        MainActivity main = Old.start(MainActivity.class);
        Old.tap(main, R.id.image_category);
        Old.see(main, "季季盈");
        Old.tap(main, R.id.more);
        FinanceQAActivity a = Old.follow(main, FinanceQAActivity.class);
        Old.see(a, "定期理财，到期还本付息");
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        Old.see(a, "定期产品到期前不能赎回。");
    }

    @Test
    public void buyingTheFirstProductShowsTheBalance() {
        Old.login(1);
        com.orhanobut.hawk.Hawk.put("hawk_user_account_result", new com.google.gson.Gson().fromJson(
                "{\"ret_code\":\"0\",\"result\":{\"balance\":1000.0}}", com.prilafen.fmb.bean.UserAccountResult.class));
        MainActivity main = Old.start(MainActivity.class);
        Old.tap(main, R.id.image_category);
        android.widget.AdapterView<?> flow = (android.widget.AdapterView<?>) main.findViewById(R.id.fancyCoverFlow);
        TestSupport.waitUntil(() -> flow.getCount() > 0);
        flow.setSelection(1073741823);
        Old.see(main, "蜜月宝");
        Old.tap(main, R.id.btn_buy);
        FinanceDetailActivity d = Old.follow(main, FinanceDetailActivity.class);
        Old.see(d, "账户余额：￥1000.0");
    }
}
