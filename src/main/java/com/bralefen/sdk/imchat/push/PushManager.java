/*
 * Keeps callbacks per group number and delivers each push to them by posting to the main looper,
 * so sendPushOnMainThread may be called from any thread. Registration and delivery lock the same
 * instance. Delivery copies the list before calling out, so a callback may register or unregister
 * inside onPush, and the change applies from the next push.
 */
package com.bralefen.sdk.imchat.push;

import android.os.Handler;
import android.os.Looper;

import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.callback.PushCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands IM pushes to the callbacks registered for their group (1: the live room), on the main
 * thread.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Map<Integer, List<PushCallback>> callbacks = new HashMap<Integer, List<PushCallback>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerCallback(int group, PushCallback callback) {
        List<PushCallback> list = callbacks.get(group);
        if (list == null) {
            list = new ArrayList<PushCallback>();
            callbacks.put(group, list);
        }
        // Null callbacks and duplicates are ignored, yet the group's empty list is still created.
        if (callback != null && !list.contains(callback)) {
            list.add(callback);
        }
    }

    /**
     * An unknown group or callback changes nothing; the group's list stays in the map even when
     * emptied.
     */
    public synchronized void unRegisterCallback(int group, PushCallback callback) {
        List<PushCallback> list = callbacks.get(group);
        if (list != null) {
            list.remove(callback);
        }
    }

    public void sendPushOnMainThread(final int group, final ChatBean chat) {
        // The chat is delivered later on the main thread, after this method has returned; a group
        // without callbacks drops it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<PushCallback> targets;
                synchronized (PushManager.this) {
                    List<PushCallback> list = callbacks.get(group);
                    targets = list == null ? new ArrayList<PushCallback>() : new ArrayList<PushCallback>(list);
                }
                for (PushCallback callback : targets) {
                    callback.onPush(group, chat);
                }
            }
        });
    }
}
