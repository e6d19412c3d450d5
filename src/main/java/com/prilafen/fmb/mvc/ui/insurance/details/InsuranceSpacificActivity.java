/*
 * Shows a drag-to-collapse page: a header view sits above a pager with three fragments titled
 * posts, introduction and members. onCreate reads "id" and "desc" from the intent; getFragmentList
 * gives desc to FmbFragmentView and id to FansFragmentView. onCreate then binds the drag layout
 * and pager, reloads the posts fragment and sends a header request tagged type 1. onSuccess
 * matches that type, stores the CircleInfoEntity in info and fills the header. info is the state
 * shared with page changes: selecting the introduction tab hands it to that fragment once it has
 * arrived.
 */
package com.prilafen.fmb.mvc.ui.insurance.details;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleFmbHeaderRequest;
import com.prilafen.fmb.mvc.ui.base.dragtop.STBaseDragTopPagerFragmentActivity;
import com.prilafen.fmb.mvc.ui.circle.details.fragment.FansFragmentView;
import com.prilafen.fmb.mvc.ui.circle.details.fragment.FmbFragmentView;
import com.prilafen.fmb.mvc.ui.circle.details.fragment.IntroduceFragmentView;
import com.prilafen.fmb.mvc.ui.insurance.details.view.IntroduceHeadeView;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.dragtop.AttachUtil;
import com.prilafen.fmb.mvc.widget.dragtop.RefreshDragTopLayout;
import com.prilafen.fmb.mvc.widget.dragtop.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InsuranceSpacificActivity extends STBaseDragTopPagerFragmentActivity
        implements ViewPager.OnPageChangeListener {

    private FmbFragmentView fmbFragmentView;

    private IntroduceFragmentView introduceFragmentView;

    private FansFragmentView fansFragmentView;
    private String id;
    private String desc;

    private IntroduceHeadeView header_layout;

    /**
     * Stays null until a type-1 response with status 0 arrives; onPageSelected checks for that.
     */
    private CircleInfoEntity info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_spacific);
        navigationView.setBackground(R.drawable.bg_fmb_cover);
        navigationView.hiddeLine();
        id = getIntent().getStringExtra("id");
        desc = getIntent().getStringExtra("desc");

        TextView tvBack = navigationView.getIv_back();
        // The bounds are set by hand because setCompoundDrawables draws a drawable at its bounds
        // and does not size it.
        Drawable img_off = getResources().getDrawable(R.drawable.icon_backs);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());

        tvBack.setCompoundDrawables(img_off, null, null, null);
        tvBack.setTextColor(getResources().getColor(R.color.white));

        navigationView.setTitle("", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        navigationView.showRightImage(R.drawable.icon_circle_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog(InsuranceSpacificActivity.this);
                } else {
                    UISkipUtils.startFMBEditorPublishActivity(InsuranceSpacificActivity.this);
                }
            }
        });
        // Must come before the getDragTopLayout calls below, which read the layout that this call
        // binds.
        bindRefreshDragTopAdapter((RefreshDragTopLayout) findViewById(R.id.drag_layout));

        getDragTopLayout().getTopView().setVisibility(View.VISIBLE);
        getDragTopLayout().getContentView().setVisibility(View.VISIBLE);
        header_layout = (IntroduceHeadeView) findViewById(R.id.header_layout);

        // fmbFragmentView and the other fragment fields are assigned only inside getFragmentList,
        // so the onReload call further down depends on them existing by then.
        bindPagerFragment();

        // The activity itself receives page changes, which is how the introduction tab gets its
        // data.
        getPageTabStrip().setOnPageChangeListener(this);
        setCurrentItem(0);

        getPageTabStrip().setIndicatorDividerPadding(UIHelper.dipToPx(this, 35.0f));
        getDragTopLayout().openTopView(true);
        // The top view collapses to an offset of 90dp, converted to pixels for this screen.
        getDragTopLayout().setCollapseOffset(UIHelper.dipToPx(this, 90.0f));
        fmbFragmentView.onReload();
        headerReqeust();
        setNoRefreshState();
    }

    /**
     * 头部网络请求
     */
    private void headerReqeust() {
        CircleFmbHeaderRequest request = new CircleFmbHeaderRequest();
        request.setOnResponseListener(this);
        request.setCircleId(id);
        // Type 1 is the tag that onSuccess switches on to recognise the header response.
        request.setRequestType(1);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse object) {
        super.onSuccess(object);

        if (object.getStatus() == 0) {
            // Responses with any other request type are ignored here after the base class has
            // handled them.
            switch (object.getRequestType()) {
                case 1:
                    info = (CircleInfoEntity) object.getData();
                    header_layout.frameData(info);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public List<Fragment> getFragmentList() {
        // The list order must match getTitleArrays: index 0 is posts, 1 is introduction and 2 is
        // members. onPageSelected relies on index 1 being the introduction fragment.
        List<Fragment> arrayList = new ArrayList<>();

        fmbFragmentView = new FmbFragmentView();
        fmbFragmentView.setDesc(desc);
        arrayList.add(fmbFragmentView);

        introduceFragmentView = new IntroduceFragmentView();
        arrayList.add(introduceFragmentView);

        fansFragmentView = new FansFragmentView();
        fansFragmentView.setId(id);
        arrayList.add(fansFragmentView);

        return arrayList;
    }

    @Override
    public ArrayList<View> getViewList() {
        // Returns null because the pages are supplied as fragments, not views.
        return null;
    }

    @Override
    public String[] getTitleArrays() {
        String[] titles = { "帖 子", "介 绍", "成 员" };
        return titles;
    }

    @Override
    public void onReload() {
        // A pull reload refreshes only the posts fragment; the header request is not resent.
        fmbFragmentView.onReload();
    }

    @Override
    public void loadMore() {

    }

    /**
     * On selecting page 0, posts to the drag-top EventBus the result of
     * AttachUtil.isAdapterViewAttach for the posts list.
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
            switch (position) {
                case 0:
                    EventBus.getDefault()
                            .post(AttachUtil.isAdapterViewAttach(fmbFragmentView.getListView()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 这里去加载介绍界面信息传递过去
        if (position == 1) {
            if (info != null) {
                introduceFragmentView.formageData(info);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
