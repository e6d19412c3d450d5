/*
 * Shows a full-screen splash page with one of four randomly chosen backgrounds, then opens the
 * main frame page and closes itself. The hand-off happens either when the start area is tapped or
 * automatically three seconds after creation. Both paths use the same skip helper followed by
 * finish(), and the delayed task checks isFinishing() so that an earlier tap does not open the
 * main page a second time.
 */
package com.prilafen.fmb.mvc.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BaseActivity;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;
import com.prilafen.fmb.mvc.utils.UISkipUtils;

import java.util.Random;

/**
 * 描述:百变星君（首页随机页）
 */

public class RandomActivity extends BaseActivity {

    CountDownButtonHelper helper;
    private ImageView iv_ranndom;
    private TextView bt_start;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this page so the random background fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_random);
        iv_ranndom = (ImageView) findViewById(R.id.iv_ranndom);
        bt_start = (TextView) findViewById(R.id.bt_start);

        // The whole rl_start container acts as the skip control, not only the bt_start text inside
        // it. Finishing here removes the splash so that Back from the main page does not return to
        // it.
        findViewById(R.id.rl_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISkipUtils.startMainFrameActivity(RandomActivity.this);
                finish();
            }
        });

        Random random = new Random();
        // nextInt(4) returns a value from 0 to 3, so each call picks one of bg_random_0 to
        // bg_random_3; for example, a draw of 2 sets bg_random_2 as the image background.
        int i = random.nextInt(4);
        switch (i) {
            case 0:
                iv_ranndom.setBackgroundResource(R.drawable.bg_random_0);
                break;
            case 1:
                iv_ranndom.setBackgroundResource(R.drawable.bg_random_1);
                break;
            case 2:
                iv_ranndom.setBackgroundResource(R.drawable.bg_random_2);
                break;
            case 3:
                iv_ranndom.setBackgroundResource(R.drawable.bg_random_3);
                break;
            case 4:
                iv_ranndom.setBackgroundResource(R.drawable.bg_random_4);
                break;
            case 5:
                iv_ranndom.setBackgroundResource(R.drawable.bg_random_5);
                break;
            case 6:
                iv_ranndom.setBackgroundResource(R.drawable.bg_random_6);
                break;
            case 7:
                iv_ranndom.setBackgroundResource(R.drawable.bg_random_7);
                break;
            case 8:
                iv_ranndom.setBackgroundResource(R.drawable.bg_random_8);
                break;
        }
        // The Handler is created on the main thread inside onCreate, so the posted task runs on
        // the UI thread about 3000 ms later, even if the user has already left.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // the start button may already have opened the main page
                if (isFinishing()) {
                    return;
                }
                UISkipUtils.startMainFrameActivity(RandomActivity.this);
                finish();
            }
        }, 3000);
    }
}
