/*
 * Holds the LiveCloud session used while a broadcast is being prepared. The first createRecorder
 * call loads the config, starts stats, creates the session and installs SessionCallback; later
 * calls reuse that config and only create and prepare a new recorder. SessionCallback writes
 * ready, scheduleKey and scheduleUrl back into this object, and takeReady consumes the ready flag.
 */
package com.bralefen.sdk.live.recorder;

import android.content.Context;

import com.bralefen.sdk.hjbase.LiveCloud.LiveCloudUtils;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Stats;

class RecorderSession {
    static final String TAG = RecorderSession.class.getSimpleName();

    private LiveCloudConfig config;
    /**
     * Starts true so the first takeReady succeeds; volatile so that writes from SessionCallback
     * are seen by the thread calling takeReady.
     */
    volatile boolean ready = true;
    private int sessionId;
    String scheduleKey = "";
    String scheduleUrl;

    /**
     * Uses the loaded config's sid, or null when no config is loaded yet.
     */
    private PublishSettings createPublishSettings() {
        String sid = config != null ? config.getSid() : null;
        return LiveCloudUtils.getPublishSetting(sid);
    }

    LiveCloudRecorder createRecorder(Context context) {
        LiveCloudRecorder.init();
        LiveCloudRecorder recorder = LiveCloudRecorder.staticCreate();
        // Only the first recorder gets setConfig, createSession and the callback; any later
        // recorder made here is only prepared.
        if (config == null) {
            config = LiveCloudUtils.getConfig(context);
            recorder.setConfig(config);

            Stats.userStart(config.getSid(), config.getUid(), config.getBid(), config.getCid(),
                    config.getVer(), config.getOs(), config.getNet(), config.getMid(), config.getRid());

            sessionId = recorder.createSession(createPublishSettings());
            recorder.setCallBack(new SessionCallback(this));
        }
        recorder.prepare();
        return recorder;
    }

    int getSessionId() {
        return sessionId;
    }

    String getScheduleKey() {
        return scheduleKey;
    }

    public String getScheduleUrl() {
        return scheduleUrl;
    }

    // Returns true once per ready state and clears it until the recorder calls back again.
    boolean takeReady() {
        boolean newSession = ready;
        if (newSession) {
            ready = false;
        }
        return newSession;
    }
}
