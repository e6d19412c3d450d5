/*
 * Shows a paged list of sign entries for one tag, whose id, title and description arrive as intent
 * extras. A single FMBSignListRequest is set up once in onCreate with the tag id and the local IP
 * address, then reused. onReload and loadMore only change its page number and load-more flag
 * before executing it. The list is bound through bindRefreshAdapter to arrayList with
 * FmbSignTagAdapter, and the base class's onSuccess handles each response before page is updated
 * here.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBSignListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbSignTagAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.NetWorkUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

public class FMBSignTagDetailsActivity extends FMBaseTableActivity {
    private String id;
    private FMBSignListRequest request = new FMBSignListRequest();
    private int page = 1;
    private TextView tv_heade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fmb_sign_tag_view);
        id = getIntent().getStringExtra("id");
        // finish() does not end onCreate, so the remaining setup still runs after it.
        if (StringUtils.isEmpty(id)) {
            finish();
        }
        navigationView.setTitle(getIntent().getStringExtra("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationView.showRightImage(R.drawable.icon_fmb_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog(FMBSignTagDetailsActivity.this);
                } else {
                    UISkipUtils.startFMBEditorPublishActivity(FMBSignTagDetailsActivity.this);
                }
            }
        });
        String desc = getIntent().getStringExtra("desc");
        tv_heade = (TextView) findViewById(R.id.tv_heade);
        tv_heade.setText(desc);
        request.setTag_id(id);
        request.setOnResponseListener(this);
        // The IP address is read once here and reused for every page request.
        request.setVisit_user_ip(NetWorkUtils.getLocalIpAddress(this));
        bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), new FmbSignTagAdapter(getBaseContext(), arrayList), true);
        getListView().setDividerHeight(0);
        startRefreshState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onReload() {
        // A reload always starts again from page 1.
        page = 1;
        request.setPage_num(page);
        request.setLoadMore(false);
        request.execute(false);
    }

    @Override
    public void loadMore() {
        // Asks for the next page without moving page; the counter only advances once that page
        // arrives.
        request.setPage_num(page + 1);
        request.setLoadMore(true);
        request.execute(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Example: page 1, so loadMore asks for 2, and a successful load-more response makes page
        // 2. A failed or reload response leaves page unchanged, so the next loadMore asks for the
        // same page again.
        if (response.getStatus() == 0 && response.isLoadMore()) {
            page++;
        }
    }
}
