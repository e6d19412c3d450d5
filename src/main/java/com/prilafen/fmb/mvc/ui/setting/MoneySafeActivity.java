/*
 * Shows the money-safety layout under a titled bar whose back action finishes the screen, and
 * opens PswSafeActivity when the set-pay-password item is tapped.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;

/**
 * 资金安全: explains the pay password and opens the screen that sets it.
 */
public class MoneySafeActivity extends FMBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_safe);
        navigationView.setTitle(R.string.money_safe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.set_pay_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the set_pay_password view uses this listener, so the clicked view's id need not be
        // checked.
        startActivity(new Intent(this, PswSafeActivity.class));
    }
}
