/*
 * Passes LiveCloud recorder callbacks on to LivingManager. Each state change becomes a message
 * with what 1, the event code in arg1, the error code in arg2 and the state in obj, sent to the
 * manager's handler so that handleMessage processes it. The sn and schedule callbacks are ignored.
 */
package com.bralefen.sdk.live.recorder;

import android.os.Message;

import com.qihoo.livecloud.recorder.callback.RecorderCallBack;

class RecorderEventForwarder implements RecorderCallBack {
    final LivingManager manager;

    RecorderEventForwarder(LivingManager manager) {
        this.manager = manager;
    }

    @Override
    public void recorderState(int state, int eventCode, int errorCode) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = eventCode;
        msg.arg2 = errorCode;
        msg.obj = state;
        manager.handler.sendMessage(msg);
    }

    @Override
    public void snCallback(int errorCode, String sn) {

    }

    @Override
    public void scheduleCallback(int errorCode, int id, String key, String url) {

    }
}
