/*
 * Shows the tag lists a user picks from before going live. One posted request fills two lists: the
 * user's own circles come from the response data and the recommended circles from its extra data.
 * Tapping an own circle starts a live broadcast under that tag through HJSDK, unless the login
 * info requires a bound mobile number the account lacks, in which case a dialog offers the
 * phone-binding screen. Tapping a recommended circle opens either the circle payment screen or the
 * add-circle screen.
 */
package com.prilafen.fmb.mvc.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ChooseTagEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.video.ChooseTagRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.ChooseTagListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.NetworkView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * com.prilafen.fmb.mvc.ui.video.ChooseTagActivity
 * 开启直播  选择话题标签页面
 */

public class ChooseTagActivity extends FMBaseScrollActivity implements NetworkView.NetworkViewListener {

    private FMNoScrollListView mUserCircle, mRecommendCircle;
    private ChooseTagListAdapter mUserAdaptar, mRecommendAdapter;
    /**
     * One request object is reused for every reload; its request type 1 is what onSuccess checks
     * to recognise the answer.
     */
    private ChooseTagRequest request = new ChooseTagRequest();
    /**
     * Backing lists handed to the two adapters and refilled in place by onSuccess, so the adapters
     * keep the same list objects and only need notifyDataSetChanged after each change.
     */
    private List<Object> userCircleList = new ArrayList<>();
    private List<Object> userRecommendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_scroll);
        // The title text is left empty, and tapping the navigation button only closes the screen.
        navigationView.setTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.activity_video_choose_tag_view, false);
        mUserCircle = (FMNoScrollListView) findViewById(R.id.lv_user_circle);
        mRecommendCircle = (FMNoScrollListView) findViewById(R.id.lv_recommend_circle);
        findViewById(R.id.tv_video_explain).setVisibility(View.VISIBLE);
        request.setOnResponseListener(this);
        request.setRequestType(1);
        mUserAdaptar = new ChooseTagListAdapter(this, userCircleList);
        mRecommendAdapter = new ChooseTagListAdapter(this, userRecommendList);
        mUserCircle.setAdapter(mUserAdaptar);
        mUserCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes userCircleList, the same list this adapter shows, and each
                // item is cast to ChooseTagEntity, so that list must hold only that type.
                ChooseTagEntity info = (ChooseTagEntity) userCircleList.get(position);
                startLive(info.getTagName());
            }
        });
        mRecommendCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChooseTagEntity info = (ChooseTagEntity) userRecommendList.get(position);
                // A sill_id of 0 opens the payment screen keyed by the circle id; any other value
                // opens the add-circle screen with an empty first argument and sill_id and
                // relev_type passed as strings, e.g. sill_id 5 and relev_type 2 become "5" and
                // "2".
                if (info.getSill_id() == 0) {
                    UISkipUtils.startCirclePayActivity(ChooseTagActivity.this, info.getId());
                } else {
                    UISkipUtils.startInsuranceAddCircleActivity(ChooseTagActivity.this, "", String.valueOf(info.getSill_id()), String.valueOf(info.getRelev_type()));
                }
            }
        });
        mRecommendCircle.setAdapter(mRecommendAdapter);
        findViewById(R.id.tv_video_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISkipUtils.startFMBrowserActivity(ChooseTagActivity.this, getResourcesStr(R.string.html5_video_explain),
                        getResourcesStr(R.string.text_video_explain));
            }
        });
        // The first load starts through the base class's refresh state, the same call
        // networkErrorReload makes after a network error.
        startRefreshState();
    }


    /**
     * 开启直播
     */
    private void startLive(String tagName) {
        // The broadcast is blocked only when mobile binding is switched on (is_open_bind_mobile is
        // 1) and the account is unbound (is_bind_mobile is anything but 1); e.g. flags 1 and 0
        // show the dialog, while flags 0 and 0 go straight to the live start.
        if (FMWession.getInstance().getLoginInfo().getIs_open_bind_mobile() == 1 &&
                FMWession.getInstance().getLoginInfo().getIs_bind_mobile() != 1) {
            showMsg();
        } else {
            try {

                // The chosen tag gets a fixed prefix, so a tag "旅行" is sent as "疯蜜_旅行"; it is set
                // before startLive is called.
                HJSDK.setTagName(String.format("疯蜜_%s", tagName));
                HJSDK.startLive(this,
                        String.valueOf(FMWession.getInstance().getLoginInfo().getId()),
                        FMWession.getInstance().getToken(), null, null);
                // Stored only after startLive returns without throwing; appending "" turns a null
                // head picture into the text "null".
                FMBApplication.bralefen_image = FMWession.getInstance().getLoginInfo().getHead_pic() + "";


            } catch (HjSdkException e) {
                // A failed start keeps this screen open and shows a short failure message instead
                // of leaving the activity.
                e.printStackTrace();
                UISkipUtils.showMes(this, "直播启动失败");
            }
        }
    }

    private void showMsg() {
        DoubleContentDialog dialog = new DoubleContentDialog(this);
        dialog.setMessage(getResourcesStr(R.string.video_bingphone_msg));
        dialog.setSecondMessage(R.string.video_bingphone_msg_second);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                // Only event 1 opens the phone-binding screen; any other event does nothing here.
                if (obj.getWhat() == 1) {
                    UISkipUtils.startBindPhoneActivity(ChooseTagActivity.this);
                }
            }
        });
        dialog.showPopupWindow();
    }

    @Override
    public void onReload() {
        // Posts the same request again; its type stays 1, so the answer is handled by the branch
        // in onSuccess.
        request.executePost(false);
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getRequestType() == 1) {
            // Own circles are read from getData and recommended ones from getExData, each cast to
            // TableList.
            TableList userTab = (TableList) response.getData();
            TableList recommendTab = (TableList) response.getExData();
            // Both lists are cleared before refilling, so a null table leaves that list empty.
            userCircleList.clear();
            userRecommendList.clear();
            if (userTab != null) {
                userCircleList.addAll(userTab.getArrayList());
            }
            mUserAdaptar.notifyDataSetChanged();
            if (recommendTab != null) {
                userRecommendList.addAll(recommendTab.getArrayList());
            }
            mRecommendAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void networkErrorReload() {
        // After a network error the screen re-enters its refresh state, the same way it starts in
        // onCreate.
        startRefreshState();
    }


}
