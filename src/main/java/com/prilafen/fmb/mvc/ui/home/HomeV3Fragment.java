/*
 * Shows the home tab as a refreshable list of circles, with a header view added above the list
 * after each successful load. One CircleIndexListRequest instance is created with the fragment and
 * reused for both reload and load-more; its replies go to onSuccess and onFailure, which only
 * manage the header and leave list filling to the base class. A REFRESH_INDEX message from
 * ReceiverUtils starts a refresh. Tapping a row opens that circle's details.
 */
package com.prilafen.fmb.mvc.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleIndexListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.HomeCircleGridViewV3Adapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.ui.home.view.HomeHeadeView;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.NetworkView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.titlebar.ImageNavigationView;

public class HomeV3Fragment extends FMBaseTableFragment implements ReceiverUtils.MessageReceiver {

    private ImageNavigationView navigationView;
    private View view;
    private HomeHeadeView homeHeadeView;
    private HomeCircleGridViewV3Adapter homeCircleGridViewV3Adapter;
    /**
     * Created once with the fragment. Its listener is set in onCreateView, before
     * startRefreshState, and onReload and loadMore both post it again.
     */
    CircleIndexListRequest request = new CircleIndexListRequest();

    @Override
    public void onMessage(int type, Bundle receiver) {
        switch (type) {
            case ReceiverUtils.REFRESH_INDEX:
                // A REFRESH_INDEX broadcast from anywhere in the app starts a new refresh on this
                // list.
                startRefreshState();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_v3_view, container, false);

        ReceiverUtils.addReceiver(this);

        navigationView = (ImageNavigationView) view.findViewById(R.id.navigation_view);
        navigationView.setTitle(R.string.text_buttom_home_v3);
        navigationView.hiddelRigth();

        ReceiverUtils.addReceiver(this);

        setNetworkView((NetworkView) view.findViewById(R.id.network));
        mNetworkView.setmCallBack(this);

        //设置适配器
        homeCircleGridViewV3Adapter = new HomeCircleGridViewV3Adapter(getActivity(), arrayList);
        //关联适配器
        bindRefreshAdapter((RefreshListView) view.findViewById(R.id.refresh_lv), homeCircleGridViewV3Adapter);

        homeHeadeView = new HomeHeadeView(getActivity());

        request.setOnResponseListener(this);

        startRefreshState();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row index i is used directly against the adapter's list to find the tapped circle.
        CircleEntity circleEntity = (CircleEntity) homeCircleGridViewV3Adapter.getList().get(i);

        UISkipUtils.startCircleDetailsActivity(getActivity(), circleEntity.getId() + "", circleEntity.getTag_desc() + "");
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // The header is removed only when cheakNetwork() returns false. Other failures leave any
        // header that is already there.
        if (!cheakNetwork()) {
            getListView().removeHeaderView(homeHeadeView);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // The header is removed first and then added, so after any number of successful loads the
        // list holds it once.
        getListView().removeHeaderView(homeHeadeView);
        addHeaderView(homeHeadeView);
    }

    @Override
    public void onReload() {
        // The header view is reset before the request is posted again.
        homeHeadeView.initView();

        request.executePost(false);
    }

    @Override
    public void loadMore() {
        request.executePost(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, it sends UPDATA_MESSAGE with no bundle for registered
        // receivers to handle.
        ReceiverUtils.sendReceiver(ReceiverUtils.UPDATA_MESSAGE, null);
    }
}
