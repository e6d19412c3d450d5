/*
 * Lists all tags page by page and opens a tag's circle details when a row is tapped. One
 * FMBTagListRequest is reused for every load and sent with executePost, and its list is bound to
 * arrayList through FmbListTagAdapter. The right title-bar button shows the login dialog or opens
 * circle creation, depending on FMWession's login state.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBTagListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbListTagAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

public class FMBTagListActivity extends FMBaseTableActivity {
    private FMBTagListRequest request = new FMBTagListRequest();
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_list_view);
        navigationView.setTitle(R.string.title_all_tag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationView.showRightButtom(R.string.title_create_circle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog(FMBTagListActivity.this);
                } else {
                    UISkipUtils.startCreateCircleActivity(FMBTagListActivity.this);
                }
            }
        });
        request.setOnResponseListener(this);
        bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), new FmbListTagAdapter(getBaseContext(), arrayList));
        getListView().setDividerHeight(0);
        startRefreshState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row item is cast to FmbTagEntity; its numeric id is passed as a string, with
        // tag_desc as the description.
        FmbTagEntity info = (FmbTagEntity) tableAdapter.getItem(position);
        UISkipUtils.startCircleDetailsActivity(FMBTagListActivity.this, String.valueOf(info.getId()), info.getTag_desc());
    }

    @Override
    public void onReload() {
        // Reload starts again from page 1. loadMore asks for the next page, and page advances
        // only when that page arrives.
        page = 1;
        request.setPage_num(page);
        request.setLoadMore(false);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        request.setPage_num(page + 1);
        request.setLoadMore(true);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Example: page 1, so loadMore asks for page 2, and a successful load-more response makes
        // page 2, so the next call asks for 3. A failed response leaves page at 1.
        if (response.getStatus() == 0 && response.isLoadMore()) {
            page++;
        }
    }
}
