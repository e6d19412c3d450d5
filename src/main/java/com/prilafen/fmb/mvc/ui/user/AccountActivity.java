/*
 * Shows a paged, pull-to-refresh list of account records using the list support inherited from
 * FMBaseTableActivity. A single request object is reused for every page: onReload resets to page
 * 1, loadMore asks for pageNum + 1, and onSuccess advances pageNum only on a successful load-more
 * reply. After each successful reply it shows or hides an empty-list label. Once a page comes back
 * empty while rows are already listed, it adds a one-time footer saying there are no more records.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UserFBAccountRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.AccountListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

/**
 * 粉币记录
 */
public class AccountActivity extends FMBaseTableActivity implements View.OnClickListener {
    private AccountListAdapter accountListAdapter;
    /**
     * Shared by onReload and loadMore; its listener is set once in initView.
     */
    UserFBAccountRequest request = new UserFBAccountRequest();
    private int pageNum = 1;
    private TextView tv_noMoreData;
    private int count;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();

    }

    private void initView() {
        navigationView.setTitle(getResourcesStr(R.string.FB_account), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_noMoreData = findViewByIds(R.id.tv_noMoreData);
        // 粉币记录列表
        accountListAdapter = new AccountListAdapter(this, arrayList);

        bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), accountListAdapter, true);
        getListView().setDividerHeight(0);
        // 设置网络请求监听事件
        request.setOnResponseListener(this);
        // Begins the refresh state after the adapter and request listener are in place.
        startRefreshState();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);

        if (response.getStatus() == 0) { // 正常请求
            if (response.isLoadMore()) {
                // Example: pageNum 1, loadMore sends 2, the reply arrives and pageNum becomes 2,
                // so the next loadMore sends 3.
                pageNum++;
            }

            //当帐号没有数据的时候，显示没有更多数据

            tv_noMoreData.setVisibility((arrayList.size() == 0) ? View.VISIBLE : View.GONE);

            // The cast assumes the reply data is a TableList; size is the row count of the page
            // just received.
            TableList tableList = (TableList) response.getData();
            int size = tableList.getArrayList().size();//获取当前的列表大小

            //如果没有更多数据了，就显示没有更多数据的提示
            if (size == 0 && textView == null && arrayList.size() > 0) {
                // The null check on textView means the footer is added only once; requiring
                // existing rows leaves an empty account to tv_noMoreData instead.
                textView = new TextView(AccountActivity.this);
                textView.setPadding(0, 10, 0, 0);
                textView.setGravity(Gravity.CENTER);
                textView.setText("没有更多记录啦 ~");
                addFooterView(textView);
            }
        }
    }

    @Override
    public void onReload() {
        // A reload always restarts from the first page.
        pageNum = 1;
        request.setPage_num(pageNum);
        request.setLoadMore(false);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        // The next page is requested; pageNum advances only when it arrives.
        request.setPage_num(pageNum + 1);

        // onSuccess reads isLoadMore() on the reply to decide whether pageNum advances.
        request.setLoadMore(true);

        request.executePost(false);
    }
}
