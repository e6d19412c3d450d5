/*
 * Hosts a glasses-mode live broadcast by stacking a LivingFragment under a LiveInteractFragment,
 * wired so that the interact fragment controls the living one and reports back to this activity.
 * Back presses go to the interact fragment first and fall through to a confirmation dialog, and
 * close requests from the interact layer show the same dialog on the UI thread. A live-end event
 * from GlassLiveListener opens the landscape finish screen and sets finished.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.hjbase.thread.ThreadHelper;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.liveinteract.fragment.LiveInteractListener;
import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

public class GlassLiveActivity extends BaseFragmentActivity implements LiveInteractListener {

    /**
     * Set by GlassLiveListener.onLiveEnd; onCreate skips adding the interact fragment once it is
     * true.
     */
    LivingFragment liveFragment;
    LiveInteractFragment interactFragment;
    boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hj_live_activity_living);

        Intent intent = getIntent();
        liveFragment = new LivingFragment();
        liveFragment.setListener(new GlassLiveListener(this));
        if (intent != null) {
            // Intent extras are handed over as they are, as the living fragment's arguments.
            liveFragment.setArguments(intent.getExtras());
        }
        getSupportFragmentManager().beginTransaction().
                add(R.id.fg_root, liveFragment).commit();

        interactFragment = new LiveInteractFragment();
        // Both fragments reference each other: the interact fragment drives the living one, and
        // the living one is given the interact fragment back.
        interactFragment.setController(liveFragment);
        interactFragment.addListener(this);
        liveFragment.setLiveFragment(interactFragment);
        if (!finished) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fg_live_interact, interactFragment).commit();
        }
    }

    /**
     * Uses the glasses-mode layout with a single OK button; both that button and the dialog's
     * camera and enter keys lead to startLive.
     */
    final void showQuitDialog() {
        CustomDialog pd = new CustomDialog(this, R.style.hj_ui_CustomDialog, R.layout.hj_live_dialog_video_record_confirm_glassmode);
        pd.show();
        TextView dialogTitle0 = (TextView) pd.findViewById(R.id.dlg_title0);
        dialogTitle0.setText(getString(R.string.hj_live_dialog_content_quite));
        TextView ok = (TextView) pd.findViewById(R.id.dlg_ok);
        ok.setOnClickListener(new ConfirmClickListener(this, pd));
        pd.setOnKeyListener(new GlassKeyListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed; the dialog shows when there is no interact fragment or
                // when its onBackPressed returns false.
                if (interactFragment != null) {
                    if (!interactFragment.onBackPressed()) {
                        showQuitDialog();
                    }
                } else {
                    showQuitDialog();
                }
                return true;
        }
        return false;
    }

    @Override
    public void onInvokeClose() {
        ThreadHelper.runOnUiThread(new QuitRunnable(this));
    }
}
