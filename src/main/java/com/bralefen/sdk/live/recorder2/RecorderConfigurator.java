/*
 * Fills one MediaSettings object with the video size, rotation, bitrate and audio parameters for a
 * LiveCloudRecorder. The frame size comes from the camera manager's preview size, rotation from
 * its display orientation and front-camera flag, and bitrates from stored preferences. Callers
 * construct it, call configure, and then read the result through getSettings.
 */
package com.bralefen.sdk.live.recorder2;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.live.camera.CameraManager;
import com.bralefen.sdk.live.config.VideoResolution;
import com.bralefen.sdk.live.data.LiveRoomInfo;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.recorder.setting.MediaSettings;

public class RecorderConfigurator {

    private final MediaSettings settings = new MediaSettings();

    private final LiveRoomInfo liveInfo;

    private final CameraManager params;

    private final VideoResolution videoSize;

    public RecorderConfigurator(LiveRoomInfo liveInfo, CameraManager manager) {
        this.liveInfo = liveInfo;
        this.params = manager;
        // configure can overwrite width and height on this resolution object when it aligns codec
        // sizes.
        this.videoSize = manager.getPreviewSize();
    }

    public MediaSettings getSettings() {
        return settings;
    }

    public void configure(LiveCloudRecorder recorder) {
        settings.setAnnexB(0);
        settings.setUseHwEncoderPriorly(false);
        settings.setIDRInterval(30);
        // Codec sizes are rounded with alignTo32 only when the hardware-encoder flag reads back as
        // 1, so a width of 360 would become 352; otherwise the preview size passes through
        // unchanged.
        if (settings.getUseHwEncoderPriorly() == 1) {
            videoSize.width = VideoResolution.alignTo32(videoSize.width);
            videoSize.height = VideoResolution.alignTo32(videoSize.height);
            settings.setCodecWidth(videoSize.width);
            settings.setCodecHeight(videoSize.height);
        } else {
            settings.setCodecWidth(videoSize.width);
            settings.setCodecHeight(videoSize.height);
        }
        int dir = params.getDisplayOrientation();
        // The return value of setSupportBeauty picks the input path: on true, frames use the
        // preview size with no rotation; on false, they use the landscape size and rotation
        // follows the display orientation.
        if (LiveCloudRecorder.setSupportBeauty(false)) {
            settings.setInputVideoFormat(4097);
            settings.setSourceWidth(videoSize.width);
            settings.setSourceHeight(videoSize.height);
            settings.setRotate(0);
        } else {
            settings.setInputVideoFormat(4096);
            settings.setSourceWidth(videoSize.landscapeWidth);
            settings.setSourceHeight(videoSize.landscapeHeight);
            // the front camera needs an extra half turn
            int rotate = dir;
            if (params.isFrontCamera()) {
                // Example: a display orientation of 90 on the front camera gives 270, and 270
                // gives 90.
                rotate = (rotate + 180) % 360;
            }
            settings.setRotate(rotate);
        }
        settings.setCropMode(0);

        // bit rate config
        int avgBitrate = PreferenceManager.getMediaSettingAvgBitrate();
        int maxBitrate = PreferenceManager.getMediaSettingMaxBitrate();

        // 一个简单的处理，用于将异常的值处理为安全的值
        if (avgBitrate <= 200 * 1024 || avgBitrate > 1024 * 1024) {
            avgBitrate = 500 * 1024;
        }
        if (maxBitrate <= 200 * 1024 || maxBitrate > 1200 * 1024) {
            maxBitrate = 550 * 1024;
        }

        settings.setAvgBitrate(avgBitrate);
        settings.setPeekBitrate(maxBitrate);
        settings.setFps(15);

        // audio encode config
        settings.setInputAudioFormat(4096);
        // Only live ids that start with "_LC" get output audio format 0; null, empty or other ids
        // get 1.
        if (TextUtils.isEmpty(liveInfo.liveId) || !liveInfo.liveId.startsWith("_LC")) {
            settings.setOutputAudioFormat(1);
        } else {
            settings.setOutputAudioFormat(0);
        }
        settings.setSampleRate(16000);
        settings.setTargetBitrate(32000);
        settings.setChannelConfig(1);
        settings.setSampleDepth(16);

        // recorder may be null, in which case only the settings object is filled.
        if (recorder != null) {
            recorder.setAutoAdjustState(0);
        }
        // Activity rotation gets the raw display orientation, even when the front camera added 180
        // to the encoder rotation above.
        settings.setActvityRotate(dir);
        settings.setFrontCamera(params.isFrontCamera());
    }
}
