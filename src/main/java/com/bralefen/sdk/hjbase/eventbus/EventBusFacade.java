/*
 * Lazily builds one shared EventBus whose background executor is a fixed pool of five threads
 * created at priority 3. Every static wrapper checks for null first and then goes through
 * getDefault(), so the bus is created on first use. register skips subscribers that are already
 * registered, which makes repeated calls harmless. Pool size and priority are read only once, when
 * the bus is first built.
 */
package com.bralefen.sdk.hjbase.eventbus;

import de.greenrobot.event.EventBus;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EventBusFacade {

    private static volatile EventBus instance;
    /**
     * Read only when the bus is first built; changing it afterwards has no effect on the existing
     * pool.
     */
    private static int poolSize = 5;
    /**
     * Below Thread.NORM_PRIORITY (5), so event threads yield to normal-priority work.
     */
    private static int threadPriority = 3;

    /**
     * Core size equals max size and the queue is unbounded, so at most poolSize threads ever run
     * and extra tasks wait in the queue. With core threads kept alive, the 0 ms keep-alive never
     * takes effect.
     */
    public static ThreadPoolExecutor createThreadPool(int poolSize, int priority) {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue, createThreadFactory(priority, "event-pool-"));
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new PriorityThreadFactory(threadPriority, threadNamePrefix);
    }

    public static EventBus getDefault() {
        if (instance == null) {
            // Double-checked locking on a volatile field.
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = EventBus.builder()
                            .executorService(createThreadPool(poolSize, threadPriority))
                            .build();
                }
            }
        }
        return instance;
    }

    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = getDefault();
        // Checking first makes a repeated register call a no-op instead of registering the
        // subscriber again.
        if (bus.isRegistered(subscriber)) {
            return;
        }
        bus.register(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        if (subscriber == null) {
            return false;
        }
        return getDefault().isRegistered(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        getDefault().post(event);
    }

    private static class PriorityThreadFactory implements ThreadFactory {

        /**
         * Static, so each new factory gets the next pool number. The first gives names like
         * "event-pool-1-thread-1".
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        PriorityThreadFactory(int priority, String prefix) {
            this.priority = priority;
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = prefix + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 asks for the platform default.
            Thread thread = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // New threads inherit daemon status from the creating thread, so this forces pool
            // threads to be non-daemon regardless of who triggered them.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(priority);
            return thread;
        }
    }

}
