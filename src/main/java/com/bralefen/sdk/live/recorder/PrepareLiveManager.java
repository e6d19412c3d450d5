/*
 * Prepares a broadcast before it begins. It shows a front-camera preview through CameraManager and
 * opens a LiveCloud session through RecorderSession, whose callbacks later fill in the schedule
 * key and URL. isSessionReady turns true once both a schedule key and a positive session id exist,
 * and endSession closes the stats session of the recorder, if one was made.
 */
package com.bralefen.sdk.live.recorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.live.camera.CameraManager;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Stats;

public class PrepareLiveManager {
    private final RecorderSession session;
    private final CameraManager capture;
    private final Context context;
    private LiveCloudRecorder recorder;

    public PrepareLiveManager(Context context, LivePreviewCallback listener, TextureView texture) {
        final String tag = "PrepareLiveManager";
        LogUtils.d(tag, "PrepareLiveManager create");
        this.context = context;

        session = new RecorderSession();

        capture = new CameraManager(context, listener);
        capture.setUseFrontCamera(true);
        if (texture != null) {
            capture.bindTextureView(texture);
        }
    }

    public void prepareSession() {
        final String tag = "PrepareLiveManager";
        LogUtils.d(tag, "PrepareLiveManager createSnSessionID");
        // takeReady returns true once and then false until SessionCallback sets ready again, so
        // repeated calls do not pile up recorders; each call that succeeds replaces the recorder
        // field.
        if (session.takeReady()) {
            recorder = session.createRecorder(context.getApplicationContext());
        }
    }

    public boolean startPreview() {
        final String tag = "PrepareLiveManager";
        LogUtils.d(tag, "PrepareLiveManager startPreview");
        return capture.startCameraPreview();
    }

    public void pausePreview() {
        capture.releaseCamera();
    }

    public void stopPreview() {
        capture.switchCamera();
    }

    /**
     * Does nothing when no recorder was created or when its config has no sid.
     */
    public void endSession() {
        if (recorder != null) {
            LiveCloudConfig config = recorder.getConfig();
            if (config != null && config.getSid() != null) {
                Stats.userStop(recorder.getConfig().getSid());
            }
        }
    }

    /**
     * An empty key, or a session id of 0 or less, gives false; the id stays 0 until createRecorder
     * has run createSession.
     */
    public boolean isSessionReady() {
        return !TextUtils.isEmpty(session.getScheduleKey()) && session.getSessionId() > 0;
    }

    public String getSessionNumberKey() {
        return session.getScheduleKey();
    }

    public String getSessionUrl() {
        return session.getScheduleUrl();
    }

    public int getSessionNumber() {
        return session.getSessionId();
    }

    public boolean isPreviewing() {
        return capture.isFrontCamera();
    }
}
