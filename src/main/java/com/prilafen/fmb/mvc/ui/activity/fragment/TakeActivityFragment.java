/*
 * Shows the activity's posts in a non-scrolling list under a header with a place text and the
 * activity's start time. Request type 1 reloads from page 1 through init, which runs from
 * onActivityCreated, onResume and the REFRESH_ACTIVITY_TKE message. A praise tap sends a separate
 * request of type 2, and its success calls init again so counts are reloaded. Rows of view type 1
 * and 2 open a detail page, and type 3 opens a picture browser built from the row's image path
 * list. The request's activity id, listener and type are set in onCreateView, which must run
 * before any init call.
 */
package com.prilafen.fmb.mvc.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivityTakeEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityTakeResuest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBPraiseRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.TakeDetailAdapter;
import com.prilafen.fmb.mvc.ui.activity.MainPageActivity;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.dragtop.AttachUtil;
import com.prilafen.fmb.mvc.widget.dragtop.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 活动主页花絮fragment
 */
public class TakeActivityFragment extends FMBaseTableFragment implements TakeDetailAdapter.OnPraiseClick, ReceiverUtils.MessageReceiver {
    private FMNoScrollListView mNestedGridView;
    /**
     * Shared list request; onCreateView gives it activity id, listener and type 1, so init only
     * has to set the page before sending.
     */
    private ActivityTakeResuest request = new ActivityTakeResuest();
    /**
     * init resets this to 1 and loadMoreData raises it before sending; onSuccess fills the list
     * only while it is 1.
     */
    private int pageNum = 1;
    /**
     * Backing list given to TakeDetailAdapter by reference and refilled in onSuccess.
     */
    List<ActivityTakeEntity.ResultBean.ResultListBean> list = new ArrayList<>();
    private SimpleDateFormat simpleDateFormat;
    private TextView take1Title, take1Title2;
    private ScrollView scrollView;
    private TakeDetailAdapter adapter;


    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Any other receiver type is ignored.
        if (receiverType == ReceiverUtils.REFRESH_ACTIVITY_TKE) {
            init();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_take_view, container, false);

        view.findViewById(R.id.AppWidget).setBackgroundColor(getResources().getColor(R.color.line_bg));
        take1Title = (TextView) view.findViewById(R.id.take1_title);
        take1Title2 = (TextView) view.findViewById(R.id.take1_title2);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mNestedGridView = (FMNoScrollListView) view.findViewById(R.id.lv);

        initData();
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(AttachUtil.isScrollViewAttach(scrollView));
                return false;
            }
        });
        // Takes activity_id from the host, so the fragment must be attached to MainPageActivity.
        request.setActivityId(((MainPageActivity) getActivity()).activity_id);
        request.setOnResponseListener(this);
        request.setRequestType(1);
        // Registers for ReceiverUtils broadcasts so onMessage can trigger a reload.
        ReceiverUtils.addReceiver(this);
        return view;

    }

    private void initData() {
        adapter = new TakeDetailAdapter(getActivity(), list);
        adapter.setOnPraiseClick(this);
        mNestedGridView.setAdapter(adapter);
        mNestedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityTakeEntity.ResultBean.ResultListBean item = adapter.getItem(position);
                // Types 1 and 2 open the detail page with the view type and the activity owner's
                // id; type 3 opens the picture browser; any other type does nothing.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                    case 2:
                        UISkipUtils.startTakeDetailActivity(getActivity(), item.getUser_id(), item.getId(), item.getActivity_id(), adapter.getItemViewType(position), ((MainPageActivity) getActivity()).result.getIuser_id());
                        break;
                    case 3:
                        try {
                            // The image path is parsed as a JSON array and joined with a trailing
                            // comma, e.g. ["a.jpg","b.jpg"] gives "a.jpg,b.jpg," opened at index
                            // 0; a parse error is logged and nothing opens.
                            JSONArray imagePaths = new JSONArray(item.getNew_img_path());
                            String pic = "";
                            for (int i = 0; i < imagePaths.length(); i++) {
                                pic += imagePaths.get(i).toString() + ",";
                            }
                            UISkipUtils.startPictureBrowseActivity(getActivity(), pic, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the listener again before the first init so responses reach this fragment.
        request.setOnResponseListener(this);
        init();
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning from a detail page refreshes the list.
        init();
    }

    @Override
    public void onReload() {
    }

    public void init() {
        pageNum = 1;
        request.setPage_num(pageNum);
        request.executePost(false);
    }

    /**
     * 底部加载更多
     */
    public void loadMoreData() {
        pageNum++;
        // Re-applies activity id, listener and type 1 before sending the next page, so the request
        // is fully set up for this page fetch.
        request.setActivityId(((MainPageActivity) getActivity()).activity_id);
        request.setPage_num(pageNum);
        request.setOnResponseListener(this);
        request.setRequestType(1);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
    }


    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1:
                    // Only a type-1 response that arrives while pageNum is 1 is applied, and it
                    // replaces the whole list.
                    if (pageNum == 1) {
                        list.clear();
                        ActivityTakeEntity ActivityTakeEntity = (com.prilafen.fmb.mvc.api.data.ActivityTakeEntity) response.getData();
                        // A null entity or result leaves the list empty, but the adapter is still
                        // notified so the cleared list is drawn.
                        if (ActivityTakeEntity != null && ActivityTakeEntity.getResult() != null) {
                            list.addAll(ActivityTakeEntity.getResult().getResult_list());
                        }
                        adapter.notifyDataSetChanged();
                        // Any failure while filling the header, including a null entity, is caught
                        // and logged, leaving both titles as they were.
                        try {
                            take1Title2.setText(ActivityTakeEntity.getResult().getStrTime().getCarea_code());
                            if (((MainPageActivity) getActivity()).result != null) {
                                // The start time is a long passed to SimpleDateFormat.format,
                                // which treats a Number as epoch milliseconds and renders it as
                                // yyyy-MM-dd HH:mm:ss before the suffix.
                                long activity_start_time = ((MainPageActivity) getActivity()).result.getDactivity_start_time();
                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                take1Title.setText(simpleDateFormat.format(activity_start_time) + " 活动开始");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // A successful praise reloads from page 1 so updated counts are shown.
                    init();
                    break;
                default:
                    break;
            }
        } else {
            // Any non-zero status shows the server's error message, for list loads and praises
            // alike.
            UISkipUtils.showMes(getActivity(), response.getError_msg());
        }
    }

    @Override
    public void setOnPraiseClick(int position) {
        // The login dialog is shown when isLogin() returns true; only the false branch sends the
        // praise.
        if (FMWession.getInstance().isLogin()) {
            UISkipUtils.loginDialog((Activity) getContext());
        } else {
            praiseRequest("" + adapter.getItem(position).getId());
        }
    }

    /**
     * 点赞请求
     */
    private void praiseRequest(String id) {
        // A fresh local request per praise, distinct from the list request field; type 2 makes its
        // success reach the init branch in onSuccess.
        FMBPraiseRequest request = new FMBPraiseRequest();
        request.setOnResponseListener(this);
        request.setRequestType(2);
        request.setBill_id(id);
        request.executePost(false);
    }
}
