/*
 * Inflates the replay control layout into itself and hands out its progress text and seek bar; the
 * owner drives both, since the view sets no listeners of its own.
 */
package com.bralefen.sdk.liveinteract.replay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * The replay's progress bar and its time left.
 */
public class ReplayControlView extends RelativeLayout {
    private TextView processView;
    private SeekBar seekBar;

    public ReplayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor exists, so the view is built from layouts; the children are
        // looked up right after inflating, so the getters hold them from construction on.
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.live_interact_replay_control, this);
        processView = (TextView) findViewById(R.id.replay_progress);
        seekBar = (SeekBar) findViewById(R.id.replay_seek);
    }

    public TextView getProcessView() {
        return processView;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }
}
