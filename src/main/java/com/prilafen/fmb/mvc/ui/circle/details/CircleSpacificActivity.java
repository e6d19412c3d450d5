/*
 * Shows one circle's detail screen: a draggable header above a pager of four fragments (posts,
 * live, activities, introduction). onCreate styles the transparent title bar and reads the circle
 * id, description and starting tab from the intent. It then builds the pager and sends the header
 * request. onSuccess stores the returned circle info, fills the header, and either opens the tab
 * content or replaces it with the charge view. Page switches and header callbacks read that stored
 * info field, and attentionLoade repeats the request to refresh it.
 */
package com.prilafen.fmb.mvc.ui.circle.details;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleFmbHeaderRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.dragtop.STBaseDragTopPagerFragmentActivity;
import com.prilafen.fmb.mvc.ui.circle.details.fragment.FmbFragmentView;
import com.prilafen.fmb.mvc.ui.circle.details.fragment.IntroduceFragmentView;
import com.prilafen.fmb.mvc.ui.circle.details.fragment.LiveFragmentView;
import com.prilafen.fmb.mvc.ui.circle.details.view.CircleChargeView;
import com.prilafen.fmb.mvc.ui.circle.details.view.CircleHeadeView;
import com.prilafen.fmb.mvc.ui.fmb.view.PopupDeleteView;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.dragtop.AttachUtil;
import com.prilafen.fmb.mvc.widget.dragtop.RefreshDragTopLayout;
import com.prilafen.fmb.mvc.widget.dragtop.event.EventBus;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;
import com.prilafen.fmb.mvc.widget.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

/** dragPager 模式
 */
