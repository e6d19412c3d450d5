/*
 * Hosts PrepareLiveFragment in fg_root. After recreation it reuses the fragment the manager
 * restored; otherwise it creates a new one, with location arguments parsed from the "latitude" and
 * "longitude" string extras. A LiveStartNavigator is attached on every creation, whether the
 * fragment is restored or new. Back stops the preview before finishing.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.live.R;

public class PrepareLiveActivity extends BaseFragmentActivity {

    private PrepareLiveFragment prepareFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hj_live_activity_prepare_living);

        Intent intent = getIntent();
        // Only after recreation can the fragment manager hold an earlier fragment in fg_root.
        if (savedInstanceState != null) {
            prepareFragment = (PrepareLiveFragment) getSupportFragmentManager().findFragmentById(R.id.fg_root);
        }
        boolean restored = prepareFragment != null;
        if (!restored) {
            prepareFragment = new PrepareLiveFragment();
        }
        // Arguments are set only on a new fragment; a restored one keeps the ones it already has.
        if (!restored && intent != null) {
            String latStr = intent.getStringExtra("latitude");
            String lngStr = intent.getStringExtra("longitude");
            // Both strings must be non-empty: "39.9" parses to 39.9, while a non-numeric value
            // throws NumberFormatException, which is logged, and the fragment is left without
            // arguments.
            if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr)) {
                try {
                    double latitude = Double.valueOf(latStr);
                    double longitude = Double.valueOf(lngStr);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude", latitude);
                    bundle.putDouble("longitude", longitude);
                    prepareFragment.setArguments(bundle);
                } catch (NumberFormatException e) {
                    LogUtils.printStackTrace(e);
                }
            }
        }
        prepareFragment.setPrepareLiveListener(new LiveStartNavigator(this));
        // A restored fragment is already attached, so it is added only when newly created.
        if (!restored) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fg_root, prepareFragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // prepareFragment is always assigned in onCreate, so the preview can be stopped
                // here before finishing.
                prepareFragment.stopPreview();
                finish();
                return true;
        }
        return false;
    }
}
