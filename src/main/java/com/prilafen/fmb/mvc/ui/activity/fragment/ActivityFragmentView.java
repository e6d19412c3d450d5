/*
 * Shows a paged list of activities under an auto-playing banner, with filter tabs for city, time
 * state and activity type. onReload resets to page 1, fires the banner request and re-sends the
 * shared list request with the current filter fields. loadMore sends the next page with the same
 * filters. Every response arrives in onSuccess, which branches on request type: 5 fills the banner
 * and, on page 1, loads the filter options (9 for cities, 18 for types), and 10 replaces or
 * appends list rows. Clicks, popup choices and the city broadcast each change a filter field and
 * then call onReload, so the next request picks up that field.
 */
package com.prilafen.fmb.mvc.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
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
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseScrollFragment;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.picturebrows.PictureBrowsInfo;
import com.prilafen.fmb.mvc.widget.picturebrows.PictureBrowsWiget;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * activity 列表主界面
 */

public class ActivityFragmentView extends FMBaseScrollFragment implements View.OnClickListener, PictureBrowsWiget.OnBannerItemClickListener, AdapterView.OnItemClickListener, BaseEventPopup.onEventClickListener, ReceiverUtils.MessageReceiver {
    /**
     * Banner carousel; the banner tap handler reads its list back to turn a tap position into an
     * entry.
     */
    private PictureBrowsWiget pictureBrows;
    private String id;
    private FMNoScrollListView listView;
    private ActivityListAdapter activityListAdapter;
    /**
     * One request object is reused for every list page. Its listener and request type are set once
     * in onActivityCreated, so onReload and loadMore only change parameters before each
     * executePost.
     */
    private ActivityListRequest request = new ActivityListRequest();
    /**
     * Last page shown: onReload resets it to 1 and loadMore asks for the next. The banner response
     * also reads it to decide whether to reload the filter options.
     */
    private int pageNum = 1;
    /**
     * Banner entries, cleared and refilled on each banner response.
     */
    ArrayList<Object> arrayList = new ArrayList<Object>();
    /**
     * Backing list shared with activityListAdapter; changing it and then calling
     * notifyDataSetChanged updates the list view.
     */
    List<Object> list = new ArrayList<Object>();
    private TextView tv_activity_city, tv_activity_time, tv_activity_sign, tv_noMoreData, tv_activity_all2, tv_activity_now;
    /**
     * Popup option labels. Time, sign and all come from resources in initSelectData; city and type
     * are built from server responses and stay null until then.
     */
    private String[] activity_time, activity_sign, activity_all, activity_city, activity_type;
    /**
     * Holds the type id picked in allsSelect; onReload sends it through setActivityType.
     */
    private int city_type;
    private ActivitySearchEntity activitySearchEntity;
    private NavigationView navigationView;
    private String city_code = "";
    /**
     * state starts at 4, the value the time tab sets, matching initBg(0) in onCreateView.
     */
    private int state = 4, time = 0, type;
    /**
     * Kept from the type response so allsSelect can map a popup index back to a type id.
     */
    private TableList tableList;
    /**
     * Records which filter opened the popup; onEventClick switches on it. onClick sets 1 for city
     * and 4 for type.
     */
    private int code;

    /**
     * Receiver type 30 carries city_code and city_name in the bundle. It only acts once the views
     * exist (tv_activity_now non-null): it colours the city tab orange and the others font_main,
     * stores the code, then refreshes so the next list request filters by that city.
     */
    @Override
    public void onMessage(int receiverType, Bundle b) {
        switch (receiverType) {
            case ReceiverUtils.INDEX_ACTIVITY_SELECT_CITY:
                if (tv_activity_now != null) {
                    tv_activity_now.setTextColor(getResourcesColor(R.color.font_main));
                    tv_activity_sign.setTextColor(getResourcesColor(R.color.font_main));
                    tv_activity_time.setTextColor(getResourcesColor(R.color.font_main));
                    tv_activity_city.setTextColor(getResourcesColor(R.color.orange));
                    tv_activity_all2.setTextColor(getResourcesColor(R.color.font_main));
                    city_code = b.getString("city_code");
                    tv_activity_city.setText(b.getString("city_name"));
                    startRefreshState();
                }
                break;
        }
    }

