/*
 * A live-screen toolbar that inflates its own children once its XML is inflated and shows one of
 * two button groups at a time. Share, comment, mute and hide clicks go to an optional
 * LiveToolBarListener. setMute only swaps the mute button's background; the toolbar holds no mute
 * state of its own.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.live.R;

public class LiveToolBar extends RelativeLayout implements View.OnClickListener {

    private View firstGroup;
    private View secondGroup;
    private Button muteButton;
    private LiveToolBarListener listener;

    /**
     * Only the attribute constructor exists, and children are added later in onFinishInflate.
     */
    public LiveToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(LiveToolBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The toolbar layout is inflated into this view itself, so every lookup below has to come
        // after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.hj_live_interact_tool_bar, this);
        firstGroup = findViewById(R.id.first_group);
        secondGroup = findViewById(R.id.second_group);
        // The first group starts visible; INVISIBLE keeps the hidden group's space in the layout,
        // unlike GONE.
        firstGroup.setVisibility(VISIBLE);
        secondGroup.setVisibility(INVISIBLE);
        findViewById(R.id.btn_to_second_group).setOnClickListener(this);
        findViewById(R.id.btn_to_first_group).setOnClickListener(this);
        View share = findViewById(R.id.btn_share);
        share.setOnClickListener(this);
        // When SDKCore's showShareButton is false, the share button is GONE, although its click
        // listener is still set.
        share.setVisibility(SDKCore.getInstance().showShareButton ? VISIBLE : GONE);
        findViewById(R.id.btn_show_comment).setOnClickListener(this);
        muteButton = (Button) findViewById(R.id.btn_mute);
        muteButton.setOnClickListener(this);
        findViewById(R.id.btn_hide).setOnClickListener(this);
    }

    /**
     * Group switching works without a listener; the other buttons do nothing until setListener has
     * been called.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_to_second_group) {
            firstGroup.setVisibility(INVISIBLE);
            secondGroup.setVisibility(VISIBLE);
        } else if (id == R.id.btn_to_first_group) {
            firstGroup.setVisibility(VISIBLE);
            secondGroup.setVisibility(INVISIBLE);
        } else if (id == R.id.btn_share) {
            if (listener != null) {
                // The view's context has to be an Activity, or this cast throws
                // ClassCastException.
                listener.onShare((Activity) v.getContext());
            }
        } else if (id == R.id.btn_show_comment) {
            if (listener != null) {
                listener.onCommentClick();
            }
        } else if (id == R.id.btn_mute) {
            if (listener != null) {
                listener.onMuteToggle();
            }
        } else if (id == R.id.btn_hide) {
            if (listener != null) {
                listener.onHideCommentClick();
            }
        }
    }

    /**
     * muteButton is assigned in onFinishInflate, so this must not be called before inflation
     * finishes.
     */
    public void setMute(boolean muted) {
        muteButton.setBackgroundResource(muted ? R.drawable.hj_ui_btn_live_mute_op_new_selector :
                R.drawable.hj_ui_btn_live_mute_new_selector);
    }

}
