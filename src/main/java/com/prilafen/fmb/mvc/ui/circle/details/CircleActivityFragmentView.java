/*
 * Shows a paged list of activities that can be filtered by a state tab, a time index, a city code
 * and an activity type id, plus an advertisement list. One shared ActivityListRequest carries
 * every filter; onReload resets it to page 1 and loadMore asks for the next page. Each refresh
 * first sends an advertisement request, and its response starts the loading of the option arrays
 * (time, sign, city, type) used by the popups. All responses come back to onSuccess and are routed
 * by the request type set on each request: 5 advertisements, 9 cities, 10 activities, 18 types.
 * City picks arrive as broadcast message 32, while tab taps and popup picks change the filter
 * fields and reload.
 */
package com.prilafen.fmb.mvc.ui.circle.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivitySearchEntity;
import com.prilafen.fmb.mvc.api.data.ActivityTypeEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityListEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.AdvertisementListRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityListRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivitySearchSelectResuest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityTypeResuest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.ActivityListAdapter;
import com.prilafen.fmb.mvc.ui.activity.popup.PopupActivityButtomView;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 【圈子】-活动-一览页面</p>
 */
public class CircleActivityFragmentView extends FMBaseTableFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BaseEventPopup.onEventClickListener, ReceiverUtils.MessageReceiver {

    /**
     * Adapter over `list`; onSuccess changes `list` and then calls notifyDataSetChanged so the
     * ListView redraws.
     */
    private ActivityListAdapter activityListAdapter;


    /**
     * A single request object is reused for both refresh and paging. onActivityCreated sets its
     * listener and request type 10 once, so its responses reach case 10 of onSuccess. Because it
     * is reused, each send sets the filter fields again first.
     */
    private ActivityListRequest request = new ActivityListRequest();
    /**
     * Current page. onReload resets it to 1 and loadMore asks for the next one, which is stored
     * when its reply arrives, so after a refresh and two loaded pages page 3 is requested.
     */
    private int pageNum = 1;
    private TextView tv_activity_city;
    private TextView tv_activity_all2;
    private TextView tv_activity_sign;
    private TextView tv_activity_now;
    private TextView tv_activity_time;
    /**
     * Popup labels. Time and sign come from string resources, city from response 9 and type from
     * response 18. Each stays null until loaded, which showButtomDialog guards against.
     */
    private String[] activity_time;
    private String[] activity_sign;
    private String[] activity_city;
    private String[] activity_type;
    private FMNoScrollListView listView;
    /**
     * Kept after response 9 so citySelect can turn a popup index into an area name and code.
     */
    private ActivitySearchEntity activitySearchEntity;
    /**
     * Kept after response 18 because allsSelect reads the type id at the same index as the label
     * in activity_type.
     */
    private TableList tableList;

    /* *
    * 三个条件搜索状态的标识
    * */

    private int time = 0;

    /**
     * State filter sent with each refresh: 4 for the tv_activity_time tab, 1 for tv_activity_now
     * and 2 for tv_activity_sign. Its starting value 4 matches initBg(0) in onCreateView.
     */
    private int state = 4;
    /**
     * Holds the activity type id chosen in the type popup; onReload sends it through
     * setActivityType.
     */
    private int city_type;


    /* *
    * 弹出窗口标识
    * */
    private int code;
    /**
     * Compared with `code` in onEventClick to choose the handler for a popup pick. onClick sets
     * code to RC_ALL before the type popup opens.
     */
    private static final int RC_STATE = 0x02;
    private static final int RC_TIME = 0x03;
    private static final int RC_ALL = 0X04;

    /**
     * 选中条件标识 1
     */
    private String city_code = "";
    private String id;
    /**
     * Advertisement entries from the latest response 5, cleared and refilled each time.
     */
    ArrayList<Object> arrayList = new ArrayList<>();
    List<Object> list = new ArrayList<>();
    /**
     * Made visible when an activity response has no result list, and hidden again when one has
     * results.
     */
    private TextView tv_noMoreData;
    private int type;


