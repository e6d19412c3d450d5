/*
 * Home-tab fragment that lists circles in a pull-to-refresh list with a home header view on top.
 * Reload and load-more both post the same index-list request, and its responses return here
 * because this fragment is the listener. Rows come from the base fragment's arrayList through the
 * grid adapter. It registers as a message receiver so a REFRESH_INDEX message restarts the
 * refresh, and on every resume it sends UPDATA_MESSAGE.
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

public class CircleFragment extends FMBaseTableFragment implements ReceiverUtils.MessageReceiver {

    /**
     * A single request is reused for reload and load-more; this class sets no paging state on it.
     */
    CircleIndexListRequest request = new CircleIndexListRequest();
    private HomeCircleGridViewV3Adapter homeCircleGridViewV3Adapter;
    private ImageNavigationView navigationView;
    private HomeHeadeView homeHeadeView;
    private View view;

    @Override
    public void onMessage(int type, Bundle bundle) {
        if (type == ReceiverUtils.REFRESH_INDEX) {
            startRefreshState();
        }
    }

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

        homeCircleGridViewV3Adapter = new HomeCircleGridViewV3Adapter(getActivity(), arrayList);
        bindRefreshAdapter((RefreshListView) view.findViewById(R.id.refresh_lv), homeCircleGridViewV3Adapter);

        // The header is created here but is only attached to the list after a successful response.
        homeHeadeView = new HomeHeadeView(getActivity());
        request.setOnResponseListener(this);

        startRefreshState();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CircleEntity circleEntity = (CircleEntity) homeCircleGridViewV3Adapter.getList().get(position);
        // Appending "" turns the id and the tag description into strings; a null description
        // becomes the text "null".
        UISkipUtils.startCircleDetailsActivity(getActivity(),circleEntity.getId() + "",circleEntity.getTag_desc() + "");
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        if (!cheakNetwork()){
            getListView().removeHeaderView(homeHeadeView);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Removing first keeps one header in the list across repeated successful loads.
        getListView().removeHeaderView(homeHeadeView);
        addHeaderView(homeHeadeView);
    }

    @Override
    public void onReload() {
        // The header resets its own view before each reload request is posted.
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
        // Sent on every resume with a null bundle.
        ReceiverUtils.sendReceiver(ReceiverUtils.UPDATA_MESSAGE,null);
    }
}
