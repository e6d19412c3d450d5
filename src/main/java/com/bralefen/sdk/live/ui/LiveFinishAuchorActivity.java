/*
 * Shows the author's summary after a broadcast: the duration, watch and praise counts from the
 * FocusInfo passed as "info", the amount from the "income" extra, and the current user's nickname.
 * The author's avatar is drawn in the header and loaded once as the background through
 * ImageLoadCallback. Without an "info" extra the activity finishes before inflating anything. Back
 * and the close button both finish it.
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
import com.makeramen.roundedimageview4hj.RoundedImageView;

public class LiveFinishAuchorActivity extends BaseFragmentActivity {
    /**
     * Guards loadBackground so that only one background load starts per activity instance.
     */
    private boolean loadingStarted = false;
    ImageView bgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Returning right after finish() means no layout is inflated and no views are touched on
        // this path.
        if (intent == null || !intent.hasExtra("info")) {
            finish();
            return;
        }
        // info can still be null here, so each later use checks it before reading its fields.
        FocusInfo info = intent.getParcelableExtra("info");
        setContentView(R.layout.hj_live_activity_living_finish);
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
        findViewById(R.id.finish_close).setOnClickListener(new FinishActivityClickListener(this));
        RoundedImageView header = (RoundedImageView) findViewById(R.id.finish_header);
        bgView = (ImageView) findViewById(R.id.finish_bg);
        if (info != null && info.author != null) {
            // The background prefers avatar_l and falls back to avatar when avatar_l is null or
            // empty; the header always uses avatar.
            if (TextUtils.isEmpty(info.author.avatar_l)) {
                loadBackground(info.author.avatar);
            } else {
                loadBackground(info.author.avatar_l);
            }
            ImageHelper.displayImage(info.author.avatar, header, HJImageDownloader.OPTIONS_DEFAULT_HEADER);
        }
        // The amount is 0 when the "income" extra is absent.
        long income = intent.getLongExtra("income", 0);
        TextView beanView = (TextView) findViewById(R.id.finish_text_pepper_bean);
        beanView.setText(String.valueOf(income));
        // Without info or a feed, the watch and praise views keep whatever text the layout gives
        // them.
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
     * Calls after the first are ignored; the load result goes to an ImageLoadCallback holding this
     * activity.
     */
    private void loadBackground(String url) {
        if (loadingStarted) {
            return;
        }
        loadingStarted = true;
        ImageHelper.loadImage(url, HJImageDownloader.VIDEO_IMAGE_OPTIONS, new ImageLoadCallback(this));
    }

}
