/*
 * Hosts the anchor ranking screen: a top bar whose left button closes the screen, a tab strip, and
 * a ViewPager whose pages come from a RankListPagerAdapter built with the uid from the launching
 * intent. Follow and unfollow results arrive as UserBean objects in onEventMainThread. They become
 * toasts unless the inherited stopped flag is set, and on success they are passed to the adapter
 * to update the page currently showing.
 */
package com.bralefen.sdk.liveinteract.ranklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.TopBarView;

public class HostRankListFragmentsActivity extends
        BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = HostRankListFragmentsActivity.class.getSimpleName();

    public TopBarView topBarView;
    public ViewPager viewPager;
    public RankListPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private int currentPage = 0;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // uid stays null when the extra is absent, and it is still passed to the adapter as
            // null.
            uid = intent.getStringExtra("uid");
        }catch (Exception e){

        }
        setContentView(R.layout.live_interact_host_rank_list_layout);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        topBarView = (TopBarView) findViewById(R.id.topbar_view);
        topBarView.titleView.setText(PreferenceManager.getHostRankTitle());
        topBarView.leftButton.setOnClickListener(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.home_tab);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip.setTextColorStateList(R.drawable.hj_ui_tab_text_color);
        pagerAdapter = new RankListPagerAdapter(getSupportFragmentManager(), uid);
        viewPager.setAdapter(pagerAdapter);
        // The pager gets its adapter before the tab strip is attached, because the strip builds
        // its tabs from the pager's adapter.
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPagerPageListener(this));
        tabStrip.setOnPagerTabClickListener(new TabClickListener(this));
        // currentPage is still 0 here, so the screen opens on the first tab.
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_left_btn) {
            finish();
        }
    }

    public void onEventMainThread(UserBean bean) {
        if (isFinishing()) {
            return ;
        }
        // Only types 3 and 4 are handled; any other bean type is ignored.
        switch (bean.type) {
            case 3: // 关注
                // Errno 1136 or 1103 shows the server's own message instead of the generic failure
                // toast. When stopped is set, the bean falls through to onFollowResult, which
                // shows nothing for a non-zero errno.
                if ((bean.errno == 1136
                        || bean.errno == 1103) && !stopped) {
                    ToastUtils.showShort(AppConfig.getAppContext(),bean.errmsg);
                } else {
                    onFollowResult(bean.errno, bean.mUserId, true, true);
                }
                break;
            case 4: // 取消关注
                onFollowResult(bean.errno, bean.mUserId, false, true);
                break;
        }
    }

    /**
     * Errno 0 means success: it shows a toast for the follow direction and updates userId's follow
     * state on the page the pager is showing. Any other errno only shows the generic failure toast
     * and changes no list.
     */
    private void onFollowResult(int errno, String userId, boolean follow, boolean showToast) {
        if (errno == 0) {
            if(showToast && !stopped) {
                if(follow) {
                    ToastUtils.showShort(getApplicationContext(), R.string.hj_ui_toast_focus_success);
                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.hj_ui_toast_focus_cancel_success);
                }
            }
            pagerAdapter.updateFollowState(viewPager.getCurrentItem(), userId, follow);
        } else {
            if(showToast && !stopped) {
                ToastUtils.showShort(getApplicationContext(),R.string.hj_ui_toast_operation_failed);
            }
        }
    }

}
