/*
 * Shows a paged, pull-to-refresh list of bills from the bill_list endpoint, optionally filtered by
 * a tag id from the launching Intent. onClick receives share, praise and tag taps from list rows
 * and finds the row through the clicked view's tag. Paging state lives in pageno, pagesize and
 * billSquareResult: a refresh reloads page 1, and load-more advances only when the previous page
 * was full. Praising a bill updates its row in place once the server confirms it.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.ShowIncomeAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BillSquareResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.PraiseBillResult;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.ui.ShareSheet;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_show_income)
public class ShowIncomeActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Dispatches by view id. Share and praise views carry their adapter position as tag, and the
     * tag view carries a string holding both the tag's id and name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share :
                int index = (Integer) v.getTag();
                final BillSquareResult.ResultListEntity item = mAdapter.getItem(index);
                // mShareTarget keeps a strong reference while the image loads, because Picasso
                // holds targets only weakly and an unreferenced anonymous target could be
                // collected before either callback fires.
                Picasso.with(ShowIncomeActivity.this).load(item.getPhoto_url()).resize(100, 100).into(mShareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        share(item, bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // A failed image load still opens the share sheet, just without a
                        // thumbnail.
                        share(item, null);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
                break;
            case R.id.bill_praise:
                int poss = (int) v.getTag();
                BillSquareResult.ResultListEntity entity = mAdapter.getItem(poss);
                // A praise_flag of 1 means the bill has already been praised, so only a toast is
                // shown and no request is sent.
                if(entity.getPraise_flag() == 1){
                    Toast.makeText(ShowIncomeActivity.this,"已经赏过！",Toast.LENGTH_SHORT).show();
                }else{
                    praiseBill(entity);
                }
                break;
            case R.id.tag:
                // tag is stored as "id=name"
                String tagname = (String) v.getTag();
                String[] tn = tagname.split("=");
                Intent intent = new Intent(ShowIncomeActivity.this, ShowIncomeActivity.class);
                // For example, a tag of "5=Travel" opens a new instance of this screen with tagid
                // 5 and the toolbar title "Travel".
                intent.putExtra("tagid",Integer.valueOf(tn[0]));
                intent.putExtra("tagname", tn[1]);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    private void share(BillSquareResult.ResultListEntity entity, Bitmap bitmap){
        // The share link points at the server's share page for this bill id. The title and
        // description are fixed text.
        String url = FmbEnvironment.SERVER + "/onlinestore/share-investment.html?id=" + entity.getId();
        String title = "颜值高的女人都成了小富婆";
        String description = "女人最好的投资就是投资自己，我在疯蜜，live for me,你在哪？";
        ShareSheet shareSheet = new ShareSheet(ShowIncomeActivity.this,title, description, url, bitmap);
        shareSheet.show(ShowIncomeActivity.this);
    }
    private void praiseBill(final BillSquareResult.ResultListEntity billItem){
        LoginResult loginResult = Hawk.get("hawk_login_result");
        // Praising requires a login. Without one the user is sent to LoginActivity and no request
        // is made.
        if(loginResult == null){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else{
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/praise_bill");
            params.addQueryStringParameter("bill_id", String.valueOf(billItem.getId()));
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s","/bill/praise_bill",result);
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    if("0".equals(baseResult.getRet_code())){
                        PraiseBillResult praiseBillResult = gson.fromJson(result, PraiseBillResult.class);
                        // The row changes only when the server's result flag is true: it is marked
                        // praised and its interest grows by praise_interest. For example, 10 with
                        // a praise interest of 2 shows 12 after notifyDataSetChanged.
                        if(praiseBillResult.isResult()){
                            billItem.setPraise_flag(1);
                            billItem.setInterest_money(billItem.getInterest_money() + billItem.getPraise_interest());
                            mAdapter.notifyDataSetChanged();
                            // The same sync is requested twice, with the arguments 2000 and then
                            // 8000.
                            SyncInfoService.sync(ShowIncomeActivity.this,2000);
                            SyncInfoService.sync(ShowIncomeActivity.this,8000);

                        }
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // -1 when the Intent carries no tag, which makes billList omit tag_id and list all bills.
        tagid = getIntent().getIntExtra("tagid", -1);

        String tagname = getIntent().getStringExtra("tagname");
        // A tag name from the Intent replaces the activity title in the toolbar.
        if(!TextUtils.isEmpty(tagname)){
            mToolbarTitle.setText(tagname);
        }

        mAdapter = new ShowIncomeAdapter(this,this);
        mListView.setAdapter(mAdapter);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageno = 1;
                billList(pageno);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // No page has loaded yet, so there is nothing to continue and the load-more
                // spinner is stopped.
                if(billSquareResult == null){
                    refreshLayout.finishRefreshLoadMore();
                }else if(billSquareResult.getResult_list() != null
                        && billSquareResult.getResult_list().size() == pagesize){
                    pageno++;
                    billList(pageno);
                }else{
                    refreshLayout.finishRefreshLoadMore();
                }

            }
        });
        // Initial load, identical to a pull-to-refresh.
        pageno = 1;
        billList(pageno);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
    /**
     * 1-based number of the last requested page. billList's error handler rolls it back when a
     * load-more fails.
     */
    int pageno = 1;
    int pagesize = 10;
    ShowIncomeAdapter mAdapter;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;
    /**
     * Response of the latest successful page, read by the load-more check.
     */
    BillSquareResult billSquareResult;
    int tagid = -1;
    /**
     * Keeps the Picasso share target reachable until its callback runs, as described in onClick.
     */
    Target mShareTarget;
    @Event(type = AdapterView.OnItemClickListener.class ,value = R.id.list_view)
    private void onItemClick(AdapterView<?> parent, View view, int position,long id){
        // The parent's adapter is the one set in onCreate. The tapped row's bill entity is passed
        // whole to IncomeDetailActivity.
        mAdapter = (ShowIncomeAdapter)parent.getAdapter();
        Intent intent = new Intent(this, IncomeDetailActivity.class);
        intent.putExtra("item",mAdapter.getItem(position));
        startActivity(intent);
    }

    private void billList(final int pagenum){
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/bill_list");
        // The token is optional here, so the list also loads for users who are not logged in.
        if(loginResult != null) {
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        }
        if(tagid != -1){
            params.addQueryStringParameter("tag_id", String.valueOf(tagid));
        }
        params.addQueryStringParameter("page_num", String.valueOf(pagenum));
        params.addQueryStringParameter("page_size", String.valueOf(pagesize));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s","/bill/bill_list",result);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if("0".equals(baseResult.getRet_code())){
                    billSquareResult = gson.fromJson(result, BillSquareResult.class);
                    // Page 1 replaces the list content, and later pages are appended.
                    if(pagenum == 1){
                        mAdapter.clear();
                    }
                    mAdapter.addAll(billSquareResult.getResult_list());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // When a load-more of page n fails and pageno still equals n, pageno steps back to
                // n-1 so the next load-more requests page n again. For example, a failed page 3
                // leaves pageno at 2.
                if(pagenum > 1 && pageno == pagenum){
                    pageno--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the refresh
                // indicators always stop. The same calls in the other callbacks repeat this.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });

    }
}
