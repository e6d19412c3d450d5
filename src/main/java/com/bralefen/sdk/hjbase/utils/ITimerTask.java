package com.bralefen.sdk.hjbase.utils;

/**
 * Owner of a WeakTimerTask: runs at each tick.
 */
public interface ITimerTask {
    void timerTaskRun();
}
