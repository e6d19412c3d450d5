/*
 * Shows the user's total assets and available balance inside a pull-to-refresh scroll layout, with
 * a bottom button labelled for top-up. One UserInfoAccountRequest is created with the activity and
 * posted again each time onReload runs. Each status 0 reply fills both text views from the
 * returned UserEntity. Tapping the pay row opens the play record screen.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoAccountRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.BTDoubleView;

/**
 * 资产管理
 */
public class UserAssetActivity extends FMBaseScrollActivity implements View.OnClickListener{

    private TextView tv_asset;//总资产
    private TextView tv_balance;//可用余额
    private BTDoubleView mButton;
    /**
     * Created once and reused for every reload, so the listener attached in onCreate stays in
     * place.
     */
    private UserInfoAccountRequest request = new UserInfoAccountRequest();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_scroll);
        bindRefreshScrollAdapter(R.id.refresh_scroll,
                R.layout.include_user_asset_centre, false);
        mButton = (BTDoubleView) findViewById(R.id.buttomview);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_asset = (TextView) findViewById(R.id.tv_asset);
        findViewById(R.id.rl_pay).setOnClickListener(this);
        navigationView.setTitle(R.string.title_user_asset,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mButton.setVisibility(View.VISIBLE);
        mButton.showRightButton("充 值");
        request.setOnResponseListener(this);
        startRefreshState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if(response.getStatus()==0) {
            UserEntity info = (UserEntity) response.getData();
            // The total goes through SpannableUtils along with the label text, while the balance
            // is shown as plain String.valueOf text.
            tv_asset.setText(SpannableUtils.getSpannableStr("资产总值(元)", String.valueOf(info.getAssets()), 0, 1.5f));
            tv_balance.setText(String.valueOf(info.getBalance()));
        }
    }

    @Override
    public void onReload() {
        // Posts the same request object again; its reply arrives in onSuccess.
        request.executePost(false);
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The pay row opens the play record screen through UISkipUtils.
            case R.id.rl_pay:
                UISkipUtils.startPlayRecordActivity(UserAssetActivity.this);
                break;
        }
    }
}
