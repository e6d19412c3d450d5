/*
 * Shows the end-of-live screen: it inflates its layout into itself, fills in the host's avatar,
 * nickname and watcher count, and passes taps on the go-to-square button to an OnFinishListener.
 * Every constructor runs initViews, so the child views are bound before showAuthorInfo can be
 * called. The listener may be set at any time, because onClick checks it for null on each tap.
 */
package com.bralefen.sdk.liveplay.finish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;

import java.util.Locale;

public class LiveFinishView extends LinearLayout implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView;
    private TextView watchNumView;

    private OnFinishListener finishListener;

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null makes the
     * button do nothing.
     */
    public void setFinishViewListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public LiveFinishView(Context context) {
        super(context);
        initViews(context);
    }

    public LiveFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.hj_liveplay_play_finish, this);
        avatarView = (ImageView) findViewById(R.id.img_header);
        nameView = (TextView) findViewById(R.id.tv_name);
        watchNumView = (TextView) findViewById(R.id.tv_watch_num);
        findViewById(R.id.tv_go_square).setOnClickListener(this);
    }

    public void showAuthorInfo(AuthorBean authorBean, int watchNum) {
        if (avatarView != null) {
            ImageHelper.displayImage(authorBean.avatar, avatarView);
        }
        if (nameView != null) {
            nameView.setText(authorBean.nickname);
        }
        // A watchNum of -1 skips the update, so the count view keeps whatever text it had; any
        // other value, e.g. 25, is formatted after the label using the default locale.
        if (watchNumView != null && watchNum != -1) {
            watchNumView.setText(String.format(Locale.getDefault(), "观看人数 %d", watchNum));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_square && finishListener != null) {
            finishListener.onGoSquareClick();
        }
    }
}
