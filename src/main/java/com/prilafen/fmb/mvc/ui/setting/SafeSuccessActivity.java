/*
 * Shows the step after a security action, with a button that continues to PswSafeActivity and a
 * link to the bank card list. On creation it registers with ReceiverUtils so other screens can
 * close it by sending message type 500, and it unregisters in onDestroy. The layout is inflated by
 * hand and kept in inflate so its child views are looked up from that root.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

public class SafeSuccessActivity extends FMBaseActivity implements View.OnClickListener, ReceiverUtils.MessageReceiver {
    private NavigationView navigationView;
    private View inflate;
    private RelativeLayout actionAdd;

    private TextView tvKnowE;

    private TextView tvCardClick;
    private Button btnNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = View.inflate(this, R.layout.fragment_psw_safe, null);
        setContentView(inflate);
        // Registering before the screen is built lets close messages reach it for its whole life;
        // the matching removal is in onDestroy.
        ReceiverUtils.addReceiver(this);
        initView();
    }

    private void initView() {
        actionAdd = (RelativeLayout) inflate.findViewById(R.id.action_add);
        tvKnowE = (TextView) inflate.findViewById(R.id.tv_know_e);

        inflate.findViewById(R.id.btn_next).setOnClickListener(this);
        inflate.findViewById(R.id.tv_card_click).setOnClickListener(this);
        // This lookup goes through the activity, which works because inflate is its content view.
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setTitle(R.string.user_safe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                startActivity(new Intent(this, PswSafeActivity.class));
                break;
            case R.id.tv_card_click:

                startActivity(new Intent(this, BankCardListActivity.class));

                break;

        }
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        switch (receiverType) {
            // close request broadcast
            case 500:
                // Type 500 is the close message; other types are ignored.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops close messages from reaching the activity after it is destroyed.
        ReceiverUtils.removeReceiver(this);
    }
}
