/*
 * Runs one live broadcast. It reads the launch arguments into a LiveRoomInfo, drives the camera
 * through CameraManager and feeds it to a LiveCloudRecorder, and keeps the server informed with
 * start, pause, resume and stop requests. RecorderEventForwarder turns recorder state changes into
 * messages on handler, and handleMessage reacts to them; event 7 sends the start request. The
 * start request's UploadLiveListener stores the server live id in liveData.title, which the later
 * pause, resume and stop requests send. A one-second Timer counts ticks in liveData.type and
 * reports them to the callback until stopLive cancels it.
 */
package com.bralefen.sdk.live.recorder;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.location.Location;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.JsonObjectRequest;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.ITimerTask;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.hjbase.utils.WeakTimerTask;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.camera.CameraManager;
import com.bralefen.sdk.live.data.LiveRoomInfo;
import com.bralefen.sdk.live.recorder2.RecorderConfigurator;
import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Stats;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LivingManager implements IHandler, ITimerTask {
    /**
     * WeakHandler built with this as its IHandler; the messages that RecorderEventForwarder posts
     * to it come back to handleMessage.
     */
    final Handler handler = new WeakHandler(this);
    /**
     * Shared with the HTTP listeners, which write title and pullUrl into it; type doubles as the
     * tick counter that is sent as the stop duration.
     */
    final LiveRoomInfo liveData;
    final LivePreviewCallback listener;

    private final Context context;

    /**
     * Fixed at 1 and passed as the source argument of every recorder.setInput call.
     */
    private final int source;
    private final Bundle args;
    private final CameraManager capture;
    private final RecorderConfigurator input;
    private final Timer timer;
    private final TimerTask timerTask;

    /**
     * Read from Location in createRecorder and sent in the start request as "longitude,latitude";
     * both stay 0 until createRecorder runs.
     */
    private double latitude;
    private double longitude;
    private SecretLiveBean secretLive;
    /**
     * Taken from the arguments; 0 marks it as absent, and the tid parameter is then left out of
     * the start request.
     */
    private int tid;
    private boolean locationEnabled;
    private boolean frontCamera;
    private LiveCloudRecorder recorder;
    private LiveCloudConfig config;
    /**
     * Set only after recorder.start has run; startRecording then resumes the recorder instead of
     * creating one, and releaseRecorder clears the flag.
     */
    private boolean recording;

    private boolean capturePaused;
    private boolean muted;

    /**
     * Sent as the start request's content and passed to onLiveStarted; when a partner tag is set
     * it is prefixed with a space, so tag "X" and contents "hi" give "X hi".
     */
    String content;

    /**
     * parseArgs has to run before the CameraManager is built because it sets frontCamera. The
     * timer is scheduled right away, first after one second and then every second, so ticks start
     * counting before startLive is called.
     */
    public LivingManager(Context context, Bundle args, LivePreviewCallback callback,
                         TextureView textureView) {
        this.context = context;
        this.args = args;
        this.liveData = new LiveRoomInfo();
        this.parseArgs();
        this.source = 1;

        capture = new CameraManager(context, callback);
        capture.setUseFrontCamera(frontCamera);
        if (textureView != null) {
            capture.bindTextureView(textureView);
        }
        input = new RecorderConfigurator(liveData, capture);

        timer = new Timer();
        timerTask = new WeakTimerTask(this);
        timer.schedule(timerTask, 1000, 1000);
        this.listener = callback;
    }

    /**
     * With null args every field keeps its default: null strings, tid 0, location off, back camera
     * and no secret settings.
     */
    private void parseArgs() {
        if (args != null) {
            liveData.coverUrl = args.getString("LOC");
            liveData.liveId = args.getString("SN"); // String sn
            liveData.password = args.getString("USIGN"); // String usign
            tid = args.getInt("TID", 0);
            locationEnabled = args.getBoolean("IS_CAN_LOCATION", false); // 是否有地理位置

            String partnerName = AppConstants.PARTNER_TAG_NAME;
            if (!TextUtils.isEmpty(partnerName)) {
                content = partnerName + " " + args.getString("CONTENTS");
            } else {
                content = args.getString("CONTENTS");
            }

            frontCamera = args.getBoolean("IS_FRONT_CAMERA", false);
            secretLive = args.getParcelable("SECRET");
        }
    }

    public LiveRoomInfo getLiveData() {
        return liveData;
    }

    /**
     * Clears capturePaused and calls switchCamera. When a recorder exists it reconfigures the
     * recorder, and it sets the camera as the recorder's input only when a camera is open.
     */
    public void bindInput() {
        capturePaused = false;
        capture.switchCamera();
        if (recorder != null) {
            input.configure(recorder);
            if (capture.getCamera() != null) {
                recorder.setInput(context, source, capture.getCamera(), input.getSettings());
            }
        }
    }

    /**
     * Returns true even when startRecording could not start because no camera was open.
     */
    public boolean startLive() {
        capture.startCameraPreview();
        startRecording();
        return true;
    }

    /**
     * Sends the pause request first, then frees the camera and pauses the recorder; recording
     * stays true, so the next startLive resumes this recorder.
     */
    public boolean pauseLive() {
        requestPauseLive();
        capture.releaseCamera();
        if (recorder != null) {
            recorder.pauseRecorder();
        }
        return true;
    }

    /**
     * finishLive releases the camera and the recorder and sends the stop request, then the timer
     * is cancelled, which stops the tick counter for good. The secret-live event is reported only
     * when secret settings exist and say the live is secret.
     */
    public boolean stopLive() {
        finishLive();
        timerTask.cancel();
        timer.cancel();
        if (null != secretLive && secretLive.isSecretLive()) {
            EventAgentWrapper.onSecretLiveEvent(AppConfig.getAppContext(),
                    secretLive.getSecretEvent(), UserUtils.getUserId(),
                    Build.MODEL, liveData.type);
        }
        return true;
    }

    /**
     * Returns false and changes nothing if a recorder already exists. Otherwise it records the
     * current location, creates the recorder and attaches the event forwarder and the preview
     * listener.
     */
    public boolean createRecorder() {
        if (recorder != null) {
            return false;
        }
        latitude = Location.getLatitude();
        longitude = Location.getLongtitude();
        LiveCloudRecorder.init();
        recorder = LiveCloudRecorder.staticCreate();
        config = recorder.getConfig();
        recorder.setCallBack(new RecorderEventForwarder(this));
        recorder.setCloudPreviewCallback(new PreviewFrameListener(this));
        return true;
    }

    /**
     * When recording is true it sends the resume request and re-attaches the current camera before
     * resuming. Otherwise it creates and configures a recorder and starts it only if a camera is
     * open; without a camera recording stays false, so a later call tries again.
     */
    private void startRecording() {
        if (recording) {
            requestResumeLive();
            if (recorder != null) {
                recorder.setInput(context, source, capture.getCamera(), input.getSettings());
                recorder.resumeRecorder();
            }
        } else {
            createRecorder();
            if (recorder != null) {
                input.configure(recorder);
                if (capture.getCamera() != null) {
                    recorder.setInput(context, source, capture.getCamera(), input.getSettings());
                    recorder.start();
                    recording = true;
                }
            }
        }
    }

    /**
     * Nulling the field and clearing recording let a later startRecording build a fresh recorder
     * instead of resuming the released one.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.stopPlayAudio();
            recorder.stop();
            recorder.release();
            recorder = null;
            recording = false;
        }
    }

    /**
     * Handles only what == 1, the value RecorderEventForwarder sets; arg1 carries the event code
     * and arg2 the error code.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            final int eventCode = msg.arg1;
            final int errorCode = msg.arg2;
            switch (eventCode) {
                // These event codes are ignored.
                case -200:
                case 0:
                case 1:
                case 5:
                case 100:
                    break;
                // Event 7 sends the live-start request to the server.
                case 7:
                    requestUploadLive();
                    break;
                // The listed codes and every unlisted code are treated as a connection failure.
                // For example, event 2 with error 5 logs both codes, shows the network toast and
                // ends the live.
                case 2:
                case 3:
                case 6:
                case 10:
                default:
                    onConnectFail(eventCode, errorCode);
                    break;
            }
        }
    }

    private void onConnectFail(int eventCode, int errorCode) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "connectFail: eventCode=" + eventCode + ",errorCode = " + errorCode);
        ToastUtils.showShort(context.getApplicationContext(), context.getString(R.string.hj_ui_network_disabled));
        onLiveError();
    }

    /**
     * Shared error path for recorder failures and for failed resume or start requests. It ends the
     * stats session if a config exists, tells the listener the live stopped, then releases
     * everything and sends the stop request; the timer keeps running, since only stopLive cancels
     * it.
     */
    final void onLiveError() {
        if (config != null) {
            Stats.userStop(config.getSid());
        }
        if (listener != null) {
            listener.onLiveStopped();
        }
        finishLive();
    }

    private void resumeCapture() {
        capture.turnOffFlash();
    }

    private void pauseCapture() {
        capture.turnOnFlash();
    }

    /**
     * Frees the camera, then the recorder, then sends the stop request with the tick count in
     * liveData.type as the duration.
     */
    private void finishLive() {
        capture.releaseCamera();
        releaseRecorder();
        requestStopLive(liveData.type);
    }

    /**
     * The pause, resume and stop requests all identify the live by liveData.title, the liveid that
     * UploadLiveListener copies from the start response.
     */
    private void requestPauseLive() {
        String url = HttpConstant.FEED.livePause;
        JsonObjectRequest request = new JsonObjectRequest(1,
                url, new PauseLiveListener(this));
        request.addPostParameter("liveid", liveData.title);

        HttpClient.addRequest(request);
    }

    private void requestResumeLive() {
        String url = HttpConstant.FEED.liveResume;
        JsonObjectRequest request = new JsonObjectRequest(1,
                url, new ResumeLiveListener(this));
        request.addPostParameter("liveid", liveData.title);

        HttpClient.addRequest(request);
    }

    private void requestStopLive(int duration) {
        String url = HttpConstant.FEED.liveStop;
        JsonObjectRequest request = new JsonObjectRequest(1,
                url, new StopLiveListener(this));
        request.addPostParameter("liveid", liveData.title);
        request.addPostParameter("duration", String.valueOf(duration));

        HttpClient.addRequest(request);
    }

    /**
     * Called by UploadLiveListener after each successful start response; the token goes into the
     * URL, and the response fills liveData.pullUrl.
     */
    final void requestUserPocket() {
        String url = HttpConstant.WALLET.getWallet + "&token=" + UserUtils.getUserToken();

        JsonObjectRequest request = new JsonObjectRequest(url, new UserPocketListener(this));
        HttpClient.addRequest(request);
    }

    /**
     * Sent only when the recorder reports event 7. The preview size is read when the request is
     * built, so CameraManager must have a preview size by then.
     */
    private void requestUploadLive() {
        String url = HttpConstant.FEED.liveStart;
        JsonObjectRequest request = new JsonObjectRequest(1,
                url, new UploadLiveListener(this));
        request.addPostParameter("sn", liveData.liveId);
        request.addPostParameter("usign", liveData.password);
        request.addPostParameter("content", content);
        // Longitude comes first, for example "116.3,39.9"; it is "0.0,0.0" if createRecorder has
        // not run.
        request.addPostParameter("point", longitude + "," + latitude);
        request.addPostParameter("network", NetworkUtils.getNetWorkTypeToString(context
                .getApplicationContext()));
        request.addPostParameter("width", String.valueOf(capture.getPreviewSize().width));
        request.addPostParameter("height", String.valueOf(capture.getPreviewSize().height));
        request.addPostParameter("province", Location.getLocationProvince());
        request.addPostParameter("city", Location.getLocationCity());
        request.addPostParameter("district", Location.getLocationDistrict());
        request.addPostParameter("location", Location.getLocationLoc());
        request.addPostParameter("position", locationEnabled ? "Y" : "N");

        if (tid != 0) {
            request.addPostParameter("tid", String.valueOf(tid));
        }

        // privacy is "N" only for type 1 and "Y" for any other type. Types 2, 3 and 4 also add
        // privacy_extends JSON with server type 3 plus level, type 1 plus password, or type 2 plus
        // price. For any other type, or when building the JSON fails, extendInfo stays empty and
        // privacy_extends is not sent.
        if (secretLive != null) {
            request.addPostParameter("privacy", secretLive.type == 1 ? "N" : "Y");
            JSONObject object = new JSONObject();
            String extendInfo = "";
            try {
                switch (secretLive.type) {
                    case 2:
                        object.put("type", 3);
                        object.put("level", secretLive.level);
                        extendInfo = object.toString();
                        break;
                    case 3:
                        object.put("type", 1);
                        object.put("password", secretLive.password);
                        extendInfo = object.toString();
                        break;
                    case 4:
                        object.put("type", 2);
                        object.put("price", secretLive.ticket);
                        extendInfo = object.toString();
                        break;
                }
            } catch (Throwable e) {

            }
            if (!TextUtils.isEmpty(extendInfo)) {
                request.addPostParameter("privacy_extends", extendInfo);
            }
        }
        HttpClient.addRequest(request);
    }

    /**
     * Runs once a second on the Timer's thread through WeakTimerTask, not on handler. After 90
     * runs liveData.type is 90, and that value is later sent as the stop duration.
     */
    @Override
    public void timerTaskRun() {
        liveData.type += 1;
        if (listener != null) {
            listener.onDurationTick(liveData.type);
        }
    }

    /**
     * Sends the opposite of the current flag to the recorder when one exists, then flips the flag
     * and returns the new value, where true means muted.
     */
    public boolean toggleMute() {
        if (muted) {
            if (recorder != null) {
                recorder.setMute(false);
            }
        } else {
            if (recorder != null) {
                recorder.setMute(true);
            }
        }
        muted = !muted;
        return muted;
    }

    public boolean isBeautyOn() {
        return capture.hasFrontCamera();
    }

    public boolean isFlashOn() {
        return capture.isFrontCamera();
    }

    /**
     * Calls pauseCapture or resumeCapture based on the current flag, then flips the flag and
     * returns the new value; bindInput resets the flag to false.
     */
    public boolean toggleCapturePause() {
        if (capturePaused) {
            resumeCapture();
        } else {
            pauseCapture();
        }
        capturePaused = !capturePaused;
        return capturePaused;
    }
}
