/*
 * Applies a seek only when the user releases the seek bar; changes made while dragging are
 * ignored.
 */
package com.bralefen.sdk.liveplay.replay;

import android.widget.SeekBar;

class ReplaySeekListener implements SeekBar.OnSeekBarChangeListener {
    final ReplayInteractFragment fragment;

    ReplaySeekListener(ReplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.mChatManager != null) {
            fragment.mChatManager.clear();
        }
        // The bar's range comes from updateProgress in milliseconds, so a value of 90500 seeks the
        // player to 90500 and the subtitles to second 90. The chat is cleared before the seek.
        int mSeekPosition = seekBar.getProgress();
        if (fragment.playerControl != null)
            fragment.playerControl.seekTo(mSeekPosition);
        if (fragment.subtitleManager != null) {
            fragment.subtitleManager.jumpToTimestamp(mSeekPosition / 1000);
        }
    }
}
