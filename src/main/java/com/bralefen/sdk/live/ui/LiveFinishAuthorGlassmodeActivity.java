/*
 * Shows the author's summary after a glasses-mode broadcast in a landscape layout. It shows the
 * duration, watch and praise counts from the FocusInfo passed as "info", the amount from the
 * "income" extra, the current user's nickname, and a background loaded once from the author's
 * avatar through GlassImageLoadCallback. Unlike the portrait screen, it has no header image and no
 * close-button handler. Back finishes it.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.live.R;

public class LiveFinishAuthorGlassmodeActivity extends BaseFragmentActivity {
    /**
     * Guards loadBackground so that only one background load starts per activity instance.
     */
    private boolean loadingStarted = false;
    ImageView bgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Returning right after finish() means no layout is inflated on this path.
        if (intent == null || !intent.hasExtra("info")) {
            finish();
            return;
        }
        FocusInfo info = intent.getParcelableExtra("info");
        setContentView(R.layout.hj_live_activity_living_finish_landscape);
        TextView duration = (TextView) findViewById(R.id.finish_text_duration);
        // A duration of 0 or less shows the default time string; otherwise getTimeBySplit formats
        // it with ":" as the separator.
        if (info != null && info.feed != null && info.feed.duration > 0) {
            duration.setText(TimeUtils
                    .getTimeBySplit(info.feed.duration, ":"));
        } else {
            duration.setText(getResources()
                    .getString(R.string.hj_live_default_time));
        }
        bgView = (ImageView) findViewById(R.id.finish_bg);
        if (info != null && info.author != null) {
            // avatar_l is preferred; avatar is used when avatar_l is null or empty.
            if (TextUtils.isEmpty(info.author.avatar_l)) {
                loadBackground(info.author.avatar);
            } else {
                loadBackground(info.author.avatar_l);
            }
        }
        // GlassLiveListener puts "income" only when it had an interact fragment; otherwise this
        // reads 0.
        long income = intent.getLongExtra("income", 0);
        TextView beanView = (TextView) findViewById(R.id.finish_text_pepper_bean);
        beanView.setText(String.valueOf(income));
        // Without info or a feed, the watch and praise views keep the text from the layout.
        if (info != null && info.feed != null) {
            TextView peopleView = (TextView) findViewById(R.id.finish_text_people);
            peopleView.setText(String.valueOf(info.feed.watches));

            TextView praiseView = (TextView) findViewById(R.id.finish_text_praise);
            praiseView.setText(String.valueOf(info.feed.praises));
        }
        TextView userName = (TextView) findViewById(R.id.finish_text_username);
        userName.setText(UserUtils.getUserNickname());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return false;
    }

    /**
     * Calls after the first are ignored; the load result goes to a GlassImageLoadCallback holding
     * this activity.
     */
    private void loadBackground(String url) {
        if (loadingStarted) {
            return;
        }
        loadingStarted = true;
        ImageHelper.loadImage(url, HJImageDownloader.VIDEO_IMAGE_OPTIONS, new GlassImageLoadCallback(this));
    }

}
