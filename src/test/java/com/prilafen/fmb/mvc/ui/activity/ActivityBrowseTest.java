package com.prilafen.fmb.mvc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.MainFrameActivity;
import com.prilafen.fmb.mvc.ui.activity.fragment.ActivityFragmentView;
import com.prilafen.fmb.mvc.widget.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The activities tab lists activities by city, type and time; a city is chosen from the city list. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBrowseTest {

    @Test
    public void browseByCityTypeAndTime() {
        Ui.login(1);
        MainFrameActivity main = Ui.start(MainFrameActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
        Ui.tap(main.findViewById(R.id.tab_activity));
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivityFragmentView) tab = f.getView();
        }
        ListView list = tab.findViewById(R.id.lv);
        Ui.waitRow(list, "城市摄影大赛");

        // city: the city screen lists the cities with activities; picking one filters the tab
        Ui.tap(tab.findViewById(R.id.tv_activity_city));
        SelectCityActivity cities = Ui.follow(main, SelectCityActivity.class);
        Ui.tapRow((ListView) cities.findViewById(R.id.refresh_lv), "杭州");
        assertTrue(cities.isFinishing());
        TestSupport.waitUntil(() -> Ui.row(list, "城市摄影大赛") < 0);
        assertEquals("杭州", ((TextView) tab.findViewById(R.id.tv_activity_city)).getText().toString());
        Ui.waitRow(list, "周末滨江夜跑");

        // type: the type popup lists the types; 聚会 leaves the party only
        Ui.tap(tab.findViewById(R.id.tv_activity_all2));
        Ui.tap(main, "聚会");
        TestSupport.waitUntil(() -> Ui.row(list, "周末滨江夜跑") < 0);
        Ui.waitRow(list, "老友烧烤聚会");

        // time state: 报名中 (sign-up open) drops the party, which is over
        Ui.tap(tab.findViewById(R.id.tv_activity_sign));
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void chooseACityBySearchIndexBarAndLocation() {
        Ui.login(1);
        SelectCityActivity cities = Ui.start(SelectCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("type", 1));
        Ui.see(cities, "当前：定位失败");
        ListView list = cities.findViewById(R.id.refresh_lv);
        Ui.waitRow(list, "上海");
        // the index bar: touching S shows the letter over the list
        SideBar bar = cities.findViewById(R.id.sidrbar);
        float y = bar.getHeight() * (Arrays.asList(SideBar.letters).indexOf("S") + 0.5f) / SideBar.letters.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", ((TextView) cities.findViewById(R.id.dialog)).getText().toString());
        // search: typing part of a name lists the matching cities
        Ui.tap(cities.findViewById(R.id.rl_search));
        Ui.type(Ui.popup(R.id.ed_keywored), "上");
        Ui.tapRow((ListView) Ui.popup(R.id.lv_search), "上海");
        assertTrue(cities.isFinishing());
    }
}
