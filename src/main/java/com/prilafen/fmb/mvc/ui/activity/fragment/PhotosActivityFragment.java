/*
 * Shows the album grid for the activity held by the host MainPageActivity and reloads it with
 * request type 2 on every onResume. Touches on the scroll view publish its attach state on the
 * default EventBus. Tapping an album opens its photo page with the album's fields and the host's
 * user_id. The add button either shows a login dialog or, when the host's activity data allows it,
 * opens the host's image picker.
 */
package com.prilafen.fmb.mvc.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.AlbumListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.AlbumListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PhotosAdapter;
import com.prilafen.fmb.mvc.ui.activity.MainPageActivity;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseFragment;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.dragtop.AttachUtil;
import com.prilafen.fmb.mvc.widget.dragtop.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动主页相册fragment
 */
public class PhotosActivityFragment extends FMBaseFragment implements View.OnClickListener {
    /**
     * Reused for every album load; RequestData re-applies type, activity id and listener before
     * each send.
     */
    private AlbumListRequest AlbumListReques = new AlbumListRequest();
    private NestedGridView gridView;
    private ImageView ivAdd;
    private int pageNum = 1;
    /**
     * Backing list for the grid; the adapter is built on it lazily once the first non-empty result
     * arrives.
     */
    private List<AlbumListEntity.ResultListBean> list = new ArrayList<>();
    private PhotosAdapter PhotosAdapte;
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_photos, container, false);

        scrollView = (ScrollView) inflate.findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch event posts the boolean from AttachUtil.isScrollViewAttach for the
                // scroll view; returning false lets the scroll view still handle the touch itself.
                EventBus.getDefault().post(AttachUtil.isScrollViewAttach(scrollView));
                return false;
            }
        });
        gridView = (NestedGridView) inflate.findViewById(R.id.grid_view);
        ivAdd = (ImageView) inflate.findViewById(R.id.iv_add);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no adapter, and so no items to tap, until the first non-empty
                // result creates PhotosAdapte, so the adapter is set whenever this runs.
                AlbumListEntity.ResultListBean item = PhotosAdapte.getItem(position);

                UISkipUtils.startPhotosMainPageActivity(getActivity(),
                        item.getIactivity_id(),
                        item.getIid(),
                        item.getUser_name(),
                        item.getDcreate_time(),
                        item.getUser_pic(),
                        item.getCalbum_name(),
                        ((MainPageActivity) getActivity()).user_id,
                        item.getIbill_id(),item.getIphoto_count());
            }
        });
        ivAdd.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the grid after returning from the picker or an album
        // page.
        RequestData();
    }

    private void RequestData() {
        AlbumListReques.setRequestType(2);
        // Reads activity_id from the host, so this fragment only works inside MainPageActivity.
        AlbumListReques.setActivityId(((MainPageActivity) getActivity()).activity_id);
        AlbumListReques.setOnResponseListener(this);
        AlbumListReques.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 2:
                    List<AlbumListEntity.ResultListBean> data = (List<AlbumListEntity.ResultListBean>) response.getData();
                    // A null or empty result is ignored, leaving the previously shown albums in
                    // place rather than clearing the grid.
                    if (data != null && data.size() != 0) {
                        list.clear();
                        list.addAll(data);
                        // The adapter is created and attached only once; later results reuse it
                        // and just notify.
                        if (PhotosAdapte == null) {
                            PhotosAdapte = new PhotosAdapter(getActivity(), list);
                            gridView.setAdapter(PhotosAdapte);
                        }
                        PhotosAdapte.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // The login dialog is shown when isLogin() returns true; only the false branch
                // reaches the upload check.
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog(getActivity());
                } else {
                    // Opens the picker when any one holds: the host's sign-up flag is 0, the user
                    // has applied, or the logged-in id equals the activity's owner id; otherwise
                    // the tap does nothing.
                    if (((MainPageActivity) getActivity()).result.getIis_allow_sign_up()==0 || ((MainPageActivity) getActivity()).result.getApply() || FMWession.getInstance().getLoginInfo().getId() == ((MainPageActivity) getActivity()).result.getIuser_id()) {
                        ((MainPageActivity) getActivity()).getImageFromAlbum(20);
                    }
                }
                break;
        }
    }
}
