/*
 * Shows an about screen: a fixed introduction for the app is set at once, and the company and boss
 * introductions arrive later from a server request. onCreate inflates the layout, and initView
 * looks up the three text views and a title bar that closes the screen. initData sets the static
 * text and sends the request with this activity as listener. onSuccess casts the response data to
 * WhereofEntity and copies its two introduction fields into the matching views.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.WhereofEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.user.APPInfoRequest;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

/**
 * Fmb_main
 * ┇　　┇
 * com.prilafen.fmb.mvc.ui.setting.APPinfoActivity  --  关于app
 */
public class APPinfoActivity extends AppCompatActivity implements OnResponseListener {

    private TextView appInfo, prepositionInfo, bossInfo;
    protected NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appinfo);
        initView();
        initData();
    }

    private void initView() {
        appInfo = (TextView) findViewById(R.id.app_info);
        prepositionInfo = (TextView) findViewById(R.id.preposition_info);
        bossInfo = (TextView) findViewById(R.id.boss_info);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // The title bar's click handler only closes this screen.
        navigationView.setTitle(R.string.app_preposition, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        appInfo.setText("疯蜜，中国首个O2O高端女性社群，以社群经济模式聚集中国最优质最时尚也最会享受的live for me的女性群体。以北上广深为主要驻点，在线下发展多个「疯窝」，社群会员主要为为菁英、名媛、行业达人等，涉及商业、理财、公益、美容、时尚、运动、旅游、美食等多个领域。最新推出产品为疯蜜金融APP。");

        APPInfoRequest request = new APPInfoRequest();
        request.setOnResponseListener(this);
        request.executePost(false);
    }

    /**
     * The start and failure callbacks do nothing, so after a failed request the two server-filled
     * views keep whatever the layout gave them.
     */
    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only status 0 fills the views; any other status leaves them unchanged.
        if (response.getStatus() == 0) {
            WhereofEntity entity = (WhereofEntity) response.getData();
            WhereofEntity.ResultBean entityResult = entity.getResult();
            bossInfo.setText(entityResult.getBoss_introduction());
            prepositionInfo.setText(entityResult.getCompany_introduction());
        }
    }
}
