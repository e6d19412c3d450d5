/*
 * Opens a profile dialog for a user tapped in the TuhaoEnterView, after making sure the fragment's
 * dialog manager exists and giving it the room's relate id; a null user does nothing.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.gift.view.TuhaoEnterView;

class TuhaoEnterClickListener implements TuhaoEnterView.OnUserClickListener {

    final BaseInteractFragment fragment;

    TuhaoEnterClickListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserClick(AuthorBean authorBean) {
        if (authorBean != null) {
            fragment.initDialogProfileManager();
            fragment.mDialogUserProfileManager.setLivedid(fragment.mRelateId);
            fragment.mDialogUserProfileManager.showDialogForUserLookAtUser(authorBean.uid, authorBean.getVerifiedName());
        }
    }
}