public class CircleSpacificActivity extends STBaseDragTopPagerFragmentActivity implements
        ViewPager.OnPageChangeListener, CircleHeadeView.HeaderCallBack, PopupDeleteView.PopupDeleteInterface {

    /**
     * Pager fragments at indices 0 to 3, assigned in getFragmentList; onSuccess and onPageSelected
     * call into them, so they must exist before a response or page switch arrives.
     */
    private FmbFragmentView fmbFragmentView;
    private LiveFragmentView liveFragmentView;
    private CircleActivityFragmentView activityFragmentView;
    private IntroduceFragmentView introduceFragmentView;
    private String id;
    private String desc;
    private String fmb_count;
    private Logger logger = new Logger(getClass().getSimpleName());
    private CircleHeadeView header_layout;
    /**
     * Circle info from the latest successful header response; null until the first one arrives.
     */
    private CircleInfoEntity info;
    /**
     * Tab index from the "modle" intent extra, 0 when the extra is absent; applied in onSuccess
     * only when non-zero.
     */
    private int modle;
    private CircleChargeView mCircleChargeView;
    private BadgeView badge;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_spacific);
        navigationView.setBackground(R.drawable.bg_transparency);
        navigationView.hiddeLine();
        modle = getIntent().getIntExtra("modle", 0);
        mCircleChargeView = (CircleChargeView) findViewById(R.id.view_charge);
        TextView tvBack = navigationView.getIv_back();
        // setCompoundDrawables draws nothing for a drawable with empty bounds, unlike the
        // WithIntrinsicBounds variant, so the bounds are set to the icon's minimum size first.
        Drawable img_off = getResources().getDrawable(R.drawable.icon_backs);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        tvBack.setCompoundDrawables(img_off, null, null, null);
        tvBack.setTextColor(getResources().getColor(R.color.white));
        // Empty title text; the listener makes a title-bar click close the screen.
        navigationView.setTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navigationView.showRightImage(R.drawable.icon_fmb_pushv2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog(CircleSpacificActivity.this);
                } else {
                    PopupDeleteView popupDeleteView = new PopupDeleteView(CircleSpacificActivity.this);
                    // This activity is registered as the popup's callback interface, so the
                    // popup's choices come back to methods of this class.
                    popupDeleteView.setInterface(CircleSpacificActivity.this);
                    popupDeleteView.showPopupWindow(v);
                }

            }

        });
        id = getIntent().getStringExtra("id");
        // Concatenating with "" keeps desc non-null: a missing extra becomes the text null rather
        // than a null reference.
        desc = "" + getIntent().getStringExtra("desc");
        bindRefreshDragTopAdapter((RefreshDragTopLayout) findViewById(R.id.drag_layout));
        getDragTopLayout().getTopView().setVisibility(View.VISIBLE);
        getDragTopLayout().getContentView().setVisibility(View.VISIBLE);
        header_layout = (CircleHeadeView) findViewById(R.id.header_layout);
        header_layout.setmCallBack(this);
        header_layout.setDesc(desc);
        header_layout.setId(id);
        header_layout.setCircleSpacificActivity(this);
        // Pager setup must come before headerReqeust, because the response handler calls
        // fmbFragmentView.
        bindPagerFragment();
        getPageTabStrip().setOnPageChangeListener(this);
        // Opens on the first tab; onSuccess may later move to modle and then to tab 3.
        setCurrentItem(0);
        getPageTabStrip().setIndicatorDividerPadding(UIHelper.dipToPx(this,25));
        getDragTopLayout().openTopView(true);
        // Once collapsed, the drag layout keeps 90dp of the top view showing.
        getDragTopLayout().setCollapseOffset(UIHelper.dipToPx(this, 90));
        // The badge is anchored to the tab strip view and shows the fixed text 99+ at position 2,
        // with 15 and 10 margins.
        badge = new BadgeView(this, tab);
        badge.setText(String.valueOf("99+"));
        badge.setBadgePosition(2);
        badge.setBadgeMargin(15, 10);
        badge.setBadgeBackgroundColor(getResources().getColor(R.color.text_red));
        headerReqeust();
        // Repeated in onResume so every return to the screen reapplies the no-refresh state.
        setNoRefreshState();
    }

    public void setFmb_count(String fmb_count) {
        this.fmb_count = fmb_count;
    }

	@Override
    public void onResume() {
        super.onResume();
		setNoRefreshState();
    }

    /**
     * Posts the circle id with request type 1, the value onSuccess switches on to recognise this
     * response. Called from onCreate and again from attentionLoade.
     */
    private void headerReqeust() {
        CircleFmbHeaderRequest request = new CircleFmbHeaderRequest();
        request.setOnResponseListener(this);
        request.setCircleId(id);
        request.setRequestType(1);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // A non-zero status leaves info and the layout unchanged.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1:
                    info = (CircleInfoEntity) response.getData();
                    if (modle != 0){
                        vp.setCurrentItem(modle);
                    }
                    header_layout.frameData(info);
                    // Paid-circle gate. For example, master flag -1, sill id 0, fee 10 and
                    // interaction 2 hide the pager, tab strip and controls and show the charge
                    // view instead. Any other interaction value, or failing any of the first three
                    // tests, shows the tabs and loads posts.
                    if (info.getIs_circle_master() == -1 && info.getSill_id() == 0 && info.getMembership_fee() > 0) {
                        if (info.getInteraction() != 2){
                            vp.setVisibility(View.VISIBLE);
                            tab.setVisibility(View.VISIBLE);
                            findViewById(R.id.controls1).setVisibility(View.VISIBLE);
                            // Posts are requested only on the paths that show the pager. The bill
                            // count goes in as text (12 becomes "12") and becomes the post count
                            // in the list header.
                            fmbFragmentView.httpRequest(id, String.valueOf(info.getBill_count()));
                        }else {
                            vp.setVisibility(View.GONE);
                            tab.setVisibility(View.GONE);
                            findViewById(R.id.controls1).setVisibility(View.GONE);
                            mCircleChargeView.setVisibility(View.VISIBLE);
                            mCircleChargeView.frameData(info);
                        }
                    } else {
                        vp.setVisibility(View.VISIBLE);
                        tab.setVisibility(View.VISIBLE);
                        findViewById(R.id.controls1).setVisibility(View.VISIBLE);
                        fmbFragmentView.httpRequest(id, String.valueOf(info.getBill_count()));
                    }
                    // Runs after info is assigned, because onPageSelected fills the introduction
                    // tab only when info is non-null.
                    setCurrentItem(3);

                    break;

            }
        }
    }

    @Override
    public List<Fragment> getFragmentList() {
        List<Fragment> arrayList = new ArrayList<>();
        fmbFragmentView = new FmbFragmentView();
        fmbFragmentView.setDesc(desc);
        arrayList.add(fmbFragmentView);
        liveFragmentView = new LiveFragmentView();
        arrayList.add(liveFragmentView);
        activityFragmentView = new CircleActivityFragmentView();
        arrayList.add(activityFragmentView);
        introduceFragmentView = new IntroduceFragmentView();
        arrayList.add(introduceFragmentView);
        return arrayList;
    }

    @Override
    public ArrayList<View> getViewList() {
        return null;
    }

    @Override
    public String[] getTitleArrays() {
        // Tab titles come from a string-array resource, read in index order alongside the fragment
        // list.
        return getResources().getStringArray(R.array.circle_spacific_array);
    }

    @Override
    public void onReload() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 3) {
            if (null != info){
                introduceFragmentView.formageData(info);
            }
        } else if (position == 1 && null != info){
            liveFragmentView.httpRequest(id, info.getI_is_live());
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void attentionLoade() {
        // Re-fetches the circle info, which reruns the whole onSuccess layout path with the new
        // data.
        headerReqeust();
    }

    private void startLive() {
        // Checks run in order: live not supported, login state, phone binding, tag name. The first
        // one that matches shows its message and stops the rest.
        if (null != info && info.getI_is_live() != 1) {
            UISkipUtils.showMes(this, "该社群不支持直播");
        } else {
            if (FMWession.getInstance().isLogin()) {
                UISkipUtils.loginDialog(this);
            } else {
                // An account whose bind-mobile flag is not 1 gets the bind-phone dialog instead of
                // starting a live stream.
                if (FMWession.getInstance().getLoginInfo().getIs_bind_mobile() != 1) {
                    showMsg();
                } else {
                    if (null == info || StringUtils.isEmpty(info.getTag_name())) {
                        ToastHelper.toastMessage(this, "初始化失败");
                    } else {
                        try {
                            // The SDK tag is the circle tag name with a fixed prefix; for tag name
                            // abc it becomes 疯蜜_abc. The user id and session token then identify
                            // the streamer.
                            HJSDK.setTagName(String.format("疯蜜_%s", info.getTag_name()));
                            HJSDK.startLive(this, String.valueOf(FMWession.getInstance().getLoginInfo().getId()), FMWession.getInstance().getToken(), null, null);
                        } catch (HjSdkException e) {
                            // An SDK failure is printed and shown to the user as an initialisation failure.
                            e.printStackTrace();
                            ToastHelper.toastMessage(this, "初始化失败");
                        }
                    }
                }
            }
        }
    }

    private void showMsg() {
        // Two-line dialog explaining that a bound phone is needed to go live.
        DoubleContentDialog dialog = new DoubleContentDialog(this);
        dialog.setMessage(getResourcesStr(R.string.video_bingphone_msg));
        dialog.setSecondMessage(R.string.video_bingphone_msg_second);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                // Only the event with what equal to 1 opens phone binding; any other choice does
                // nothing here.
                if (obj.getWhat() == 1) {
                    UISkipUtils.startBindPhoneActivity(CircleSpacificActivity.this);
                }
            }
        });
        dialog.showPopupWindow();
    }

    @Override
    public void startCircle() {
        // Opens the post editor for this circle, passing info's numeric id as text.
        UISkipUtils.startFMBEditorPublishActivity(this, String.valueOf(info.getId()));
    }

    @Override
    public void starLiveCallBack() {
        startLive();
    }

    @Override
    public void starActivityCallBack() {
        // Starting an activity needs the user to have joined the circle; otherwise a join prompt
        // is shown.
        if (!info.isAttention()){
            UISkipUtils.showMes(this, "请先加入社群");
        } else {
            UISkipUtils.startNewActivity(this, id);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * When page 0 is selected, posts on the event bus whether the posts list view is at its attach
     * point, so the drag layout can decide whether to pull the header down.
     */
    private class AddPageSelectedListener implements ViewPager.OnPageChangeListener {
        @Override
    	public void onPageScrollStateChanged(int state) {
        	
    	}

        @Override
    	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    		
    	}

        @Override
        public void onPageSelected(int position) {
            switch (position){
                case 0:
                    EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(fmbFragmentView.getListView()));
                    break;
            }
        }
    }



}
