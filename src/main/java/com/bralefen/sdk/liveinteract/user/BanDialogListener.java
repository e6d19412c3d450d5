/*
 * Relays the ban confirmation dialog's events to the profile manager. Confirm silences the viewed
 * user, a result clears banDialog so mute() builds a new dialog, and cancel does nothing.
 */
package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

class BanDialogListener implements CustomDialog.DialogActionListener {

    final DialogUserProfileManager profileManager;

    BanDialogListener(DialogUserProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(Object extra) {
        profileManager.banDialog = null;
    }

    @Override
    public void onConfirm() {
        profileManager.silenceUser();
    }

}
