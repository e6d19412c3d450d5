/*
 * Paged list of fans or followed users, chosen by the intent's "type" extra: 0 shows the fans
 * title, any other value the attention title. A single request carries the type as a string;
 * onReload asks for page 1, loadMore for page + 1, and onSuccess advances page only on a
 * successful load-more reply. Tapping a row opens the profile of the user that row refers to.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FansEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.FansListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FansListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

/**
 * Description 粉丝列表
 */

public class FansListActivity extends FMBaseTableActivity {

    private FansListRequest request = new FansListRequest();
    private int type;
    private String id;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_list_view);

        id = getIntent().getStringExtra("id");
        if (StringUtils.isEmpty(id)) {
            // finish() only schedules closing; the rest of onCreate still runs and sets up the
            // list and request.
            finish();
        }

        type = getIntent().getIntExtra("type", 0);
        navigationView.setTitle(type == 0 ? R.string.title_fans : R.string.title_attention, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        request.setOnResponseListener(this);
        // The type is sent as text, e.g. 0 becomes "0".
        request.setQuery_type(String.valueOf(type));
        bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), new FansListAdapter(getBaseContext(), arrayList), false);
        getListView().setDividerHeight(0);

        startRefreshState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FansEntity info = (FansEntity) tableAdapter.getItem(position);
        // Entries with type 0 open user_id; any other type opens follow_user_id.
        UISkipUtils.startOtherUserActivity(this, String.valueOf(info.getType() == 0 ? info.getUser_id() : info.getFollow_user_id()));
    }

    @Override
    public void onReload() {
        page = 1;

        // The page number is also sent as text.
        request.setPage_num(String.valueOf(page));
        request.setLoadMore(false);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        // The next page is requested; page advances only when it arrives.
        request.setPage_num(String.valueOf(page + 1));
        request.setLoadMore(true);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Both success and a load-more reply are required; e.g. page 1, loadMore sends "2", the
        // reply arrives and page becomes 2.
        if (response.getStatus() == 0 && response.isLoadMore()) {
            page++;
        }
    }
}
