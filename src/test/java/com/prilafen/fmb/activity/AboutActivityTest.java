package com.prilafen.fmb.activity;

import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "About us" from the "me" tab shows the company's introduction from the server. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheCompanyAndItsFounders() {
        MainActivity main = Old.start(MainActivity.class);
        Old.tap(main, R.id.image_me);
        Old.tap(main, R.id.about);
        AboutActivity a = Old.follow(main, AboutActivity.class);
        Old.see(a, "女性理财社区");
        Old.see(a, "创始团队");
    }
}
