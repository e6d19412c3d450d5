/*
 * Shows the list of circles in a pull-to-refresh list managed by FMBaseTableActivity. Each reload
 * posts the same IndexTagListRequest with this activity as its response listener;
 * CircleListAdapter renders arrayList, and tapping a row opens the circle details screen.
 */
package com.prilafen.fmb.mvc.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.http.request.fmb.IndexTagListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.CircleListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

public class CircleListActivity extends FMBaseTableActivity {
    IndexTagListRequest request = new IndexTagListRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_list_view);
        navigationView.setTitle(R.string.text_circle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        request.setOnResponseListener(this);
        request.setFlg(false);
        bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv),
                new CircleListAdapter(this, arrayList), false);
        getListView().setDividerHeight(0);
        startRefreshState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are FmbTagEntity items; the numeric id is passed on as a string together with the
        // row's description.
        FmbTagEntity info = (FmbTagEntity) tableAdapter.getItem(position);
        UISkipUtils.startCircleDetailsActivity(this, String.valueOf(info.getId()), info.getTag_desc());
    }

    @Override
    public void onReload() {
        // The same request object is reused for every reload and carries no page value.
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        // Loading more does nothing, so the list is a single page.
        return;
    }
}
