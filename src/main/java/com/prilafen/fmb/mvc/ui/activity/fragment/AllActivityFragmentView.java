/*
 * Shows the user's created activities as a paged list and, when an item's edit action is tapped,
 * collects that activity's data from several server calls. List pages come from one reused list
 * request. An edit tap with a non-zero id fires the detail (type 12), circle (type 1), tag (type
 * 2) and phone (type 3) requests, while an id of 0 fires the money check (type 123). Every reply
 * arrives in onSuccess, which routes it by request type and stores each piece in a field. Only
 * when the detail result and the phone, circle and tag entities are all present does it merge them
 * into the detail item list and tell the adapter.
 */
package com.prilafen.fmb.mvc.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbDetailItemEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityCircleEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityPhoneEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityTagEntity;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
import com.prilafen.fmb.mvc.api.data.UserCraateActivityEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityCircletoTagRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityExtractMoneyResuest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityMainDetailRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityPhoneRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.UserActivityRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.UserCreateActivityListAdapter;
import com.prilafen.fmb.mvc.ui.activity.UserCreateActivityListActivity;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseScrollFragment;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.NetworkView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
活动info更新
 */
public class AllActivityFragmentView extends FMBaseScrollFragment implements UserCreateActivityListAdapter.onEdActivityClick {
    private NetworkView mNetworkView;
    private FMNoScrollListView listView;
    /**
     * Rows gathered across pages: cleared when a page-1 reply arrives and appended to for later
     * pages.
     */
    private ArrayList<Object> arrayList =new ArrayList<Object>();
    private UserCreateActivityListAdapter activityListAdapter;
    private UserActivityRequest request = new UserActivityRequest();
    /**
     * Last list page shown, starting at 1; onReload resets it and loadMore asks for the page after
     * it.
     */
    private int pageNum = 1;
    /**
     * Id from the last edit tap; the follow-up requests and the fund screen all read it, so it
     * must be set before they run.
     */
    private int activity_id;
    /**
     * Each of these four is filled by its own reply in onSuccess; the merge at the end of
     * onSuccess waits until all four are non-null.
     */
    private MainDetailActivityListEntity.ResultBean result;
    private MainActivityCircleEntity mainActivityCircleEntity;
    private MainActivityPhoneEntity mainActivityPhoneEntity;
    private MainActivityTagEntity mainActivityTagEntity;

    /**
     * Comma-joined circle ids built from the circle reply and passed to the merge.
     */
    private String circle_id;
    //初始化得到活动详情
    private ActivityMainDetailRequest ActivityMainDetailRequest = new ActivityMainDetailRequest();