    @Override
    public void onMessage(int msgWhat, Bundle bundle) {
        switch (msgWhat) {
            // 城市选择结果
            case ReceiverUtils.INDEX_ACTIVITY_SELECT_CIRCLE:
                if(tv_activity_now != null){
                    tv_activity_now.setTextColor(getResourcesColor(R.color.font_main));
                    tv_activity_sign.setTextColor(getResourcesColor(R.color.font_main));
                    tv_activity_time.setTextColor(getResourcesColor(R.color.font_main));
                    tv_activity_city.setTextColor(getResourcesColor(R.color.orange));
                    tv_activity_all2.setTextColor(getResourcesColor(R.color.font_main));
                    city_code= bundle.getString("city_code");
                    tv_activity_city.setText(bundle.getString("city_name"));
                    startRefreshState();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The adapter is built over `list` before the ListView is bound with a footer through the
        // base-class helper.
        View view = inflater.inflate(R.layout.fragment_circle_activity_view, container, false);
        activityListAdapter = new ActivityListAdapter(getActivity(),list);
        bindListFooterAdapter((ListView) view.findViewById(R.id.lv), activityListAdapter, true);
        tv_activity_city = (TextView) view.findViewById(R.id.tv_activity_city);
        tv_activity_city.setOnClickListener(this);
        tv_activity_time = (TextView) view.findViewById(R.id.tv_activity_time);
        tv_activity_time.setOnClickListener(this);
        tv_activity_sign = (TextView) view.findViewById(R.id.tv_activity_sign);
        tv_activity_sign.setOnClickListener(this);
        tv_activity_all2 = (TextView) view.findViewById(R.id.tv_activity_all2);
        tv_activity_all2.setOnClickListener(this);

        tv_activity_now = (TextView) view.findViewById(R.id.tv_activity_now);
        tv_activity_now.setOnClickListener(this);

        tv_noMoreData = (TextView) view.findViewById(R.id.tv_noMoreData);
        // Highlights the time tab so the visuals match the starting state value of 4.
        initBg(0);
        ListView listView = (ListView) view.findViewById(R.id.lv);
        listView.setOnItemClickListener(this);
        // Registers for broadcast messages so city picks reach onMessage.
        ReceiverUtils.addReceiver(this);
        return view;
    }

    /**
     * Loads the time and sign option labels from resources; it is called from the advertisement
     * response.
     */
    private void initSelectData() {
        activity_time = getResources().getStringArray(R.array.activity_time);
        activity_sign = getResources().getStringArray(R.array.activity_sign);
    }

    /**
     * Request type 9 routes the reply to case 9, which builds activity_city.
     */
    private void requestSearch() {
        ActivitySearchSelectResuest activitySearchSelectResuest = new ActivitySearchSelectResuest();
        activitySearchSelectResuest.setOnResponseListener(this);
        activitySearchSelectResuest.setRequestType(9);
        activitySearchSelectResuest.executePost(false);
    }
    /**
     * Request type 18 routes the reply to case 18, which builds activity_type and stores
     * tableList.
     */
    private void requestType() {
        ActivityTypeResuest activityTypeResuest = new ActivityTypeResuest();
        activityTypeResuest.setOnResponseListener(this);
        activityTypeResuest.setRequestType(18);
        activityTypeResuest.executePost(false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The listener and type 10 are set before the first refresh so that the first activity
        // reply is handled.
        super.onActivityCreated(savedInstanceState);
        request.setOnResponseListener(this);
        request.setRequestType(10);
        startRefreshState();
    }

    @Override
    public void onReload() {
        // 刷新广告
        AdvertisementListRequest();
        pageNum = 1;
        request.setActivityCityCode(city_code);
        request.setActivityState(state);
        request.setActivityTime(time);
        request.setGroupId(0);
        request.setType(type);
        request.setActivityType(city_type);
        request.setPage_num(pageNum);
        request.setLoadMore(false);
        request.executePost(false);

    }

    @Override
    public void loadMore() {
        int nextPage = pageNum + 1;
        request.setActivityCityCode(city_code);
        request.setActivityState(state);
        request.setActivityTime(time);
        request.setType(type);
        request.setGroupId(0);
        request.setPage_num(nextPage);
        request.setRequestType(10);
        request.setLoadMore(true);
        request.executePost(false);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_city:
                code = 1;
                UISkipUtils.startSelectCityActivity(getActivity(), 0);

                break;
            case R.id.tv_activity_all2:
                code=RC_ALL;
                showButtomDialog(activity_type);

                break;
            case R.id.tv_activity_time:
                state = 4;
                initBg(0);
                onReload();
                break;
            case R.id.tv_activity_now:
                state = 1;
                initBg(1);
                onReload();
                break;
            case R.id.tv_activity_sign:
                state = 2;
                initBg(2);
                onReload();
                break;

            default:
                break;
        }
    }

    /**
     * Resets all five labels to font_main, then colours one orange: 0 the time tab, 1 the now tab,
     * 2 the sign tab. Any other value leaves all five plain.
     */
    public void initStatus(int i) {
        tv_activity_now.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_sign.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_time.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_city.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_all2.setTextColor(getResourcesColor(R.color.font_main));

        switch (i) {
            case 0:
                tv_activity_time.setTextColor(getResourcesColor(R.color.orange));
                break;
            case 1:
                tv_activity_now.setTextColor(getResourcesColor(R.color.orange));
                break;
            case 2:
                tv_activity_sign.setTextColor(getResourcesColor(R.color.orange));
                break;

            default:
                break;
        }

    }

    /**
     * Clears the selected state and sets font_color on all labels, then marks one tab selected
     * with white text, using the same 0/1/2 mapping as initStatus.
     */
    public void initBg(int i) {
        tv_activity_now.setSelected(false);
        tv_activity_sign.setSelected(false);
        tv_activity_time.setSelected(false);
        tv_activity_all2.setTextColor(getResourcesColor(R.color.font_color));
        tv_activity_city.setTextColor(getResourcesColor(R.color.font_color));
        tv_activity_time.setTextColor(getResourcesColor(R.color.font_color));
        tv_activity_sign.setTextColor(getResourcesColor(R.color.font_color));
        tv_activity_now.setTextColor(getResourcesColor(R.color.font_color));
        switch (i) {
            case 0:
                tv_activity_time.setSelected(true);
                tv_activity_time.setTextColor(getResourcesColor(R.color.white));
                break;
            case 1:
                tv_activity_now.setSelected(true);
                tv_activity_now.setTextColor(getResourcesColor(R.color.white));
                break;
            case 2:
                tv_activity_sign.setTextColor(getResourcesColor(R.color.white));
                tv_activity_sign.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void showButtomDialog(String[] strings) {
        // The option arrays are null until their responses arrive, so a tap before then opens no
        // popup.
        if(strings==null || strings.length == 0){
            return;
        }
        // Picks in the popup come back through onEventClick with the chosen index.
        PopupActivityButtomView popupActivityButtomView = new PopupActivityButtomView(getActivity(),strings);
        popupActivityButtomView.setOnEventClickListener(this);
        popupActivityButtomView.showPopupWindow();
    }


    private void AdvertisementListRequest() {
        AdvertisementListRequest request = new AdvertisementListRequest();
        request.setOnResponseListener(this);
        // Type 2 is the advertisement kind sent, and request type 5 routes the reply to case 5.
        request.setType(2);
        request.setRequestType(5);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The base class handles the response first. Status 0 means success and is dispatched by
        // request type; any other status shows the server's error_msg.
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 5:
                    // Option data is reloaded only if pageNum is still 1 when the advertisement
                    // reply arrives, which is the case right after a refresh.
                    if(pageNum==1){
                        initSelectData();
                        requestSearch();
                        requestType();
                    }
                    TableList advertisementList = (TableList) response.getData();
                    arrayList.clear();
                    if(advertisementList!=null && advertisementList.getArrayList() !=null){
                        arrayList.addAll(advertisementList.getArrayList());
                    }

                    break;
                case 9:
                    activitySearchEntity = (ActivitySearchEntity) response.getData();
                    if(activitySearchEntity!= null){
                        // City names are stored in result order, so popup index i matches result
                        // entry i. An empty result leaves the previous array in place.
                        if(activitySearchEntity.getResult_list().size() !=0 ){
                            activity_city = new String[activitySearchEntity.getResult_list().size()];
                            for (int i = 0; i < activitySearchEntity.getResult_list().size(); i++) {
                                activity_city[i] = activitySearchEntity.getResult_list().get(i).getCarea_name();
                            }
                        }
                    }
                    break;
                case 10:
                    MainActivityListEntity activityListEntity = (MainActivityListEntity) response.getData();
                    // A missing entity or result list clears the list and shows the no-more-data
                    // label.
                    if (activityListEntity == null || activityListEntity.getResult_list() == null) {
                        list.clear();
                        activityListAdapter.notifyDataSetChanged();
                        tv_noMoreData.setVisibility(View.VISIBLE);
                    } else {
                        tv_noMoreData.setVisibility(View.GONE);
                        pageNum = activityListEntity.getPage_num();
                        // A page-1 reply replaces the list and later pages append. For example, 10
                        // rows on page 1 and then 10 on page 2 give 20 rows.
                        if (activityListEntity.getPage_num() == 1) {
                            list.clear();
                        }
                        list.addAll(activityListEntity.getResult_list());
                        activityListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 18:
                    tableList = (TableList) response.getData();
                    ActivityTypeEntity.ResultListBean entity;
                    // Labels are built in the same order as tableList's entries so allsSelect can
                    // read the id at the same index.
                    if(tableList.getArrayList() !=null){
                        activity_type = new String[tableList.getArrayList().size()];
                        for (int i = 0; i < tableList.getArrayList().size(); i++) {
                            entity = (ActivityTypeEntity.ResultListBean) tableList.getArrayList().get(i);
                            activity_type[i] = entity.getIactivity_type_name() ;
                        }
                    }

                    break;
                default:
                    break;
            }
        } else {
            UISkipUtils.showMes(getActivity(), response.getError_msg());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the activity page with the row's id and end time.
        MainActivityListEntity.ResultListBean item = activityListAdapter.getItem(position);
        UISkipUtils.startMainPageActivity(getActivity(), item.getIid(), "", "",item.getDactivity_end_time());

    }

    @Override
    public void onEventClick(PopupObject obj) {
        // Dispatches on the `code` set when the popup was opened; obj.getWhat() is the index of
        // the chosen entry.
        switch (code) {
            case 0:
                initStatus(1);
                stateSelect(obj.getWhat());
                break;
            case RC_STATE:
                initStatus(0);
                timeSelect(obj.getWhat());
                break;
            case RC_TIME:
                initStatus(2);
                signSelect(obj.getWhat());
                break;
            case RC_ALL:
                allsSelect(obj.getWhat());
                break;
            default:
                break;
        }
    }

    /**
     * Shows the chosen sign label, stores its index as the state filter and reloads.
     */
    private void signSelect(int what) {
        tv_activity_sign.setText(activity_sign[what]);
        state = what;
        onReload();
    }

    private void allsSelect(int what) {
        // Gives the type label the orange highlight and resets the others to font_main.
        tv_activity_now.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_sign.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_time.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_city.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_all2.setTextColor(getResourcesColor(R.color.orange));


        tv_activity_all2.setText(activity_type[what]);
        // The index taken from the label array is also used to read the type id from tableList,
        // since both follow the same order.
        city_type = ((ActivityTypeEntity.ResultListBean)tableList.getArrayList().get(what)).getIactivity_type_id();
        onReload();

    }

    /**
     * Shows the chosen time label, stores its index as the time filter and reloads.
     */
    private void timeSelect(int what) {
        tv_activity_time.setText(activity_time[what]);
        time =what;
        onReload();

    }

    /**
     * Writes the activity_time label at the chosen index onto the now tab, stores that index in
     * `time` and reloads.
     */
    private void stateSelect(int what) {
        tv_activity_now.setText(activity_time[what]);
        time =what;
        onReload();
    }

    /**
     * Maps the index to the area name shown on the city label and the area code sent as the city
     * filter, then reloads.
     */
    private void citySelect(int what) {
        tv_activity_city.setText(activitySearchEntity.getResult_list().get(what).getCarea_name());
        city_code = activitySearchEntity.getResult_list().get(what).getCarea_code();
        onReload();
    }
}
