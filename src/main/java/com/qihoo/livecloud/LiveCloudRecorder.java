/*
 * Wraps a live-streaming publisher behind one shared instance that ties camera and microphone
 * capture, the publish session, scheduling and background-audio playback together. The expected
 * order is setConfig, createSession, optional setPreviewDisplay, setInput, then start; stop tears
 * capture and session down, and release drops the shared instance. Capture callbacks push frames
 * into the current Publish only while playState is PLAY_LIVE_START, and session errors are
 * funnelled through doErrorCallback to the user's RecorderCallBack. A one-second Timer started by
 * start recomputes the upload speed and reports decoder progress. The recorder also acts as the
 * audio decoder's callback and passes its events on to a separately set listener.
 */
package com.qihoo.livecloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.qihoo.livecloud.audio.AudioDecode;
import com.qihoo.livecloud.audio.AudioDecodeCallback;
import com.qihoo.livecloud.audio.AudioDecodeSetting;
import com.qihoo.livecloud.recorder.Publish;
import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.input.InputCallBack;
import com.qihoo.livecloud.recorder.input.WaterMarker;
import com.qihoo.livecloud.recorder.input.audio.AudioInput;
import com.qihoo.livecloud.recorder.input.camera.CameraInput;
import com.qihoo.livecloud.recorder.input.glcamera.GLCameraInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.ScheduleCallBack;
import com.qihoo.livecloud.tools.Stats;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import static com.qihoo.livecloud.tools.Logger.LOG_ENABLE;

public class LiveCloudRecorder implements AudioDecodeCallback ,RecorderCallBack  {
    public static final String TAG = "LiveCloudRecorder";
    /**
     * The single shared instance handed out by staticCreate; release sets it back to null so the
     * next staticCreate builds a fresh recorder.
     */
    private static LiveCloudRecorder mCloudRecorder = null;

    Publish mPublish = null;
    private BaseInput mVideoInput = null;
    private InputCallBack mVideoInputCallBack = null;
    AudioInput mAudioInput = null;
    InputCallBack mAudioInputCallBack = null;

    /**
     * Recorder states; START is the only state in which captured audio and video are encoded, and
     * start only proceeds from INIT.
     */
    public static final int PLAY_LIVE_UNINIT = 0;
    public static final int PLAY_LIVE_INIT = 1;
    public static final int PLAY_LIVE_START = 2;
    public static final int PLAY_LIVE_PAUSE = 3;
    public static final int PLAY_LIVE_STOP = 4;

    RecorderCallBack callBack ;
    int playState = PLAY_LIVE_UNINIT;
    /**
     * Selects the video input kind: 0 uses GLCameraInput and 1 uses CameraInput. A change of value
     * makes setInput tear down the previous input.
     */
    private int inputVideoType = 0;

    private String mUrl = PublishSettings.URL_SCHEDULE;
    private int mProto = 1;
    //播放view
    private View displayView = null;
    private MediaTransportInfo mMediaTransportInfo  = null ;
    /**
     * Averaging window in seconds for the upload speed, set through getUploadSpeed; speedTimer
     * runs every speedTime timer ticks and divides by it.
     */
    int speedTime = 1;//计算平均1秒
    private int  speed = 0;
    private  long lastSendByte = 0;
    /**
     * Number of timer ticks since initTimer; only its value modulo speedTime is used.
     */
    long count = 0;
    private Timer mTimer =  null ;
    private TimerTask mTimerTask =  null ;
    CloudPreviewCallback mCloudPreviewCallback = null;

    private MediaSettings mMediaSettings = null;
    private LiveCloudConfig mLiveCloudConfig = null;

    private boolean isAudioPause = false;

    AudioDecodeCallback decodeCallback = null;

    /**
     * Lazily creates the shared recorder without synchronisation, so the first call should come
     * from a single thread.
     */
    public static LiveCloudRecorder staticCreate(){
        if(mCloudRecorder == null){
            mCloudRecorder = new LiveCloudRecorder();
        }
        return mCloudRecorder;
    }
    //推流相关的初始化
    public static int init(){
        if(LOG_ENABLE){
            Logger.d(TAG,"init");
        }
        return Publish.initPublish();
    }

