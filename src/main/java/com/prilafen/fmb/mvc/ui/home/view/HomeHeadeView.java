/*
 * Builds the home screen's header, which holds a list of the user's circles plus two buttons,
 * fills the list from a circle-list request and opens other screens on taps. Every constructor
 * calls initNavigation, which inflates the layout, binds the adapter to the shared circleList and
 * then calls initView. Depending on the login state, initView either sends the request or hides
 * the circle section. onSuccess rebuilds circleList from the response, notifies the adapter, and
 * shows the section when the result is not empty.
 */
package com.prilafen.fmb.mvc.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleEntity;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.user.UserCircleListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.HomeCircleGridViewV3Adapter;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;

import java.util.ArrayList;

public class HomeHeadeView extends RelativeLayout implements View.OnClickListener, OnResponseListener {
    private FMNoScrollListView mListView;
    private HomeCircleGridViewV3Adapter adapter;
    /**
     * The adapter holds this same instance, so onSuccess changes it in place rather than replacing
     * it. The adapter only sees those changes once notifyDataSetChanged is called.
     */
    private ArrayList<Object> circleList = new ArrayList<>();

    public HomeHeadeView(Context context) {
        super(context);
        initNavigation();
    }

    public HomeHeadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNavigation();
    }

    public HomeHeadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNavigation();
    }

    private void initNavigation() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_homev3_view, this);
        mListView = findViewById(R.id.lv_user_circle);
        // The adapter is handed circleList itself, not a copy, so items added later appear without
        // making a new adapter.
        adapter = new HomeCircleGridViewV3Adapter(getContext(), circleList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the list holding only CircleEntity objects, which is all
                // onSuccess ever adds. Concatenating with "" turns the id and tag description into
                // Strings, and a null becomes "null".
                CircleEntity circleInfoEntity = (CircleEntity) adapter.getList().get(position);
                // The cast requires that this view was created with an Activity context; any other
                // Context throws ClassCastException on tap.
                UISkipUtils.startCircleDetailsActivity((Activity) getContext(), "" + circleInfoEntity.getId(), "" + circleInfoEntity.getTag_desc());
            }
        });
        // Both buttons go to this view's onClick, which tells them apart by view id.
        findViewById(R.id.bt_all_tag).setOnClickListener(this);
        findViewById(R.id.rl_new).setOnClickListener(this);
        initView();
    }

    /**
     * 初始化
     */
    public void initView() {
        // The request is sent only when the session reports no login. Otherwise the circle header
        // and the list are hidden and no request is made.
        if (!FMWession.getInstance().isLogin()) {
            httpRequest();
        } else {
            findViewById(R.id.rl_user_circle).setVisibility(GONE);
            mListView.setVisibility(GONE);
        }
    }

    public void httpRequest() {
        UserCircleListRequest req = new UserCircleListRequest();
        req.setOnResponseListener(this);
        // Type 2 is the tag that onSuccess matches to recognise this response; a different value
        // would make the result be ignored.
        req.setRequestType(2);
        req.executePost(false);
    }

    private void videoRequest() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If the session reports a login, this shows the login dialog and returns before the
            // create-circle screen is started.
            case R.id.rl_new:
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog((Activity) getContext());
                    return;
                }
                UISkipUtils.startCreateCircleActivity((Activity) getContext());
                break;
            case R.id.bt_all_tag:
                UISkipUtils.startFMBTagListActivity((Activity) getContext());
                break;
        }
    }

    @Override
    public void onStart(BaseResponse baseResponse) {

    }

    @Override
    public void onFailure(BaseResponse baseResponse) {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Only status 0 is handled; for any other status the list and visibility stay as they
        // were.
        switch (baseResponse.getStatus()) {
            case 0:
                switch (baseResponse.getRequestType()) {
                    case 2:
                        TableList tableList = (TableList) baseResponse.getData();
                        // Clearing first makes a repeated response replace the list: two responses
                        // of 3 items each leave 3 items, not 6.
                        circleList.clear();
                        for (int i = 0; i < tableList.getArrayList().size(); i++) {
                            CircleInfoEntity data = (CircleInfoEntity) tableList.getArrayList().get(i);
                            CircleEntity info = new CircleEntity();
                            info.setId(data.getId());
                            info.setTag_desc(data.getTag_desc());
                            info.setInaiv_sign(data.getTag_desc());
                            info.setMember(data.getMember());
                            info.setTag_name(data.getTag_name());
                            info.setTag_poster(data.getTag_poster());
                            circleList.add(info);
                        }
                        // This must follow the loop, or the list view keeps drawing the old rows
                        // while the backing list has changed.
                        adapter.notifyDataSetChanged();
                        // On an empty result the section's visibility is left as it was.
                        if (circleList.size() > 0) {
                            findViewById(R.id.rl_user_circle).setVisibility(VISIBLE);
                            mListView.setVisibility(VISIBLE);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }


}
