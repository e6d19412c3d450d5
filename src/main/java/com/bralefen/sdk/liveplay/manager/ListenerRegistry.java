/*
 * Keeps a synchronized set of playback listeners and fans each event out to them on the UI thread.
 * Every notify method takes a snapshot of the set on the calling thread and iterates that snapshot
 * later. A listener added or removed in between therefore neither gets nor loses that event, and a
 * listener that removes itself inside a callback does not disturb the loop.
 */
package com.bralefen.sdk.liveplay.manager;

import com.bralefen.sdk.base.thread.ThreadUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {

    /**
     * The synchronized wrapper locks single calls only; iteration must hold its monitor, which
     * copyListeners does.
     */
    private final Set<PlaybackListener> listeners = Collections.synchronizedSet(new HashSet<PlaybackListener>());

    public boolean addListener(PlaybackListener listener) {
        // Null and already-registered listeners are rejected with false; add's own result still
        // covers a duplicate slipping in between the two locked calls.
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean removeListener(PlaybackListener listener) {
        // Returns false for a listener that was never registered, including null, since null is
        // never added.
        return listeners.remove(listener);
    }

    private Set<PlaybackListener> copyListeners() {
        // Copying under the set's monitor keeps a concurrent add or remove from breaking the copy
        // with a ConcurrentModificationException.
        synchronized (listeners) {
            return new HashSet<PlaybackListener>(listeners);
        }
    }

    public void notifySizeChanged(final int width, final int height) {
        final Set<PlaybackListener> copiedListeners = copyListeners();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlaybackListener listener : copiedListeners) {
                    listener.onSizeChanged(width, height);
                }
            }
        });
    }

    public void notifyRenderStart() {
        final Set<PlaybackListener> copiedListeners = copyListeners();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlaybackListener listener : copiedListeners) {
                    listener.onRenderStart();
                }
            }
        });
    }

    public void notifyProgressChanged(final int position, final int duration) {
        final Set<PlaybackListener> copiedListeners = copyListeners();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlaybackListener listener : copiedListeners) {
                    listener.onProgressChanged(position, duration);
                }
            }
        });
    }

    public void notifyCompletion() {
        final Set<PlaybackListener> copiedListeners = copyListeners();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlaybackListener listener : copiedListeners) {
                    listener.onCompletion();
                }
            }
        });
    }

    public void notifyLoadingChanged(final boolean isLoading) {
        final Set<PlaybackListener> copiedListeners = copyListeners();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlaybackListener listener : copiedListeners) {
                    listener.onLoadingChanged(isLoading);
                }
            }
        });
    }

}