    //推流相关的逆初始化
    public static int unInit(){
        if(LOG_ENABLE){
            Logger.d(TAG,"unInit");
        }
        return Publish.unInitPublish();
    }
    //创建session
    public int createSession(PublishSettings PublishSettings){
        if(LOG_ENABLE){
            Logger.d(TAG,"createSession");
        }

        int sessionID = -1;
        if(PublishSettings == null){
            if(LOG_ENABLE){
                Logger.e(TAG,"publishsetting is null!");
            }
            return sessionID;
        }

        if(mLiveCloudConfig == null){
            if(LOG_ENABLE){
                Logger.e(TAG,"LiveCloudConfig is null!");
            }
            return sessionID;
        }

        if(LOG_ENABLE){
            if(LOG_ENABLE){
                Logger.d(TAG,"cid : "+mLiveCloudConfig.getCid() );
            }
        }
        if(mPublish == null)
            mPublish = new Publish();
        sessionID = mPublish.createPublishSesion(PublishSettings);
        mPublish.setPublishCallBack(this);
        if(sessionID > 0){
            playState = PLAY_LIVE_INIT;
        }

        return sessionID;
    }

    /**
     * Attaches to a session the publisher already knows instead of creating one; returns 0 and
     * moves to INIT on success, or -1 when the id is not a created session.
     */
    private int setSession(int sessionID){
        if(LOG_ENABLE){
            Logger.d(TAG,"setSession");
        }
        if(mPublish == null)
            mPublish = new Publish();
       if(mPublish != null && Publish.isSessionCreate(sessionID)){
           mPublish.setSessionID(sessionID);
           mPublish.setPublishCallBack(this);
           playState = PLAY_LIVE_INIT;
           return 0;
        }
        return -1;
    }

    //自定义调度服务器地址
    public void setUrl(String url) {
        mUrl = url;
    }

    public void setProto(int proto) {
        mProto = proto;
    }
    //调度开始
    public int prepare() {
        if (mLiveCloudConfig == null) {
            if (callBack != null) {
                // With no config the failure is reported through the callback; session 0 is
                // used when there is no publisher.
                callBack.scheduleCallback(mPublish != null ? mPublish.getSessionID() : 0, -1, null, null);
            }
            return -1;
        }
        // The listener forwards scheduler events: event 4 is passed on only when param1 is 2 or 3,
        // event 5 is reported with type 0 and no addresses, and event 11 starts another scheduling
        // round for the same sid.
        Schedule.schdulePrepare(getConfig().getSid(), mUrl, 1, mProto, mLiveCloudConfig.getToken(), new ScheduleCallBack() {
            @Override
            public void scheduleState(int event, int param1, String param2, String param3, String param4) {
                if (LOG_ENABLE) {
                    Logger.e(TAG, "enent = " + event + " param1 = " + param1+ " param2 = " + param2+ " param3 = " + param3);
                }
                if (event == 4) {
                    if (callBack != null && (param1 == 2 || param1 == 3)) {
                        callBack.scheduleCallback(mPublish.getSessionID(), param1, param2, param3);
                    }
                } else if (event == 5) {
                    if (callBack != null) {
                        callBack.scheduleCallback(mPublish.getSessionID(), 0, null, null);
                    }
                } else if (event == 11) {
                    Schedule.scheduleDoscheduling(getConfig().getSid());
                }
            }
        }, null);
        // Runs the first scheduling round immediately after registering the listener, so the
        // events above follow from this call.
        Schedule.scheduleDoscheduling(getConfig().getSid());
        return -1;
    }
    /**
     * Sends the media settings to the current session and reports any non-zero result as error
     * type 10; with null settings or no publisher, ret stays -1, so an error is reported anyway.
     */
    private void setMediaSetting(MediaSettings MediaSettings){
        int ret = -1;
        if (MediaSettings != null && mPublish != null) {
            ret = Publish.setMediaSetting(mPublish.getSessionID(), MediaSettings);
        }
        if (ret != 0)
        {
         if (mPublish != null) {
             doErrorCallback(mPublish.getSessionID(), 10, ret);
            } else {
             doErrorCallback(0, 10, ret);
            }
        }

    }
    //设置摄像头
    public void setInput(Context context, int inputtype, Camera camera, MediaSettings MediaSettings) {
        if (LOG_ENABLE) {
            Logger.d(TAG, "setInput");
        }
        if (MediaSettings == null) {
            return;
        }

        if (LOG_ENABLE) {
            Logger.d(TAG, "inputVideoType = " + inputVideoType);
        }

        // Switching to another input kind stops and uninitialises the old input so a fresh one of
        // the new kind is built below.
        if (inputVideoType != -1 && inputVideoType != inputtype && mVideoInput != null) {
            mVideoInput.stop();
            mVideoInput.unInit();
            mVideoInput = null;
        }
        inputVideoType = inputtype;

        if (inputVideoType == 0) {
            if (mVideoInput == null) {
                mVideoInput = new GLCameraInput();
            }
        } else if (inputVideoType == 1) {
            if (mVideoInput == null) {
                mVideoInput = new CameraInput();
            }
            if (camera != null) {
                // The plain camera input relies on the caller's Camera, whose preview is started
                // here.
                camera.startPreview();
            }
        }
        if (mAudioInput == null) {
            mAudioInput = new AudioInput();
        }
        setMediaSetting(MediaSettings);

        // The camera is stored in the settings before the inputs are initialised with them, and
        // the settings are kept for later use by enableWaterMark.
        MediaSettings.setCamera(camera);
        initCallBack();
        //保存配置
        mMediaSettings = MediaSettings;
        doPreview(context, camera);
        mVideoInput.init(context, MediaSettings);
        mAudioInput.init(context, MediaSettings);
    }

