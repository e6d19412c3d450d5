/*
 * Lets the user pick a city from a list the server sends. The user can tap a row in an
 * alphabetical list with a letter side bar, type into a search popup, or press the all-cities
 * button in the title bar. onCreate builds the list and sends the city request. onSuccess fills
 * both the local list and FMBApplication.allCityList, and the search popup filters allCityList as
 * the keyword changes. Each choice posts the city name and code through ReceiverUtils on a channel
 * picked by the intent's "type" extra, then closes the screen. While the screen is started it runs
 * the location service, and a BAIDU_LOCATION message refreshes the header's current-city text from
 * the stored location.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivityCityEntity;
import com.prilafen.fmb.mvc.api.data.BaiDuLocationEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityCityRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.SearchCityAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.SelectCityAdapter;
import com.prilafen.fmb.mvc.ui.activity.view.SelectCityHeadeView;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.SideBar;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;
import com.prilafen.fmb.service.LocationService;

import java.util.ArrayList;

/**
 * Acts as the click listener for the search bar and the popup's cancel button, as the item
 * listener for the main list, and as a ReceiverUtils message receiver.
 */
public class SelectCityActivity extends FMBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ReceiverUtils.MessageReceiver{

    private SideBar mSideBar;
    private TextView dialog;
    private ListView mListView;
    private SelectCityAdapter mAdapter;
    /**
     * The same list instance is handed to mAdapter, so onSuccess refills it in place and then only
     * has to call notifyDataSetChanged.
     */
    private ArrayList<Object> arrayList  = new ArrayList<>();
    private ActivityCityRequest request = new ActivityCityRequest();
    private SelectCityHeadeView headeView;
    private LocationService locationService;

    @Override
    public void onMessage(int id, Bundle bundle) {
        // Only BAIDU_LOCATION is handled, and any other id is ignored. The city comes from the
        // location stored in FMWession, not from the bundle, and an empty city name shows the
        // failure text instead.
        switch (id){
            case ReceiverUtils.BAIDU_LOCATION:
                BaiDuLocationEntity info = FMWession.getInstance().getBaiDuAPILocation();
                // The receiver is registered in onCreate before headeView is created, so a message
                // can arrive while headeView is still null.
                if(headeView!=null){
                    headeView.initCity(String.format("当前：%s",StringUtils.isEmpty(info.getCity_name())?"定位失败":info.getCity_name()));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removeReceiver in onDestroy.
        ReceiverUtils.addReceiver(this);
        setContentView(R.layout.activity_select_city_view);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationView.showRightButtom(R.string.activity_all_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("city_name", getResourcesStr(R.string.activity_all_city));
                // City code "0", sent with the all-city label, stands for no single city.
                bundle.putString("city_code", "0");
                // type 0 posts on INDEX_ACTIVITY_SELECT_CIRCLE and any other value posts on
                // INDEX_ACTIVITY_SELECT_CITY. The field is only read at click time, so it already
                // holds the intent value that is set a few lines below.
                ReceiverUtils.sendReceiver(type==0?ReceiverUtils.INDEX_ACTIVITY_SELECT_CIRCLE:ReceiverUtils.INDEX_ACTIVITY_SELECT_CITY,bundle);
                finish();
            }
        });
        type = getIntent().getIntExtra("type",0);
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        mListView = (ListView) findViewById(R.id.refresh_lv);
        findViewById(R.id.rl_search).setOnClickListener(this);
        // The header gets this activity as its click listener. It is added before setAdapter,
        // which ListView requires on older platform versions.
        headeView  = new SelectCityHeadeView(this,this);
        mListView.setOnItemClickListener(this);
        mListView.addHeaderView(headeView);
        mAdapter = new SelectCityAdapter(this, arrayList);
        mListView.setAdapter(mAdapter);
        dialog = (TextView)findViewById(R.id.dialog);
        mSideBar.setTextView(dialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBarOnTouchingLetterChangedListener());
        // One search adapter over arraySearchList is reused by every popup that showPupuView
        // builds.
        mSearchCityAdapter = new SearchCityAdapter(this, arraySearchList);
        request.setOnResponseListener(this);
        request.setType(1);
        request.setFlg(true);
        // The city list arrives asynchronously in onSuccess, and until then both the main list and
        // the search source stay empty.
        request.executePost(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_search:
                showPupuView();
                break;
            // tv_cancel lives in the popup layout, and showPupuView wires it to this same
            // listener.
            case R.id.tv_cancel:
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
        }
    }

