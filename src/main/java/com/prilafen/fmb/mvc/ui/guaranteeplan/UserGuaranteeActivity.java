/*
 * Shows the user's guarantee plans as a pull-to-refresh list under a summary header view. Each
 * reload posts the plan-list request. On success the header is attached again and filled from the
 * response's extra data, while the list rows come from the adapter over the base class's
 * arrayList. The top-right icon, the header's icon listener and the footer button callback all
 * open the same HTML5 plan page in GuaranteeBrowserActivity.
 */
package com.prilafen.fmb.mvc.ui.guaranteeplan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserGuaranteePlanEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.guaranteeplan.UserGuaranteePlanListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.UserGuaranteePlanListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.ui.guaranteeplan.view.HeadeViewV3;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FootButtomView;
import com.prilafen.fmb.mvc.widget.header.HeaderView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

public class UserGuaranteeActivity extends FMBaseTableActivity implements FootButtomView.FootButtonListener, HeaderView.IconClickListener {

    private HeadeViewV3 headeView;
    /**
     * One request instance is reused for every reload, and this activity is set as its listener in
     * onCreate.
     */
    private UserGuaranteePlanListRequest request = new UserGuaranteePlanListRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_list_view);
        navigationView.setTitle(R.string.title_my_guarantee, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), new UserGuaranteePlanListAdapter(getBaseContext(),arrayList),false);
        navigationView.showRightImage(R.drawable.icon_top_guarantee, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHtml5();
            }
        });
        headeView = new HeadeViewV3(this);
        headeView.setIconClickListener(this);
        addHeaderView(headeView);
        getListView().setDividerHeight(0);
        request.setOnResponseListener(this);
        FootButtomView footButtomView = new FootButtomView(this);
        footButtomView.setCallBack(this);
        footButtomView.buttonText(getResourcesStr(R.string.text_paly_more));
        startRefreshState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onReload() {
        request.executePost(false);
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Removing before adding keeps a single copy of the header, which would otherwise be added
        // again on every successful refresh.
        getListView().removeHeaderView(headeView);
        addHeaderView(headeView);
        if (response.getStatus() == 0) {
            headeView.formateData((UserGuaranteePlanEntity) response.getExData());
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // The header is removed only when cheakNetwork reports no connection; other failures leave
        // it in place.
        if (!cheakNetwork()){
            getListView().removeHeaderView(headeView);
        }
    }

    @Override
    public void footButtonClick() {
        gotoHtml5();
    }

    @Override
    public void ClickListener() {
        gotoHtml5();
    }

    private void gotoHtml5(){
        // The query parameters fall back to an empty token and id 0 when the session branch below
        // is skipped.
        String token = "";
        int id = 0;
        if (!FMWession.getInstance().isLogin()){
            token = FMWession.getInstance().getToken();
            id = FMWession.getInstance().getLoginInfo().getId();
        }
        // The page URL is the string resource with token and share_user_id appended: with token
        // "abc" and id 42 the suffix is ?token=abc&share_user_id=42.
        UISkipUtils.startGuaranteeBrowserActivity(this,String.format("%s?token=%s&share_user_id=%s",getResourcesStr(R.string.html5_guarantee_plan),token,id));
    }
}