    /**
     * Returns true only when a preview target was attached. GLSurfaceView is tested before
     * SurfaceView because it is a subclass of it; the SurfaceView and TextureView branches hand
     * the view's surface straight to the camera, so camera must be non-null there.
     */
    private boolean doPreview(Context context, Camera camera) {
        if (displayView == null) {
            return false;
        }

        if (displayView instanceof GLSurfaceView) {
            mVideoInput.setDisplayView(context, displayView);
            return true;
        } else if (displayView instanceof SurfaceView) {
            try {
                camera.setPreviewDisplay(((SurfaceView) displayView).getHolder());
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (displayView instanceof TextureView) {
            try {
                camera.setPreviewTexture(((TextureView) displayView).getSurfaceTexture());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //设置显示的view
    public void setPreviewDisplay(Context context,View view){
        displayView  = view;
        if(displayView instanceof GLSurfaceView && inputVideoType == 0){
            if(mVideoInput == null){
                mVideoInput = new GLCameraInput();
            }

            mVideoInput.setDisplayView(context,displayView);
        }
    }

    //开始采集，推流
    public void start(){
        if(LOG_ENABLE){
            Logger.d(TAG,"start");
        }
        if(playState == PLAY_LIVE_INIT ){

            if(mLiveCloudConfig  != null) {
                Stats.pubOpen(mLiveCloudConfig.getSid());
            }

            initTimer();
            if(mVideoInput != null)
                mVideoInput.start();
            if(mAudioInput != null)
                mAudioInput.start();
            playState = PLAY_LIVE_START;
            connect();
        }
    }

    //停止采集
    public synchronized void stop(){
        if(LOG_ENABLE){
            Logger.d(TAG,"stop");
        }
      if(playState == PLAY_LIVE_STOP){
          unInitTimer();
          return;
      }

      if(mLiveCloudConfig  != null) {
          Stats.pubDestroy(mLiveCloudConfig.getSid());
      }

      playState = PLAY_LIVE_STOP;

      if(mVideoInput != null){
          mVideoInput.stop();
          mVideoInput.unInit();
          mVideoInput = null;
      }

      if(mVideoInputCallBack != null)
          mVideoInputCallBack = null;

      if(mAudioInput != null){
          mAudioInput.stop();
          mAudioInput.unInit();
          mAudioInput = null;
      }

      // The publisher is detached before it is freed, so callbacks that copy mPublish into a local
      // see null; the session and the audio decoder are released on their own threads so stop
      // returns without waiting for them.
      final Publish publish = mPublish;
      mPublish = null;
      new Thread(){
          @Override
          public void run() {
              if(publish != null){
                  publish.freePublishSesion();
              }
          }
      }.start();

       new Thread(){
           @Override
           public void run() {
              if(AudioDecode.getAudioDecode() != null){
                  AudioDecode.getInstance().release();
               }
           }
       }.start();
        unInitTimer();
    }
    //设置回调
    public void setCallBack(RecorderCallBack cb){
        if(LOG_ENABLE){
            Logger.d(TAG,"setCallBack");
        }
        callBack = cb;
    }

    //释放资源
    public void release(){
        if(LOG_ENABLE){
            Logger.d(TAG,"release");
        }
        playState = PLAY_LIVE_UNINIT;
        if(displayView != null)
            displayView = null;
        mCloudRecorder = null;
    }

    /**
     * Encodes the given buffer as video (media type 1) with the current wall-clock time,
     * regardless of playState.
     */
    public void videoInput(byte[] data, int size){
        if(mPublish != null){
            mPublish.encode(data, size, 1, System.currentTimeMillis());
        }
    }

    private  void  initCallBack(){
        if(LOG_ENABLE){
            Logger.d(TAG,"initCallBack");
        }

        // Both callbacks are created once and reused; they are re-attached to whatever inputs
        // currently exist.
        if(mVideoInputCallBack == null){
            mVideoInputCallBack = new InputCallBack() {
                @Override
                public void onInput(byte[] data, int pt, int size) {
                    if(playState == PLAY_LIVE_START){
                        if (mCloudPreviewCallback != null) {
                            mCloudPreviewCallback.onPreviewFrame(data, pt, size);
                        }
                        Publish publish = mPublish;
                        if(publish != null){
                            // The byte count passed is pt*size*3/2; for example pt 640 and size
                            // 480 give 460800. Media type 1 marks video.
                            publish.encode(data,pt*size*3/2, 1, System.currentTimeMillis());
                        }
                    }
                }
                @Override
                public void onError(int type, int info) {

                }
            };
        }
        //设置视屏输入数据回调
        if(mVideoInput != null){
            mVideoInput.setInputCallBack(mVideoInputCallBack);
        }
        if(mAudioInputCallBack == null){
            mAudioInputCallBack = new InputCallBack() {
                @Override
                public void onInput(byte[] data, int pt, int size) {
                    Publish publish = mPublish;
                    if(publish != null && playState == PLAY_LIVE_START){
                        // Audio uses media type 0 and passes pt as the length.
                        publish.encode(data,pt, 0, System.currentTimeMillis());
                    }
                }
                //处理错误回调
                @Override
                public void onError(int type, int info) {
                    Publish publish = mPublish;
                    if(publish != null){
                        // Audio input errors are reported as type -200 with the input's error type
                        // as the detail.
                        doErrorCallback(publish.getSessionID(),-200,type);
                    }else{
                        doErrorCallback(0,-200,type);
                    }
                }
            };
        }
        //设置音频输入数据回调
        if(mAudioInput != null){
            mAudioInput.setInputCallBack(mAudioInputCallBack);
        }
    }

    /**
     * A missing publisher counts as a failure, and any non-zero result is reported as error type
     * 6.
     */
    private void connect(){
        if(LOG_ENABLE){
            Logger.d(TAG,"connect");
        }
        int ret = -1;
       if(mPublish != null){
           ret = mPublish.connect();
       }
        if(ret != 0){
            if(mPublish != null){
                doErrorCallback(mPublish.getSessionID(),6,ret);
            }else{
                doErrorCallback(0,6,ret);
            }
        }
    }

    public void  setMute(boolean isMute){
       if(mAudioInput != null){
           mAudioInput.setMute(isMute);
       }
    }

    /**
     * Fills the given object from the current publisher and returns its result, or -1 when there
     * is no publisher.
     */
    public  int getMediaTansportInfo(MediaTransportInfo mediaTansportInfo){
        int ret = -1;
        Publish publish = mPublish;
        if(publish!= null){
            ret = publish.getMediaTransportInfo(mediaTansportInfo);
        }
        return ret;
    }
    //设置支持美颜,或者这里可以检查是否支持美颜
    public static boolean setSupportBeauty(boolean isSupport){
        if(isSupport && Build.VERSION.SDK_INT < 17){
            GLCameraInput.isSupportBeauty = false;
        } else {
            GLCameraInput.isSupportBeauty = isSupport;
        }
        return GLCameraInput.isSupportBeauty;
    }

    //是否支持美颜
    public static boolean isSupportBeauty(){
       return GLCameraInput.isSupportBeauty;
    }

    //美颜调解开关
    public void setBeautyLevel(float level){
        // Only the GL camera input supports a beauty level; with other inputs the call does
        // nothing.
        if(mVideoInput != null && mVideoInput instanceof GLCameraInput){
            ((GLCameraInput)mVideoInput).setBeautyLevel(level);
        }
    }

    //获取上传速度
    public int getUploadSpeed(int second){
        if(second<= 0){
            speedTime  = 1;
        }else{
            speedTime = second;
        }
        return speed;
    }

    /**
     * For example, with speedTime 2 and bytes sent rising from 100000 to 104096, bytesSend is 2048
     * and speed is 2. Any positive amount below 1024 is reported as 1 so slow traffic is not shown
     * as 0.
     */
    final  void speedTimer(){
        if(mMediaTransportInfo == null){
            mMediaTransportInfo = new MediaTransportInfo();
        }
        getMediaTansportInfo(mMediaTransportInfo);
        //转换成KB为单位
        long bytesSend = (mMediaTransportInfo.getBytes_sent() - lastSendByte)/speedTime;
        lastSendByte = mMediaTransportInfo.getBytes_sent();
        if( bytesSend <= 0 ) {
            speed = 0;
        } else if( bytesSend < 1024 ) {
            speed = 1;
        } else {
            speed = (int)(bytesSend/1024);
        }
        if(LOG_ENABLE){
            Logger.d(TAG,"speed = "+speed);
        }
    }

    /**
     * Runs every 1000 ms with no initial delay; each tick may update the speed and, when a decode
     * listener is set and a decoder exists, reports decoder total and play time as progress with
     * state 0.
     */
    private void  initTimer(){
        if(mTimer == null){
            mTimer =  new Timer();
        }
        if(mTimerTask == null){
            mTimerTask =  new TimerTask() {
                @Override
                public void run() {
                    count++;
                        if(count%speedTime == 0){
                            speedTimer();
                         }
                   if(decodeCallback != null){
                       if( AudioDecode.getAudioDecode() != null){
                           decodeCallback.progress(0,AudioDecode.getAudioDecode().getTotalTime(),AudioDecode.getAudioDecode().getPlayTime());
                       }
                   }

                }
            };
            mTimer.scheduleAtFixedRate(mTimerTask,0,1000);

            count = 0;
        }
    }

    /**
     * Both the timer and its task are nulled so a later start creates new ones.
     */
    private void unInitTimer(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if(mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    //处理错误回调
    final void doErrorCallback(int sessionID,int type,int errorInfo){
        if(callBack != null){
          callBack.recorderState(sessionID, type, errorInfo);
        }
    }
    //实时视屏采集回调接口
    public static interface CloudPreviewCallback {
        void onPreviewFrame(byte[] data, int pt, int size);
    }
    //设置实时视屏原始数据回调
    public void setCloudPreviewCallback(CloudPreviewCallback cb){
        mCloudPreviewCallback = cb;
    }
    //配置config
    public void setConfig(LiveCloudConfig livecloudconfig) {
        mLiveCloudConfig = livecloudconfig;
    }
    //获取config
    public LiveCloudConfig getConfig() {
        return mLiveCloudConfig;
    }


    /**
     * Scheduling results are delivered directly from prepare's listener, so this publisher
     * callback is ignored.
     */
    @Override
    public void scheduleCallback(int sessionID, int type, String url, String server_info ) {

    }

    @Override
    public void recorderState(int sessionID, int state, int des) {
        if(callBack != null){
           callBack.recorderState(sessionID, state, des);
        }
    }

    @Override
    public void snCallback(int sessionID, String des) {
        if(callBack != null){
            callBack.snCallback(sessionID, des);
        }
    }

    //添加左上角水印
    public void enableWaterMark(boolean enable, Bitmap waterMarkImg, int left, int top) {
        if (LOG_ENABLE) {
            Logger.d(TAG, "enableWaterMark enable : " + enable + " left : " + left + " top : " + top);
        }
        if (enable) {
            WaterMarker waterMarker = new WaterMarker();
            waterMarker.setMediaSetting(mMediaSettings);
            waterMarker.enableWaterMark(enable, waterMarkImg, left, top, 0);
        }
    }

    public void setAutoAdjustState(int state) {
        if (LOG_ENABLE) {
            Logger.d(TAG, "setAutoAdjustState : " + state);
        }
        if (mPublish != null) {
            mPublish.setAutoAdjust(state);
        }
    }

    public void setLogPath(String path) {
        if (LOG_ENABLE) {
            Logger.d(TAG, "setLogPath : " + path);
        }
        if (mPublish != null) {
            mPublish.setLogPath(path);
        }
    }

    /**
     * Pausing discards the audio input entirely rather than just stopping it, and also pauses any
     * playing audio file.
     */
    public void pauseRecorder(){
              if(playState != PLAY_LIVE_PAUSE){
                  playState = PLAY_LIVE_PAUSE;
                  if(mAudioInput != null){
                      mAudioInput.stop();
                      mAudioInput.unInit();
                      mAudioInput  =  null;
                  }
            }

           if( AudioDecode.getAudioDecode() != null)
              AudioDecode.getAudioDecode().pause(true);
    }

    public void resumeRecorder(){
        // State returns to START on resume; the audio input is restarted when one exists.
        if(playState == PLAY_LIVE_PAUSE){
            if(mAudioInput != null){
                mAudioInput.setInputCallBack(mAudioInputCallBack);
                mAudioInput.start();
            }
            playState = PLAY_LIVE_START;
       }
        // Reapplies the user's last pause choice, so a file paused through pausePlayAudio stays
        // paused after resume.
        pausePlayAudio(isAudioPause);
    }


    //播放
    public  int openAudioFile(String filePath){
        // Any earlier decoder is stopped and released first; this recorder then becomes the
        // decoder's callback so its events reach the listener set by setOnDecodeCallback.
        stopPlayAudio();
        int ret =  AudioDecode.getInstance().openDataSource(filePath);
        if( AudioDecode.getAudioDecode() != null)
        AudioDecode.getAudioDecode().setOnDecodeCallback(this);
        return ret;
    }

    public  void startPlayAudio(AudioDecodeSetting audioDecodeSetting){
        if( AudioDecode.getAudioDecode() != null)
            AudioDecode.getAudioDecode().start(audioDecodeSetting);
    }
    public  void stopPlayAudio(){
        if( AudioDecode.getAudioDecode() != null) {
            AudioDecode.getAudioDecode().stop();
            AudioDecode.getAudioDecode().release();
        }
    }

    /**
     * The pause flag is recorded only while a decoder exists, so calls without an open file do not
     * change what resumeRecorder reapplies.
     */
    public  void pausePlayAudio(boolean value){
        if( AudioDecode.getAudioDecode() != null) {
            isAudioPause = value;
            AudioDecode.getAudioDecode().pause(value);
        }
    }

    /**
     * Decoder mix and progress events are passed on only when a listener is set.
     */
    @Override
    public void mixState(int state, int des) {
        if(decodeCallback != null){
            decodeCallback.mixState(state,des);
        }
    }

    @Override
    public void progress(int state, int progress1, int progress2) {
        if(decodeCallback != null){
            decodeCallback.progress(state,progress1,progress2);
        }
    }

   public void setOnDecodeCallback(AudioDecodeCallback callback){
       decodeCallback = callback;
   }
   //GPU滤镜
    public void switchGPUFilter(int type){
        if(GLCameraInput.isSupportBeauty) {
            if (LOG_ENABLE) {
                Logger.d(TAG, "switchGPUFilter");
            }
            if (mVideoInput != null) {
                mVideoInput.switchFilter(type);
            } else {
                if (LOG_ENABLE) {
                    Logger.d(TAG, "switchGPUFilter,mVideoInput == null " + type);
                }
            }
        }
    }

    /**
     * Always returns 0, whether or not a video input exists to apply the effect.
     */
    public int chooseEffect(Context context, String effect) {
        if (LOG_ENABLE) {
            Logger.d(TAG, "chooseEffect");
        }
        if (mVideoInput != null) {
            mVideoInput.chooseEffect(context, effect);
        } else {
            if (LOG_ENABLE) {
                Logger.d(TAG, "chooseEffect,mVideoInput == null");
            }
        }
        return 0;
    }

    /**
     * Always returns 0; without a video input it only logs.
     */
    public int disableEffect() {
        if (LOG_ENABLE) {
            Logger.d(TAG, "disableEffect");
        }
        if (mVideoInput != null) {
            mVideoInput.disableEffect();
        } else {
            if (LOG_ENABLE) {
                Logger.d(TAG, "disableEffect,mVideoInput == null");
            }
        }
        return 0;
    }
}
