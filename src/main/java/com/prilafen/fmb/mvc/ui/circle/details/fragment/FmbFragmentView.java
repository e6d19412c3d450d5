/*
 * Shows a circle's post list below a header carrying the circle description and a post count.
 * Nothing loads on creation; the list is fetched only after the activity calls httpRequest with
 * the circle id and count. Each successful response rewrites the header count with that stored
 * count, not with a value from the response.
 */
package com.prilafen.fmb.mvc.ui.circle.details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBSignListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbSignTagAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.ui.circle.details.view.FmbHeadeView;
import com.prilafen.fmb.mvc.utils.NetWorkUtils;

public class FmbFragmentView extends FMBaseTableFragment {

    private String id;
    private String desc;
    private String fum_num;
    /**
     * One request object is reused for every page; only the page number and loadMore flag change
     * between calls.
     */
    private FMBSignListRequest request = new FMBSignListRequest();
    private int pageNum = 1;
    private FmbHeadeView headeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details_fmb_view, container, false);
        // The adapter receives the value id holds when the view is built. A later httpRequest
        // changes only this field.
        bindListFooterAdapter((ListView) rootView.findViewById(R.id.lv), new FmbSignTagAdapter(getActivity(), arrayList, id), true);
        headeView = new FmbHeadeView(getContext());
        addHeaderView(headeView);
        // desc must be set before the view is created; the activity calls setDesc right after
        // constructing this fragment.
        headeView.frameData(desc);
        request.setOnResponseListener(this);
        // Each request carries the device's local IP address as the visitor address.
        request.setVisit_user_ip(NetWorkUtils.getLocalIpAddress(getActivity()));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request.setOnResponseListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

    }

    /**
     * Entry point from the activity: stores the circle id and count, then loads page 1.
     */
    public void httpRequest(String id, String fum_num) {
        this.id = id;
        this.fum_num = fum_num;
        onReload();
    }

    @Override
    public void onReload() {
        pageNum = 1;
        request.setTag_id(id);
        request.setPage_num(pageNum);
        request.setLoadMore(false);
        request.execute(false);
    }

    @Override
    public void loadMore() {
        // Asks for the next page; pageNum advances when it arrives. After a reload and one
        // loadMore the request asks for page 2.
        request.setTag_id(id);
        request.setPage_num(pageNum + 1);
        request.setLoadMore(true);
        request.execute(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // The header count comes from fum_num as passed to httpRequest, so it stays the same
        // across pages.
        if (response.getStatus() == 0){
            if (response.isLoadMore()) {
                pageNum ++;
            }
            headeView.setFmbNum(fum_num);
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