    /**
     * Inflates the screen and binds the scroll content and banner (auto play, skip time 4,
     * looping). It attaches the adapter to the shared list and wires every tab to onClick. Last,
     * it registers this fragment as a message receiver so onMessage can get city picks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_details_activity_view, container, false);
        navigationView = (NavigationView) view.findViewById(R.id.navigation_view);
        navigationView.setTitle(getResourcesStr(R.string.text_buttom_fmb_activity));
        navigationView.hiddelBack();
        RefreshScrollView refresh_scroll = (RefreshScrollView) view.findViewById(R.id.refresh_scroll);
        bindRefreshScrollAdapter(refresh_scroll, R.layout.fragment_details_activity_view, false);
        pictureBrows = (PictureBrowsWiget) view.findViewById(R.id.picture_borow);
        pictureBrows.setAutoPlaying(true);
        pictureBrows.setSkipLongTime(4);
        pictureBrows.setOneShot(false);
        pictureBrows.setPictureType(PictureBrowsWiget.PictureType.FIT_XY);//映射图片的填充方式
        pictureBrows.setDotsDrawable(R.drawable.slider_white_dots);
        pictureBrows.setOnBannerItemClickListener(this);
        listView = (FMNoScrollListView) view.findViewById(R.id.lv);
        activityListAdapter = new ActivityListAdapter(getActivity(), list);
        listView.setAdapter(activityListAdapter);
        tv_activity_city = (TextView) view.findViewById(R.id.tv_activity_city);
        tv_activity_city.setOnClickListener(this);
        tv_activity_time = (TextView) view.findViewById(R.id.tv_activity_time);
        tv_noMoreData = (TextView) view.findViewById(R.id.tv_noMoreData);
        tv_activity_time.setOnClickListener(this);
        tv_activity_sign = (TextView) view.findViewById(R.id.tv_activity_sign);
        tv_activity_sign.setOnClickListener(this);
        tv_activity_all2 = (TextView) view.findViewById(R.id.tv_activity_all2);
        tv_activity_all2.setOnClickListener(this);
        tv_activity_now = (TextView) view.findViewById(R.id.tv_activity_now);
        tv_activity_now.setOnClickListener(this);
        // Must run after all five tab TextViews are found, because it touches every one of them;
        // the time tab starts selected.
        initBg(0);
        listView.setOnItemClickListener(this);
        // If isLogin() returns true, the release image shows the login dialog and returns;
        // otherwise it starts the new-activity screen with an empty string.
        navigationView.showRightImage(R.drawable.activity_release, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog(getActivity());
                    return;
                } else {
                    UISkipUtils.startNewActivity(getActivity(), "");
                }

            }
        });
        ReceiverUtils.addReceiver(this);
        return view;
    }

    /**
     * Loads the fixed option arrays from resources; called from the page 1 banner response.
     */
    private void initSelectData() {
        activity_time = getResources().getStringArray(R.array.activity_time);
        activity_sign = getResources().getStringArray(R.array.activity_sign);
        activity_all = getResources().getStringArray(R.array.activity_all);

    }

    /**
     * Request type 9 routes the response to the onSuccess branch that builds activity_city.
     */
    private void requestSearch() {
        ActivitySearchSelectResuest activitySearchSelectResuest = new ActivitySearchSelectResuest();
        activitySearchSelectResuest.setOnResponseListener(this);
        activitySearchSelectResuest.setRequestType(9);
        activitySearchSelectResuest.executePost(false);
    }

    /**
     * Request type 18 routes the response to the onSuccess branch that builds activity_type and
     * tableList.
     */
    private void requestType() {
        ActivityTypeResuest activityTypeResuest = new ActivityTypeResuest();
        activityTypeResuest.setOnResponseListener(this);
        activityTypeResuest.setRequestType(18);
        activityTypeResuest.executePost(false);
    }

