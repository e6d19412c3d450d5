/*
 * Runs as a task on the fragment's shared praise state; e.g. 35 queued praises send only 20, and
 * the other 15 are dropped by the reset to 0.
 */
package com.bralefen.sdk.liveinteract.fragment;

/**
 * Sends the pending praises (at most 20) and resets
 * {@link com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment#praiseCount}.
 */
class PendingCountResetTask implements Runnable {

    final BaseInteractFragment fragment;

    PendingCountResetTask(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.praiseCount > 20) {
            fragment.praiseCount = 20;
        }

        fragment.onSendPraiseClick(fragment.praiseCount);
        fragment.praiseCount = 0;
        // The pending flag is cleared only after the send and the count reset.
        fragment.praiseCheckPending = false;
    }
}
