/*
 * Wraps a task so that the pool thread running it first switches to the factory's Android thread
 * priority, read at run time, and then runs the task.
 */
package com.bralefen.sdk.base.thread;

import android.os.Process;

/**
 * Runs a task at its factory's thread priority.
 */
class PriorityRunnable implements Runnable {
    final PriorityThreadFactory factory;
    final Runnable runnable;

    PriorityRunnable(PriorityThreadFactory factory, Runnable runnable) {
        this.factory = factory;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        Process.setThreadPriority(factory.priority);
        runnable.run();
    }
}
