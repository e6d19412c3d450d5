/*
 * Feeds recorder results back into RecorderSession. Any state change marks the session ready
 * again, and the schedule callback stores the key and URL and also marks it ready, which lets
 * PrepareLiveManager.prepareSession create another recorder.
 */
package com.bralefen.sdk.live.recorder;

import com.bralefen.sdk.base.utils.LogUtils;
import com.qihoo.livecloud.recorder.callback.RecorderCallBack;

class SessionCallback implements RecorderCallBack {
    final RecorderSession session;

    SessionCallback(RecorderSession session) {
        this.session = session;
    }

    @Override
    public void recorderState(int state, int eventCode, int errorCode) {
        LogUtils.d(RecorderSession.TAG, "recorderState");
        session.ready = true;
    }

    @Override
    public void snCallback(int errorCode, String sn) {
    }

    @Override
    public void scheduleCallback(int errorCode, int id, String key, String url) {
        session.scheduleKey = key;
        session.ready = true;
        session.scheduleUrl = url;
    }
}
