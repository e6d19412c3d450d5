/*
 * Shows a pull-to-refresh list of insurance products, requested with the "isFree" and "params"
 * intent extras. Each reload posts that same request, and the rows are read back from tableAdapter
 * as InsuranceListEntity objects. Tapping a row opens the product detail screen. The per-row
 * buttons come back through onItemCallback, which picks sharing, ordering or the guarantee slip by
 * a numeric type code.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.InsuranceListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

public class InsuranceListActivity extends FMBaseTableActivity implements InsuranceListAdapter.ItemCallback {

    /**
     * 保险列表请求
     */
    private InsuranceListRequest request = new InsuranceListRequest();
    /**
     * 保险列表
     */
    private InsuranceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_list_view);

        navigationView.setTitle(R.string.title_fmb, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras go into the request as given and stay there for every later reload; a
        // missing extra leaves null.
        request.setIsFree(getIntent().getStringExtra("isFree"));
        request.setParams(getIntent().getStringExtra("params"));
        // This class has no onSuccess override, so it relies on the inherited response handling to
        // fill arrayList.
        request.setOnResponseListener(this);

        // 初始化列表
        adapter = new InsuranceListAdapter(getBaseContext(), arrayList);
        // Registering here routes the row buttons to onItemCallback instead of the row click.
        adapter.setCallBack(this);
        bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), adapter, false);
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
        // Every reload re-posts the same request with the filters set in onCreate, so no paging
        // state is sent.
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
        // The cast assumes every row in tableAdapter is an InsuranceListEntity.
        InsuranceListEntity info = (InsuranceListEntity) tableAdapter.getItem(position);
        // The id is passed first and the title second, the reverse of the order-details call
        // below.
        UISkipUtils.startInsuranceDetailsActivity(this, info.getId(),info.getTitle());

    }

    @Override
    public void onItemCallback(int position, int type) {
        InsuranceListEntity info = (InsuranceListEntity) tableAdapter.getItem(position);

        // The codes are 0 for a share popup, 1 for the order form and 2 for the guarantee slip.
        // Any other value does nothing. The entity read above is used only by codes 1 and 2.
        switch (type) {
            case 0:
                PopupShareView popupShareView = new PopupShareView(this);
                popupShareView.showPopupWindow();
                break;
            case 1:
                // The title comes before the id here; the order screen reads them back as the
                // "title" and "id" extras.
                UISkipUtils.startInsuranceOrderDetailsActivity(this, info.getTitle(), info.getId());
                break;

            case 2:
                // The whole entity goes along with the id and an empty third argument, so the next
                // screen starts from the list data as it stands.
                UISkipUtils.startGuaranteeSlipActivity(this, info.getId(), "", info);

                break;
            default:
                break;
        }
    }

}