    private PopupWindow popupWindow;

    private EditText ed_keywored;
    private ListView lv_search;
    private TextView tv_nodata;
    private SearchCityAdapter mSearchCityAdapter;
    private ArrayList<Object> arraySearchList = new ArrayList<>();
    private int type = 0;
    /**
     * Builds a fresh popup on each call and rebinds ed_keywored, lv_search and tv_nodata to it.
     * The popup is focusable so the keyword field can take keyboard input, and it is shown below
     * the title bar.
     */
    public  void showPupuView(){
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.popup_select_city_view, null,false);
        popView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        ed_keywored = (EditText) popView.findViewById(R.id.ed_keywored);
        lv_search = (ListView) popView.findViewById(R.id.lv_search);
        lv_search.setAdapter(mSearchCityAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search list has no header, so the position maps straight to the adapter
                // item.
                ActivityCityEntity info = mSearchCityAdapter.getItem(position);
                if(info!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("city_name", info.getCarea_name());
                    bundle.putString("city_code", info.getCarea_code());
                    ReceiverUtils.sendReceiver(type==0?ReceiverUtils.INDEX_ACTIVITY_SELECT_CIRCLE:ReceiverUtils.INDEX_ACTIVITY_SELECT_CITY,bundle);
                    finish();
                }
            }
        });
        tv_nodata = (TextView) popView.findViewById(R.id.tv_nodata);
        ed_keywored.addTextChangedListener(new TextWatcherListene());
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(navigationView);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header view occupies list position 0, so the position is shifted by one to reach the
        // adapter's data.
        ActivityCityEntity info = mAdapter.getItem(position-1);
        if(info!=null){
            Bundle bundle = new Bundle();
            bundle.putString("city_name", info.getCarea_name());
            bundle.putString("city_code", info.getCarea_code());
            ReceiverUtils.sendReceiver(type==0?ReceiverUtils.INDEX_ACTIVITY_SELECT_CIRCLE:ReceiverUtils.INDEX_ACTIVITY_SELECT_CITY,bundle);
            finish();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only status 0 replaces the data. Both lists are cleared before refilling, so a repeated
        // response does not duplicate cities.
        if(response.getStatus()==0){
            arrayList.clear();
            FMBApplication.allCityList.clear();
            TableList  list = (TableList) response.getData();
            arrayList.addAll(list.getArrayList());
            // This application-wide list is what the search popup filters, so search has nothing
            // to match until this response arrives.
            FMBApplication.allCityList.addAll(list.getArrayList());
            mAdapter.notifyDataSetChanged();
        }
    }

    class TextWatcherListene implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // Old results are cleared and redrawn first. An empty keyword therefore leaves the
            // result list empty and does not change tv_nodata.
            String test = s.toString();
            arraySearchList.clear();
            mSearchCityAdapter.notifyDataSetChanged();
            if(!StringUtils.isEmpty(test)){
                for(int i=0;i<FMBApplication.allCityList.size();i++){
                    // The cast assumes every element of allCityList is an ActivityCityEntity.
                    ActivityCityEntity info = (ActivityCityEntity) FMBApplication.allCityList.get(i);
                    // Matching is a plain substring test on the name, so a keyword such as "an"
                    // keeps every city whose name contains "an".
                    if(info.getCarea_name().indexOf(test)!=-1){
                        arraySearchList.add(info);
                    }
                }
                if(arraySearchList.size()>0){
                    tv_nodata.setVisibility(View.GONE);
                    mSearchCityAdapter.notifyDataSetChanged();
                }else {
                    tv_nodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class SideBarOnTouchingLetterChangedListener implements SideBar.OnTouchingLetterChangedListener{

        @Override
        public void onTouchingLetterChanged(String s) {
            // Only the first letter is used, and -1 means the adapter has no row for it, in which
            // case the list does not scroll.
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if(position != -1){
                mListView.setSelection(position);
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start and is undone in onStop, so location updates run only while the
        // screen is visible.
        locationService = ((FMBApplication)getApplication()).locationService;
        locationService.registerListener();  //注册监听
        // This local variable shadows the type field and reads the "from" extra instead. A value
        // of 0 uses the default client option, 1 uses getOption, and any other value keeps the
        // service's current option.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();// 定位SDK

    }

    @Override
    protected void onStop() {
        locationService.unregisterListener();
        locationService.stop();
        super.onStop();
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverUtils.removeReceiver(this);
    }
}
