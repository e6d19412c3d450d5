/*
 * Hosts a standard live broadcast by stacking a LivingFragment under a LiveInteractFragment, wired
 * so that the interact fragment controls the living one and reports back here. Back presses go to
 * the interact fragment first and fall through to a quit dialog with OK and cancel buttons. Close
 * requests from the interact layer post an ActivityRefreshTask to the UI thread. The living
 * fragment's events go to LiveActivityListener.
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

public class LiveActivity extends BaseFragmentActivity implements LiveInteractListener {

    LivingFragment liveFragment;
    LiveInteractFragment interactFragment;
    /**
     * Read in onCreate; while true, the interact fragment is not added.
     */
    boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before content is set, so it precedes super.onCreate and
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hj_live_activity_living);

        Intent intent = getIntent();
        liveFragment = new LivingFragment();
        liveFragment.setListener(new LiveActivityListener(this));
        if (intent != null) {
            // Intent extras are passed as they are, as the living fragment's arguments.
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
     * OK goes to EndLiveDialogClickListener and cancel to CloseDialogClickListener; no key
     * listener is set, unlike the glasses-mode variant.
     */
    final void showQuitDialog() {
        CustomDialog pd = new CustomDialog(this, R.style.hj_ui_CustomDialog, R.layout.hj_live_dialog_video_record_confirm);
        pd.show();
        TextView dialogTitle0 = (TextView) pd.findViewById(R.id.dlg_title0);
        dialogTitle0.setText(getString(R.string.hj_live_dialog_content_quite));
        TextView ok = (TextView) pd.findViewById(R.id.dlg_ok);
        ok.setOnClickListener(new EndLiveDialogClickListener(this, pd));
        TextView cancel = (TextView) pd.findViewById(R.id.dlg_cancle);
        cancel.setOnClickListener(new CloseDialogClickListener(this, pd));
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
        // Hands an ActivityRefreshTask for this activity to ThreadHelper.runOnUiThread.
        ThreadHelper.runOnUiThread(new ActivityRefreshTask(this));
    }

}
