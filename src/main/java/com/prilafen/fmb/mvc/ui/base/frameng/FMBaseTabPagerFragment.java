/*
 * Fragment base that drives a pull-to-refresh tab pager: a pull triggers the subclass's onReload,
 * and each request result, success or failure, ends the refresh indicator. bindRefreshTabPager
 * must run first, since it stores the wrapper and its inner TabStripViewPager that the other
 * methods use. Until then, startRefreshState and stopRefreshState do nothing. Pages and titles are
 * rebuilt from the abstract getters each time notifyDataSetChanged runs.
 */
package com.prilafen.fmb.mvc.ui.base.frameng;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.widget.refresh.RefreshTabStripViewPager;
import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;
import com.prilafen.fmb.mvc.widget.viewpager.PagerSlidingTabStrip;
import com.prilafen.fmb.mvc.widget.viewpager.TabStripViewPager;

import java.util.List;

public abstract class FMBaseTabPagerFragment extends FMBaseFragment {

    private TabStripViewPager acutoTabPager;
    private RefreshTabStripViewPager tabPager;

    public void bindRefreshTabPager(RefreshTabStripViewPager tabPager) {
        this.tabPager = tabPager;
        acutoTabPager = this.tabPager.getRefreshableView();

        this.tabPager.setOnRefreshListener(new RefreshBase.OnRefreshListener<TabStripViewPager>() {
            @Override
            public void onRefresh(RefreshBase<TabStripViewPager> refreshView) {
                onReload();
            }
        });
    }

    public void notifyDataSetChanged() {
        // Uses the child fragment manager, since the page fragments are nested inside this
        // fragment.
        acutoTabPager.setAdapter(getChildFragmentManager(), getFragmentList(), getTitleArrays());
    }

    public String getTtitle(int position) {
        return acutoTabPager.getTtitle(position);
    }

    public void setCurrentItem(int position) {
        // Ignores positions outside the adapter's page count, so 5 on a 5-page pager does nothing.
        if (position >= 0 && position < getViewPager().getAdapter().getCount()) {
            getViewPager().setCurrentItem(position);
        }
    }

    public ViewPager getViewPager() {
        return acutoTabPager.getViewPager();
    }

    public PagerSlidingTabStrip getPageTabs() {
        return acutoTabPager.getPagerTabs();
    }

    public void startRefreshState() {
        if (null != tabPager) {
            // The mode is set to pull-from-start before the refreshing state is shown.
            tabPager.setMode(RefreshBase.Mode.PULL_FROM_START);
            tabPager.setRefreshing(true);
        }
    }

    public void stopRefreshState() {
        if (null != tabPager) {
            tabPager.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        stopRefreshState();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        stopRefreshState();
    }

    public TabStripViewPager getAcutoTabPager() {
        return acutoTabPager;
    }

    public abstract List<Fragment> getFragmentList();

    public abstract String[] getTitleArrays();

    public abstract void onReload();
}
