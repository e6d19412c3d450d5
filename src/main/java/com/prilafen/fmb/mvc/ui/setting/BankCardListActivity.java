/*
 * Shows the bank card list screen. onCreate only inflates the layout and sets up the title bar; no
 * data is loaded here.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

/**
 * Fmb_main
 * ┇　　┇
 * com.prilafen.fmb.mvc.ui.setting.BankCardListActivity  -- 银行卡列表
 */
public class BankCardListActivity extends FMBaseActivity {

    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // The title bar's handler finishes this activity, returning to the previous screen.
        navigationView.setTitle(R.string.card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankCardListActivity.this.finish();
            }
        });
    }
}
