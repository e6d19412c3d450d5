// Stand-in for the live cloud SDK's scheduling callback.
package com.qihoo.livecloud.tools;

/** event 4: scheduled (protocol and play URL); event 5: failed. */
public interface ScheduleCallBack {
    void scheduleState(int event, int proto, String url, String gd, String ld);
}
