package com.bralefen.sdk.hjbase.utils;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * A TimerTask that holds its owner weakly and cancels itself once the owner is gone.
 */
public class WeakTimerTask extends TimerTask {
    private final WeakReference<ITimerTask> owner;

    public WeakTimerTask(ITimerTask owner) {
        this.owner = new WeakReference<ITimerTask>(owner);
    }

    @Override
    public void run() {
        ITimerTask target = owner.get();
        if (target == null) {
            cancel();
        } else {
            target.timerTaskRun();
        }
    }
}
