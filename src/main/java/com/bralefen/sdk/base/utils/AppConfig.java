/*
 * Holds one process-wide Context. init sets it directly. Otherwise getAppContext fills it on first
 * use by calling ActivityThread.currentApplication through reflection. Both writes lock on the
 * class object.
 */
package com.bralefen.sdk.base.utils;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppConfig {
    public static final boolean DEBUG = false;
    private static Context mContext;

    public static void init(Context context) {
        synchronized(AppConfig.class) {
            mContext = context;
        }
    }

    /**
     * Once the context is set, this returns without locking. Before that, it may return null if
     * the reflective lookup fails, and the next call tries again.
     */
    public static Context getAppContext() {
        if(mContext != null) {
            return mContext;
        } else {
            synchronized(AppConfig.class) {
                // Checked a second time under the lock because another thread may have filled the
                // field after the unlocked check.
                if(mContext == null) {
                    mContext = getApplicationContext();
                }
            }

            return mContext;
        }
    }

    private static Context getApplicationContext() {
        Assertions.checkCondition(Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId(), "must be MainThread!");
        Context context = null;

        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method m = activityThreadClass.getDeclaredMethod("currentApplication", new Class[0]);
            // currentApplication is static, so the receiver passed to invoke is null.
            context = (Context)m.invoke(null, new Object[0]);
        } catch (ClassNotFoundException | SecurityException | IllegalArgumentException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // the application context stays null when reflection fails
        }

        // Stays null when any of the caught reflection exceptions occurs.
        return context;
    }
}
