/*
 * Lists the policies that can be shared, under a header view, and fetches them with a list request
 * on each reload. Tapping a row sends a separate request with request type 3 for that policy's id
 * and type. onSuccess handles only type 3: it takes the returned string as a URI and shows a share
 * popup with it. All other responses go only through the superclass handler.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ShareInsureEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.insurance.ShareInsureListRequest;
import com.prilafen.fmb.mvc.api.http.request.user.CreateQRRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.SelectShareListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.ui.insurance.view.SelectShareInsuranceHeadView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

public class SelectShareInsuranceListActivity extends FMBaseTableActivity {

    /**
     * 可分享保单列表请求
     */
    private ShareInsureListRequest request = new ShareInsureListRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_list_view);

        navigationView.setTitle(R.string.title_select_share, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This field request fills the list. Share links use a separate local request, so the two
        // never share listener settings.
        request.setOnResponseListener(this);
        bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), new SelectShareListAdapter(this, arrayList),
                false);
        SelectShareInsuranceHeadView headView = new SelectShareInsuranceHeadView(this);
        // The header is added after the adapter is bound, so it sits above the rows.
        addHeaderView(headView);
        // 分割线
        getListView().setDividerHeight(0);

        // 启动刷新
        startRefreshState();
    }

    /**
     * 重新加载
     */
    @Override
    public void onReload() {
        request.executePost(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the item at this position is a ShareInsureEntity.
        ShareInsureEntity info = (ShareInsureEntity) tableAdapter.getItem(position);
        // 电子保单分享链接创建
        createRQRequest(info);
    }

    /**
     * 电子保单分享链接创建
     */
    private void createRQRequest(ShareInsureEntity info) {
        // This local request shadows the list field. Request type 3 is what lets onSuccess tell
        // its response apart.
        CreateQRRequest request = new CreateQRRequest();
        request.setOnResponseListener(this);
        // This must match case 3 in onSuccess, or the share popup never opens.
        request.setRequestType(3);
        request.setId(info.getId());
        request.setType(info.getType());
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            // Only request type 3 is handled here; every response still passes through
            // super.onSuccess first.
            switch (response.getRequestType()) {
                case 3:
                    // The data is cast to String and used as the popup's logo.
                    String uri = (String) response.getData();
                    PopupShareView popupShareView = new PopupShareView(this);
                    // Share type 2 is set before the logo and before the popup is shown.
                    popupShareView.setShareType(2);
                    popupShareView.setLogo(uri);
                    popupShareView.showPopupWindow();
                    break;

                default:
                    break;
            }
        }
    }

}