    /**
     * The listener and type 10 are set here once before the first refresh; onReload relies on them
     * already being set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request.setOnResponseListener(this);
        request.setRequestType(10);
        startRefreshState();
    }

    /**
     * Resets to the first page and sends the banner request alongside the list request. The list
     * response with page_num 1 clears old rows before adding new ones. loadMore never sets the
     * activity type, so the value sent here stays on the shared request object for later pages.
     */
    @Override
    public void onReload() {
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


    /**
     * For example, after a reload pageNum is 1; the first loadMore sends page 2, whose rows are
     * appended because page_num is not 1.
     */
    @Override
    public void loadMore() {
        request.setActivityCityCode(city_code);
        request.setActivityState(state);
        request.setActivityTime(time);
        request.setType(type);
        request.setGroupId(0);
        request.setPage_num(pageNum + 1);
        request.setRequestType(10);
        request.setLoadMore(true);
        request.executePost(false);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * position indexes the banner's own list. Only entries with a positive foreign id navigate,
     * and poster_type picks the target: 1 circle details with tag_desc, 2 main page, 3 details, 4
     * live viewing, 5 browser with poster_url. Any other type does nothing.
     */
    @Override
    public void onItemClick(int position, View clickView) {
        List<PictureBrowsInfo> list = pictureBrows.getList();
        PictureBrowsInfo pictureBrowsInfo = list.get(position);
        if (pictureBrowsInfo.getPoster_foreignId() > 0) {
            switch (pictureBrowsInfo.getPoster_type()) {
                case 1:
                    UISkipUtils.startCircleDetailsActivity(getActivity(), pictureBrowsInfo.getPoster_foreignId() + "", pictureBrowsInfo.getTag_desc());
                    break;
                case 2:
                    UISkipUtils.startMainPageActivity((Activity) getContext(), pictureBrowsInfo.getPoster_foreignId(), null, null, 0L);
                    break;
                case 3:
                    UISkipUtils.startFMBDetailsActivity((Activity) getContext(), pictureBrowsInfo.getPoster_foreignId());
                    break;
                case 4:
                    // Same login check as the release image; an HjSdkException is only printed,
                    // and the user sees no message.
                    if (FMWession.getInstance().isLogin()) {
                        UISkipUtils.loginDialog(getActivity());
                        return;
                    }
                    try {
                        HJSDK.watchLive(getActivity(), FMWession.getInstance().getLoginInfo().getId() + "", FMWession.getInstance().getToken(), pictureBrowsInfo.getVar1());
                    } catch (HjSdkException e) {
                        e.printStackTrace();
                        UISkipUtils.showMes(getActivity(), "观看失败");
                    }
                    break;
                case 5:
                    UISkipUtils.startFMBrowserActivity((Activity) getContext(), pictureBrowsInfo.getPoster_url(), null);
                    break;
            }

        }
    }

    /**
     * The city tab opens the city selection screen. The type tab opens a popup only once
     * activity_type has loaded. The three state tabs set state, highlight themselves and reload at
     * once, with no popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_city:
                code = 1;
                UISkipUtils.startSelectCityActivity(getActivity(), 1);
                break;
            case R.id.tv_activity_all2:
                code = 4;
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
     * Resets all five tabs to font_main, then colours one orange: 0 time, 1 now, 2 sign. Any other
     * value leaves all five plain.
     */
    public void initStatus(int status) {
        tv_activity_now.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_sign.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_time.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_city.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_all2.setTextColor(getResourcesColor(R.color.font_main));
        switch (status) {
            case 0:
                tv_activity_time.setTextColor(getResourcesColor(R.color.orange));
                break;
            case 1:
                tv_activity_now.setTextColor(getResourcesColor(R.color.orange));
                break;
            case 2:
                tv_activity_sign.setTextColor(getResourcesColor(R.color.orange));
                break;
        }

    }

    /**
     * Clears selection on the three state tabs and sets all five to font_color, then marks one
     * selected in white: 0 time, 1 now, 2 sign.
     */
    public void initBg(int status) {
        tv_activity_now.setSelected(false);
        tv_activity_sign.setSelected(false);
        tv_activity_time.setSelected(false);
        tv_activity_all2.setTextColor(getResourcesColor(R.color.font_color));
        tv_activity_city.setTextColor(getResourcesColor(R.color.font_color));
        tv_activity_time.setTextColor(getResourcesColor(R.color.font_color));
        tv_activity_sign.setTextColor(getResourcesColor(R.color.font_color));
        tv_activity_now.setTextColor(getResourcesColor(R.color.font_color));
        switch (status) {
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
        }

    }

    /**
     * A null or empty array shows nothing; for example, tapping the type tab before the type
     * response leaves activity_type null. The chosen item is delivered to onEventClick.
     */
    private void showButtomDialog(String[] datatime) {
        if (datatime == null || datatime.length == 0)
            return;
        PopupActivityButtomView popupWindowView = new PopupActivityButtomView(getActivity(), datatime);
        popupWindowView.setOnEventClickListener(this);
        popupWindowView.showPopupWindow();

    }

    /**
     * Request type 5 routes the response to the banner branch of onSuccess.
     */
    private void AdvertisementListRequest() {
        AdvertisementListRequest advertisementListRequest = new AdvertisementListRequest();
        advertisementListRequest.setOnResponseListener(this);
        advertisementListRequest.setType(2);
        advertisementListRequest.setRequestType(5);
        advertisementListRequest.executePost(false);
    }

    /**
     * A non-zero status only shows error_msg. Zero dispatches on the request type set before each
     * request was sent.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 5:// 请求广告
                    // The banner response usually arrives after onReload has set pageNum to 1, so
                    // each reload also refetches the option lists.
                    if (pageNum == 1) {
                        initSelectData();
                        requestSearch();
                        requestType();
                    }
                    TableList tableData = (TableList) response.getData();
                    arrayList.clear();
                    // A missing table or list hides the banner instead of filling it.
                    if (tableData != null && tableData.getArrayList() != null) {
                        pictureBrows.setVisibility(View.VISIBLE);
                        arrayList.addAll(tableData.getArrayList());
                        pictureBrows.setAdapterByObj(arrayList);
                    } else {
                        pictureBrows.setVisibility(View.GONE);
                    }

                    break;
                case 9:
                    // An empty or null result returns early and keeps any earlier activity_city.
                    activitySearchEntity = (ActivitySearchEntity) response.getData();
                    if (activitySearchEntity == null || activitySearchEntity.getResult_list() == null || activitySearchEntity.getResult_list().size() == 0)
                        return;
                    activity_city = new String[activitySearchEntity.getResult_list().size()];
                    for (int i = 0; i < activitySearchEntity.getResult_list().size(); i++) {
                        activity_city[i] = activitySearchEntity.getResult_list().get(i).getCarea_name();
                    }
                    break;
                case 10:
                    // Page 1 replaces the rows and later pages append. A missing result_list
                    // clears the rows and shows tv_noMoreData.
                    MainActivityListEntity activityListEntity = (MainActivityListEntity) response.getData();
                    if (activityListEntity != null && activityListEntity.getResult_list() != null) {
                        tv_noMoreData.setVisibility(View.GONE);
                        if (activityListEntity.getPage_num() == 1) {
                            list.clear();
                        }
                        list.addAll(activityListEntity.getResult_list());
                        pageNum = activityListEntity.getPage_num();
                        activityListAdapter.notifyDataSetChanged();
                    } else {
                        list.clear();
                        activityListAdapter.notifyDataSetChanged();
                        tv_noMoreData.setVisibility(View.VISIBLE);
                    }

                    break;
                case 18:
                    // Type names are stored in list order, so activity_type[i] and tableList entry
                    // i describe the same type.
                    TableList typeData = (TableList) response.getData();
                    if (typeData != null && typeData.getArrayList() != null) {
                        tableList = typeData;
                        activity_type = new String[tableList.getArrayList().size()];
                        for (int i = 0; i < tableList.getArrayList().size(); i++) {
                            ActivityTypeEntity.ResultListBean resultListBean = (ActivityTypeEntity.ResultListBean) tableList.getArrayList().get(i);
                            activity_type[i] = resultListBean.getIactivity_type_name();
                        }
                    }

                    break;
            }
        } else {
            UISkipUtils.showMes(getActivity(), response.getError_msg());
        }

    }

    /**
     * Opens the main page for the tapped row, passing its id and end time.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MainActivityListEntity.ResultListBean item = activityListAdapter.getItem(position);
        UISkipUtils.startMainPageActivity(getActivity(), item.getIid(), "", "", item.getDactivity_end_time());
    }

    /**
     * getWhat is used as an index into the option array for the filter that code names.
     */
    @Override
    public void onEventClick(PopupObject popupObj) {
        switch (code) {
            case 0:
                initStatus(1);
                stateSelect(popupObj.getWhat());
                break;
            case 2:
                initStatus(0);
                timeSelect(popupObj.getWhat());
                break;
            case 3:
                initStatus(2);
                signSelect(popupObj.getWhat());
                break;
            case 4:
                allsSelect(popupObj.getWhat());
                break;
        }
    }

    /**
     * Shows the chosen sign label and stores the index as state, then reloads.
     */
    private void signSelect(int index) {
        tv_activity_sign.setText(activity_sign[index]);
        state = index;
        onReload();
    }

    /**
     * The index points into both activity_type and tableList, which share an order. For example,
     * index 2 shows the third type name and stores its id in city_type before reloading.
     */
    private void allsSelect(int index) {
        tv_activity_now.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_sign.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_time.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_city.setTextColor(getResourcesColor(R.color.font_main));
        tv_activity_all2.setTextColor(getResourcesColor(R.color.orange));
        tv_activity_all2.setText(activity_type[index]);
        city_type = ((ActivityTypeEntity.ResultListBean) tableList.getArrayList().get(index)).getIactivity_type_id();
        onReload();
    }

    /**
     * Shows the chosen time label and stores the index as time.
     */
    private void timeSelect(int index) {
        tv_activity_time.setText(activity_time[index]);
        time = index;
        onReload();
    }

    /**
     * Writes the activity_time label to the now tab and stores the index in time.
     */
    private void stateSelect(int index) {
        tv_activity_now.setText(activity_time[index]);
        time = index;
        onReload();
    }

    /**
     * Label and code come from the same result entry, so the shown city matches the code that is
     * sent.
     */
    private void citySelect(int index) {
        tv_activity_city.setText(activitySearchEntity.getResult_list().get(index).getCarea_name());
        city_code = activitySearchEntity.getResult_list().get(index).getCarea_code();
        onReload();
    }

}
