/*
 * Creates threads that each run the submitted task wrapped in a PriorityRunnable, which also
 * receives this factory. Threads are named with a counter that starts at 1.
 */
package com.bralefen.sdk.base.thread;

import com.bralefen.sdk.base.utils.Assertions;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    /**
     * Package-private and not final. It is 10 unless the second constructor passes another value.
     */
    int priority;
    private final AtomicInteger threadCounter;

    public PriorityThreadFactory() {
        this.priority = 10;
        this.threadCounter = new AtomicInteger(1);
    }

    public PriorityThreadFactory(int priority) {
        this.priority = 10;
        this.threadCounter = new AtomicInteger(1);
        // Overwrites the default of 10 set just above, so the argument always wins. The value is
        // stored as given.
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Assertions.checkCondition(runnable != null);
        // getAndIncrement returns the old value, so the first thread is named
        // "PriorityThreadFactory#1" and the next "#2". Concurrent calls still get distinct
        // numbers.
        return createThread(runnable, "PriorityThreadFactory#" + this.threadCounter.getAndIncrement());
    }

    /**
     * Skips the counter, so the caller picks the name. The thread is returned unstarted.
     */
    public Thread createThread(Runnable runnable, String name) {
        return new Thread(new PriorityRunnable(this, runnable), name);
    }
}
