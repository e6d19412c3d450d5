// Stand-in for the live cloud SDK's scheduling (native): a stream named by an sn is scheduled at
// once to the relay protocol (2), on a thread of its own as the native side does; a URL needs none.
package com.qihoo.livecloud.tools;

import java.util.HashMap;
import java.util.Map;

public class Schedule {
    private static final Map<String, ScheduleCallBack> CALLBACKS = new HashMap<String, ScheduleCallBack>();

    /** Whether a source needs scheduling: a stream id does, a URL or file path does not. */
    public static boolean scheduleIsNecessary(String rid) {
        return rid != null && !rid.contains("://") && !rid.startsWith("/");
    }

    public static void schdulePrepare(String sid, String url, int type, int count, String token,
                                      ScheduleCallBack callback, Object extra) {
        synchronized (CALLBACKS) {
            CALLBACKS.put(sid, callback);
        }
    }

    public static void scheduleDoscheduling(final String sid) {
        final ScheduleCallBack callback;
        synchronized (CALLBACKS) {
            callback = CALLBACKS.remove(sid);
        }
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.scheduleState(4, 2, "relay://" + sid, "", "");
            }
        }, "schedule").start();
    }
}
