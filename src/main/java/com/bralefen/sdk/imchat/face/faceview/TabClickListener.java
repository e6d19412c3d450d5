package com.bralefen.sdk.imchat.face.faceview;

import android.view.View;

import com.bralefen.sdk.imchat.face.model.EmojiTab;

/**
 * A tab of the face panel tapped: the pager goes to the tab's first page.
 */
class TabClickListener implements View.OnClickListener {
    final FaceView faceView;

    TabClickListener(FaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public void onClick(View v) {
        EmojiTab tab = (EmojiTab) v.getTag();
        if (tab != null) {
            faceView.viewPager.setCurrentItem(tab.firstPage);
            faceView.highlightTab(tab.tabIndex);
        }
    }
}
