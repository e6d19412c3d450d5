/*
 * Applies a privacy choice from SecretLiveChooseDialog to PrepareLiveFragment's secretLiveBean.
 * Each choice sets the lock icon and a type code (1 normal, 2 level, 3 password, 4 ticket), calls
 * reset, stores the chosen value, and refreshes the label text.
 */
package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.live.R;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveChooseDialog;

class SecretChooseCallback implements SecretLiveChooseDialog.SelectLiveCallBack {

    final PrepareLiveFragment prepareFragment;

    SecretChooseCallback(PrepareLiveFragment prepareFragment) {
        this.prepareFragment = prepareFragment;
    }

    @Override
    public void selectPassword(String password) {
        prepareFragment.lockImage.setImageResource(R.drawable.live_interact_ic_prepare_secret_lock);
        // The value is written after reset(), so reset cannot clear the password that was just
        // chosen; the same order holds for ticket and level.
        prepareFragment.secretLiveBean.type = 3;
        prepareFragment.secretLiveBean.reset();
        prepareFragment.secretLiveBean.password = password;
        prepareFragment.updateSecretLiveText();
    }

    @Override
    public void selectTicket(int ticket) {
        prepareFragment.lockImage.setImageResource(R.drawable.live_interact_ic_prepare_secret_lock);
        prepareFragment.secretLiveBean.type = 4;
        prepareFragment.secretLiveBean.reset();
        prepareFragment.secretLiveBean.ticket = ticket;
        prepareFragment.updateSecretLiveText();
    }

    @Override
    public void selectLevel(int level) {
        prepareFragment.lockImage.setImageResource(R.drawable.live_interact_ic_prepare_secret_lock);
        prepareFragment.secretLiveBean.type = 2;
        prepareFragment.secretLiveBean.reset();
        prepareFragment.secretLiveBean.level = level;
        prepareFragment.updateSecretLiveText();
    }

    @Override
    public void selectNormal() {
        // Normal uses the unlock icon and writes no value after reset.
        prepareFragment.lockImage.setImageResource(R.drawable.live_interact_ic_prepare_secret_unlock);
        prepareFragment.secretLiveBean.type = 1;
        prepareFragment.secretLiveBean.reset();
        prepareFragment.updateSecretLiveText();
    }
}
