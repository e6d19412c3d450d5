/*
 * Lists the user's activities a page at a time, with pull-to-refresh and, while the calendar
 * header is open, load-more, optionally filtered by a type and date picked in that calendar. One
 * list request (type 2) is reused for every page, and its loadMore flag tells onSuccess whether to
 * replace the rows or append them and advance pageNum. Each list reply also sends a
 * calendar-remind request. The manage button sends two count requests, and their replies meet in
 * total, finishTotal and countReplies before the created-activities screen is opened.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.data.UserCraateActivityEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.CalendarRemindRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.UserActivityListRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.UserActivityRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.UserActivityGroupListAdapter;
import com.prilafen.fmb.mvc.ui.activity.view.UserActivityHeadeView;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;

import java.util.ArrayList;

public class UserActivityListActivity extends FMBaseScrollActivity implements View.OnClickListener, UserActivityHeadeView.CalendarListener {
    private TextView bt_calendar;
    private TextView bt_manage_activity;
    /**
     * Backing list handed to mAdapter; it is cleared and refilled in place and never reassigned,
     * so the adapter keeps seeing the same object.
     */
    private  ArrayList<Object> arrayList = new ArrayList<>();
    /**
     * Reused for every page, so page, times, type and loadMore keep their last values until a call
     * sets them again.
     */
    private UserActivityListRequest request = new UserActivityListRequest();
    /**
     * Number of the last page appended; reset to 1 on reload.
     */
    private  int pageNum = 1;
    /**
     * -1 means no type filter, and loadMore then leaves the request's type as it was.
     */
    private   int type=-1; // 日历选择的类型
    private String times; // 日历选择的日期
    private UserActivityGroupListAdapter mAdapter;
    private FMNoScrollListView listView;
    private UserActivityHeadeView calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_scroll);
        ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_USER, null);
        FMWession.getInstance().setActivityList("");
        navigationView.setTitle(R.string.title_user_activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationView.showRightImage(R.drawable.fmb_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISkipUtils.startNewActivity(UserActivityListActivity.this, "");
            }
        });

        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.include_user_activity_list_view);
         bt_calendar = (TextView) findViewById(R.id.bt_calendar);
         bt_manage_activity = (TextView) findViewById(R.id.bt_manage_activity);
        calendar = (UserActivityHeadeView) findViewById(R.id.calendar);
        // The calendar reports a chosen type and date through CalendarCallBack.
        calendar.setmCalendarListener(this);
        listView = (FMNoScrollListView) findViewById(R.id.list_view);

        mAdapter = new UserActivityGroupListAdapter(this,arrayList);
        listView.setAdapter(mAdapter) ;

        findViewById(R.id.bt_calendar).setOnClickListener( this);
        bt_calendar.setOnClickListener(this) ;
        bt_manage_activity.setOnClickListener(this);
        // Type 2 sends replies to the list branch of onSuccess.
        request.setRequestType(2);
        request.setOnResponseListener(this);

        startRefreshState();
    }

    //获取活动总数
    private void requestCount(){
        // The next screen opens only once both the finished count (type 4) and the total count
        // (type 3) have arrived.
        countReplies = 0;
        // Type 4 with state 4 asks only for the count of finished activities.
        UserActivityRequest request = new UserActivityRequest(); //已结束活动
        request.setOnResponseListener(this);
        request.setRequestType(4);
        request.setState(4);
        request.setLoadMore(true);
        request.setPage_num(1);
        request.executePost(false);

        UserActivityRequest request1 = new UserActivityRequest();//所有活动
        request1.setOnResponseListener(this);
        request1.setRequestType(3);
        request1.setLoadMore(true);
        request1.setPage_num(1);
        request1.executePost(false);
    }

    @Override
    public void onReload() {
        // Sets times and type unconditionally, so after the calendar closes the reset values (""
        // and -1) go out with page 1.
        pageNum = 1 ;
        request.setPage_num(pageNum);
        request.setTimes(times);
        request.setType(type) ;
        // True marks a first page: onSuccess clears the rows before adding this reply's rows.
        request.setLoadMore(true);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        // The page number advances only when the page arrives, so a failed page is retried.
        request.setPage_num(pageNum + 1);
        if(!StringUtils.isEmpty(times))
        request.setTimes(times);
        if(type!=-1)
        request.setType(type) ;
        // False marks an appended page: onSuccess keeps the rows and then increments pageNum.
        request.setLoadMore(false);
        request.executePost(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_calendar :
                // Text and visibility are both computed from the state before the toggle, so the
                // label names the next action: a visible calendar hides and the label returns to
                // 活动日历.
                bt_calendar.setText(calendar.isShown()?"活动日历":"收起日历");
                calendar.setVisibility(calendar.isShown()? View.GONE:View.VISIBLE);
                // Checked after the toggle: an open calendar allows pulling from both ends; a
                // closed one allows only refresh, clears the filter and reloads unfiltered.
                if(calendar.isShown()) {
                    getRefreshScrollView().setMode(RefreshBase.Mode.BOTH) ;
                }else{
                    getRefreshScrollView().setMode(RefreshBase.Mode.PULL_FROM_START); //滑动模式
                    this.times="";
                    this.type=-1;
                    startRefreshState();} //刷新状态
                break ;
            case R.id.bt_manage_activity:
                requestCount();
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response ) {
        super.onSuccess(response);
    // Replies with a non-zero status are ignored in every branch.
    if(response.getStatus() == 0){
        switch (response.getRequestType()){
            case 2:
                TableList table = (TableList) response.getData() ;
                // Reload reply: rows cleared, then page 1 added. Load-more reply: pageNum goes
                // from 1 to 2 and page 2 is appended.
                if(response.isLoadMore()){
                    arrayList.clear();
                }else{
                    pageNum +=1 ;
                }
                arrayList.addAll(table.getArrayList());
                mAdapter.notifyDataSetChanged();
                // Sent after every list page, refresh or load-more alike.
                calendarRemindRequest();
                break;
            case 3: //所有活动
                UserCraateActivityEntity activity = (UserCraateActivityEntity) response.getData();
                // A null reply is not counted, so countReplies cannot reach 2 and the screen does
                // not open for that click.
                if(activity!=null){
                    total = activity.getTotal_count();
                    // Opens once the type 4 reply has also arrived.
                    if(++countReplies == 2)
                    UISkipUtils.startUserCreateActivityListActivity(this,total,finishTotal);
                }
                break;
            case 4: //已结束活动
                 UserCraateActivityEntity finish = (UserCraateActivityEntity) response.getData();
                if(finish !=null){
                    finishTotal = finish.getTotal_count();
                }
                // Counted even when the data is null, in which case finishTotal keeps its previous
                // value, 0 on the first click.
                if(++countReplies == 2)
                    UISkipUtils.startUserCreateActivityListActivity(this,total,finishTotal);
        }
    }
    }

    /**
     * 日程  日期   请求
     */
    private void calendarRemindRequest() {
        final CalendarRemindRequest request = new CalendarRemindRequest();
        request.setOnResponseListener(this);
        // Type 5 is distinct from the list and count types, so onSuccess does not handle it.
        request.setRequestType(5);
        request.setMonth_Days(DateFormatUtils.formatDateStr("yyyy-MM-dd"));
        request.executePost(false);
    }


    @Override
    public void CalendarCallBack(int type , String times) {
        // Rows from the old filter are removed at once, before the filtered reload arrives.
        arrayList.clear();
        mAdapter.notifyDataSetChanged();
        this.times = times ;
        this.type = type ;
        startRefreshState();
    }


    /**
     * Kept between clicks; only a non-null reply overwrites it.
     */
    private int total ; // 总个数
    private int finishTotal ; // 已结束 总个数
    private int countReplies ; // 已到达的总数回复个数
}
