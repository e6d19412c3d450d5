/*
 * Keeps the dot indicator and tab highlight in step with the pager. On each selection it finds the
 * page's tab through the grid's FaceAdapter and that adapter's tabIndex, then shows the page's
 * place within that tab.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.support.v4.view.ViewPager;

import com.bralefen.sdk.imchat.face.manager.EmojiManager;
import com.bralefen.sdk.imchat.face.model.EmojiTab;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FaceView faceView;

    PageChangeListener(FaceView faceView) {
        this.faceView = faceView;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // The pager position indexes gridViews directly, which relies on that list matching the
        // adapter FaceView gave the pager.
        FaceAdapter faceAdapter = (FaceAdapter) faceView.gridViews.get(position).getAdapter();
        int tabIndex = faceAdapter.tabIndex;
        EmojiTab tab = EmojiManager.tabs.get(tabIndex);
        int count = tab.pageCount;
        // The dot index is relative to the tab: a tab with firstPage 3 and pageCount 4 shows dot 2
        // of 4 for pager position 5.
        int current = position - tab.firstPage;
        // Both branches set the indicator the same way; only the update of currentTab depends on
        // the tab having changed.
        if (faceView.currentTab != tabIndex) {
            faceView.currentTab = tabIndex;
            faceView.dotIndicator.setCurrentIndexAndCount(current, count);
        } else {
            faceView.dotIndicator.setCurrentIndexAndCount(current, count);
        }
        // The highlight uses the tab's own tabIndex field, which is matched against positions in
        // tabViews.
        faceView.highlightTab(tab.tabIndex);
    }
}