    /**
     * Detail cells parsed from the activity description by iinitDetailData and handed to the
     * merge.
     */
    private  ArrayList<FmbDetailItemEntity> list = new ArrayList<FmbDetailItemEntity>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_refresh_scroll, container, false);

        RefreshScrollView mRefreshScrollView = (RefreshScrollView) view.findViewById(R.id.refresh_scroll);
        bindRefreshScrollAdapter(mRefreshScrollView, R.layout.include_view_hot_view, false);
        listView = (FMNoScrollListView) view.findViewById(R.id.lv);
        mNetworkView = (NetworkView) view.findViewById(R.id.network);
        activityListAdapter = new UserCreateActivityListAdapter(getActivity(),arrayList,0);
        // Routes the adapter's edit taps to onEdActivityClick.
        activityListAdapter.setOnEdActivityClick(this);
        listView.setAdapter(activityListAdapter);
        request.setOnResponseListener(this);
        startRefreshState();


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onReload() {
        // Reload restarts at page 1 and marks the request as not load-more.
        pageNum = 1;
        request.setLoadMore(false);
        request.setPage_num(pageNum);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        // Asks for the page after the last one shown, so the first loadMore asks for page 2.
        request.setLoadMore(true);
        request.setPage_num(pageNum + 1);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse data) {
        super.onSuccess(data);

        // A non-zero status skips every branch and only shows the error message.
        if (data.getStatus() == 0) {
            switch (data.getRequestType()) {
                case 12:
                    MainDetailActivityListEntity detailEntity = (MainDetailActivityListEntity) data.getData();
                    result = detailEntity.getResult();//进入详情为空
                    // A missing detail result shows the server's ret_msg and returns before the
                    // merge check below.
                    if (result==null){
                        UISkipUtils.showMes(getActivity(),""+detailEntity.getRet_msg());
                        return;
                    }
                    // Refills the detail cell list from the description JSON.
                    iinitDetailData(result.getCactivity_desc());
                    break;
                case 3:
                    mainActivityPhoneEntity = (MainActivityPhoneEntity) data.getData();
                    break;
                case 1:

                    mainActivityCircleEntity = (MainActivityCircleEntity)data.getData();
                    // Returning here also skips the merge check for this reply.
                    if(mainActivityCircleEntity.getResult_list()==null)return;
                    // Reset before rebuilding so ids from an earlier tap don't carry over.
                    circle_id = "";
                    for (int i = 0; i <mainActivityCircleEntity.getResult_list().size() ; i++) {
                        circle_id+=mainActivityCircleEntity.getResult_list().get(i).getId();
                        if(i<mainActivityCircleEntity.getResult_list().size()-1){
                            circle_id+=",";
                        }
                    }
                    break;
                case 2:
                    mainActivityTagEntity = (MainActivityTagEntity)data.getData();
                    // A null list leaves the tag entity stored but skips the merge check for this
                    // reply.
                    if (mainActivityTagEntity.getResult_list()==null)return;
                    break;
                case 123:
                    String res_codes = (String) data.getExData();
                    // Result code "5" opens the fund application screen for the tapped activity;
                    // any other code shows the text from getExData2.
                    if (!StringUtils.isEmpty(res_codes)&&"5".equals(res_codes)){
                        UISkipUtils.startApplyActivityFundActivity(getActivity(),activity_id);
                        return;
                    }else {
                        UISkipUtils.showMes(getActivity(),(String)data.getExData2());
                    }
                    break;
                // The list request is never given a request type here; any type other than 12, 3,
                // 1, 2 and 123 is treated as a list page.
                default:

                    UserCraateActivityEntity entity = (UserCraateActivityEntity) data.getData();
                    // Page 1 replaces the rows so a reload doesn't duplicate them, and later pages
                    // append; a reload reply of 10 rows followed by a page-2 reply of 10 gives 20
                    // rows.
                    if (entity.getPage_num()==1){
                        arrayList.clear();
                    }
                    arrayList.addAll(entity.getResult_list());
                    pageNum = entity.getPage_num();
                    // After notifying, the host's first tab title is rewritten with the row count,
                    // e.g. 20 rows gives 全部的（20); the casts require the fragment to be hosted by
                    // UserCreateActivityListActivity.
                    activityListAdapter.notifyDataSetChanged();
                    ((UserCreateActivityListActivity)getActivity()).TITLES[0] = "全部的（"+arrayList.size()+")";
                    ((UserCreateActivityListActivity)getActivity()).UpData();
                    break;


            }
            /**
             *
             * 判断请求完成之后的动作；这样可以尽量把每一次请求写在基本信息请求之后执行
             *
             */
            if (result == null || mainActivityPhoneEntity == null || mainActivityCircleEntity == null || mainActivityTagEntity == null)return;
            // Runs after whichever of the four replies arrives last, so the merge doesn't depend
            // on response order.
            UISkipUtils.initActivityData(list,result,mainActivityPhoneEntity,mainActivityCircleEntity,mainActivityTagEntity,circle_id);
            activityListAdapter.initActivityData();
        } else {
            UISkipUtils.showMes(getActivity(),data.getError_msg());
        }
    }

    @Override
    public void onEdActivityClick(int activity_id) {
        this.activity_id = activity_id;
        // An id of 0 runs the money check instead of loading the four detail pieces.
        if(this.activity_id==0){
            checkMoney();
        }else{
        // Four independent posts whose replies may come back in any order, which is why onSuccess
        // waits for all of them.
        result = null;
        mainActivityPhoneEntity = null;
        mainActivityCircleEntity = null;
        mainActivityTagEntity = null;
        getActivityDetailData(activity_id);
        requestTag(1);
        requestTag(2);
        requestPhone();}
    }
    //收款活动检测
    private void checkMoney(){
        // A new request per check, typed 123 so onSuccess routes its reply to the result-code
        // branch.
        ActivityExtractMoneyResuest extractMoneyRequest = new ActivityExtractMoneyResuest();
        extractMoneyRequest.setOnResponseListener(this);
        extractMoneyRequest.setActivity_id(activity_id);
        extractMoneyRequest.setRequestType(123);
        extractMoneyRequest.executePost(false);
    }

    /**
     * 初始化activity的详情内容
     */
    public void getActivityDetailData(int activity_id) {
        // Reuses the one request object held in a field, typed 12 to match the detail branch in
        // onSuccess.
        ActivityMainDetailRequest.setRequestType(12);

        ActivityMainDetailRequest.setActivityId(activity_id);
        ActivityMainDetailRequest.setOnResponseListener(this);
        ActivityMainDetailRequest.executePost(false);
    }
    //得到联系方式
    private void requestPhone() {
        ActivityPhoneRequest phoneRequest = new ActivityPhoneRequest();
        phoneRequest.setActivityId(activity_id);
        phoneRequest.setOnResponseListener(this);
        phoneRequest.setRequestType(3);
        phoneRequest.executePost(false);
    }

    //得到呢公圈和tag
    private void requestTag(int type) {
        // The same value serves as both request type and query type, so type 1 replies land in the
        // circle branch and type 2 replies in the tag branch.
        ActivityCircletoTagRequest tagRequest = new ActivityCircletoTagRequest();
        tagRequest.setRequestType(type);
        tagRequest.setType(type);
        tagRequest.setActivityId(activity_id);
        tagRequest.setOnResponseListener(this);
        tagRequest.executePost(false);
    }


    private void iinitDetailData(String cactivity_desc){
        // Clears first, so an empty description leaves no previous cells in list.
        list.clear();
        if (StringUtils.isEmpty(cactivity_desc))
            return;

        try {
            JSONObject jsonMark = new JSONObject(cactivity_desc);
            // Reads keys cell0 up to cell(n-1), where n is the object's key count; for example
            // {"cell0":{…},"cell1":{…}} yields two items. A missing key makes optJSONObject return
            // null, which is passed to the constructor as is.
            for (int i = 0; i < jsonMark.length(); i++) {
                FmbDetailItemEntity item = new FmbDetailItemEntity(jsonMark.optJSONObject("cell" + i));
                list.add(item);
            }

        } catch (JSONException e) {
            // A parse failure is only logged; no message is shown to the user.
            e.printStackTrace();
        }
    }
}
