/*
 * Base activity for playback screens that keeps the screen on and lets an optional interaction
 * fragment handle back and ask for the activity to close; subclasses set interactFragment.
 */
package com.bralefen.sdk.liveplay.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.hjbase.thread.ThreadHelper;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.fragment.LiveInteractListener;

public class PlayBaseActivity extends BaseFragmentActivity implements LiveInteractListener {
    protected BaseInteractFragment interactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops the fragment from calling back into an activity that is being
        // destroyed.
        if (interactFragment != null) {
            interactFragment.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the fragment reports it handled it; otherwise default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && interactFragment != null && interactFragment.onBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInvokeClose() {
        ThreadHelper.runOnUiThread(new CloseActivityTask(this));
    }
}
