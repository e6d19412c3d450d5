/*
 * Shows the insurance list as a refreshable table under a title bar with both side buttons hidden,
 * loading entries through an InsuranceListRequest. The inherited table fragment drives refresh
 * through onReload, which posts the request with this fragment as its response listener. Row taps
 * and row-button callbacks both read their entry from tableAdapter by position.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.InsuranceListAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;
import com.prilafen.fmb.mvc.widget.titlebar.ImageNavigationView;

/**
 * 保险
 */
public class InsuranceFragmentV2 extends FMBaseTableFragment implements InsuranceListAdapter.ItemCallback {

    private ImageNavigationView navigationView;
    private InsuranceListAdapter adapter;
    private InsuranceListRequest request = new InsuranceListRequest();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fmb_view, container, false);
        navigationView = (ImageNavigationView) view.findViewById(R.id.navigation_view);
        navigationView.setTitle(R.string.text_buttom_insurance);
        navigationView.hiddelLeft();
        navigationView.hiddelRigth();

        // arrayList and tableAdapter are inherited from FMBaseTableFragment, and the adapter's
        // row-button callbacks come back to onItemCallback.
        adapter = new InsuranceListAdapter(getActivity(), arrayList);
        adapter.setCallBack(this);
        bindRefreshAdapter((RefreshListView) view.findViewById(R.id.refresh_lv), adapter, false);

        // The request is configured once, with is-free "-1" and params "A", and is reused on every
        // reload; startRefreshState is called only after the listener is set.
        request.setIsFree("-1");
        request.setParams("A");
        request.setOnResponseListener(this);
        startRefreshState();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        InsuranceListEntity info = (InsuranceListEntity) tableAdapter.getItem(position);
        // Rows whose insure_state is not 1 ignore taps.
        if (info.getInsure_state() == 1) {//只有状态为 1 时才能查看详情
            UISkipUtils.startInsuranceDetailsActivity(getActivity(), info.getId(), info.getTitle());
        }
    }

    @Override
    public void onReload() {
        request.executePost(false);
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onItemCallback(int position, int type) {
        // The entry is read before the switch, but only the buy (1) and policy (2) cases use it.
        // Type 0 opens a share popup with a fixed moments title, and any other type does nothing.
        InsuranceListEntity info = (InsuranceListEntity) tableAdapter.getItem(position);
        switch (type) {
            case 0://分享
                PopupShareView popupShareView = new PopupShareView(getActivity());
                popupShareView.setWechatMomentsTitle("爱TA,就给TA足够的安全感!100万保额免费领取");
                popupShareView.showPopupWindow();
                break;
            case 1://立即购买
                UISkipUtils.startInsuranceOrderDetailsActivity(getActivity(), info.getTitle(), info.getId());
                break;
            case 2://保单
                UISkipUtils.startGuaranteeSlipActivity(getActivity(), info.getId(), "0", info);
                break;
        }

    }
}
