/*
 * Holds capture and encoding parameters for video and audio, with defaults and plain getters and
 * setters. GLCameraInput reads the camera, activity rotation and front-camera flag from it.
 * equalsVideoCapture and equalsAudioCapture each compare only a subset of fields, so two objects
 * can match while their encoder settings differ. setUseHwEncoderPriorly is the one setter that
 * checks the platform before storing.
 */
package com.qihoo.livecloud.recorder.setting;

import android.hardware.Camera;
import android.os.Build;

public class MediaSettings  implements BaseSettings {
    /**
     * Null until setCamera is called; equalsVideoCapture treats a null camera on either side as
     * not equal.
     */
    private Camera camera = null;
    /**
     * Holds -1 until setType is called.
     */
    private int type = -1;
    private    int inputVideoFormat = BaseSettings.EVideoCodecID.V_CODEC_ID_NV21;
    private int annexB = 0;   //0:SPS前面没有00000001开始码，1：SPS前有开始码
    /**
     * The default source frame is 1280x720.
     */
    private int sourceWidth=1280;
    private int sourceHeight=720;
    /**
     * The default codec size of 360x640 has the 9:16 shape of the 1280x720 source turned a quarter
     * turn, in line with the default rotate of 90.
     */
    private int codecWidth=360;
    private int codecHeight=640;
    private int rotate = 90; 
    private int cropMode = BaseSettings.ECropMode.ECROP_CENTER_SCALE;
    /**
     * 600*1024 = 614400 and 800*1024 = 819200, in bits per second going by the getter docs.
     */
    private int avgBitrate=600*1024;
    private int peekBitrate=800*1024;
    private int fps=15;
    private int inputAudioFormat = BaseSettings.EAudioCodecID.A_CODEC_ID_PCM;
    private int  outputAudioFormat = BaseSettings.EAudioCodecID.A_CODEC_ID_AAC;
    /**
     * Audio defaults are a 16000 Hz sample rate, a target bitrate of 32*1024 = 32768, one channel
     * and 16-bit samples.
     */
    private int  sampleRate = 16000;
    private int  targetBitrate = 32 *1024;
    private int  channelConfig = 1;//单声道
    private int  sampleDepth = 16;//16位采样深度
    /**
     * Stored as 0 or 1 rather than a boolean; only setUseHwEncoderPriorly writes it.
     */
    private int useHwEncoderPriorly = 0;//是否优先使用硬编码
    private int IDRInterval = 30;  //设置关键帧间隔
    /**
     * Activity rotation in degrees, read by GLCameraInput; there only 0, 90, 180 and 270 change
     * the rendering.
     */
    private int  actvityRotate = 0;
    /**
     * Read by GLCameraInput to mirror the image and to mark every filter as front camera.
     */
    private boolean isFrontCamera =false;

    public int getActvityRotate() {
        return actvityRotate;
    }

    public void setActvityRotate(int actvityRotate) {
        this.actvityRotate = actvityRotate;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }

    public int getIDRInterval() {
        return IDRInterval;
    }

    public void setIDRInterval(int IDRInterval) {
        this.IDRInterval = IDRInterval;
    }

    /**
     * Cameras match only by identity, and both must be non-null, so two settings with no camera
     * never match. Bitrates, crop mode, annexB, activity rotation and the front-camera flag are
     * not compared.
     */
    public boolean equalsVideoCapture(MediaSettings other) {
        return other != null && other.getCamera() != null && this.camera !=null && this.camera == other.getCamera()
            && this.inputVideoFormat == other.inputVideoFormat
            && this.sourceWidth == other.sourceWidth
            && this.sourceHeight == other.sourceHeight
            && this.codecWidth == other.codecWidth
            && this.codecHeight == other.codecHeight
            && this.rotate == other.rotate
            && this.fps == other.fps;
    }

    /**
     * Needs only a non-null other. Output format and target bitrate are not compared, so settings
     * that differ only in those match.
     */
    public boolean equalsAudioCapture(MediaSettings other) {
        return  other != null
            && this.inputAudioFormat == other.inputAudioFormat
            && this.sampleRate == other.sampleRate
            && this.channelConfig == other.channelConfig
            && this.sampleDepth == other.sampleDepth;
    }

    /**
     *获取输入视频格式
     * @return BaseSettings.EVideoCodecID.V_CODEC_ID_NV21或BaseSettings.EVideoCodecID.V_CODEC_ID_I420
     */
    public int getInputVideoFormat() {
        return inputVideoFormat;
    }

    /**
     *设置输入视频格式，只限于V_CODEC_ID_NV21和V_CODEC_ID_I420.便于开发者选择，默认NV21
     * @param inputVideoFormat BaseSettings.EVideoCodecID.V_CODEC_ID_NV21或BaseSettings.EVideoCodecID.V_CODEC_ID_I420
     */
    public void setInputVideoFormat(int inputVideoFormat) {
        this.inputVideoFormat = inputVideoFormat;
    }

    /**
     *获取是否SPS,PPS带00000001分隔符,默认为0
     * @return 0：SPS前面没有00000001开始码，1：SPS前有开始码
     */
    public int getAnnexB() {
        return annexB;
    }
    /**
     *设置是否SPS,PPS带00000001分隔符,默认为0
     * @param annexB 0：SPS前面没有00000001开始码，1：SPS前有开始码
     */
    public void setAnnexB(int annexB) {
        this.annexB = annexB;
    }

    /**
     * 获取图像源宽度
     * @return 宽度
     */
    public int getSourceWidth() {
        return sourceWidth;
    }

    /**
     *设置图像源宽度
     * @param sourceWidth 宽度
     */
    public void setSourceWidth(int sourceWidth) {
        this.sourceWidth = sourceWidth;
    }

    /**
     * 获取图像源高度
     * @return 图像源高度
     */
    public int getSourceHeight() {
        return sourceHeight;
    }

    /**
     * 设置图像源高度
     * @param sourceHeight 图像源高度
     */
    public void setSourceHeight(int sourceHeight) {
        this.sourceHeight = sourceHeight;
    }

    /**
     * 获取编码宽度
     * @return 编码宽度
     */
    public int getCodecWidth() {
        return codecWidth;
    }

    /**
     *设置编码宽度
     * @param codecWidth 编码宽度
     */
    public void setCodecWidth(int codecWidth) {
        this.codecWidth = codecWidth;
    }

    /**
     * 获取编码高度
     * @return 编码高度
     */
    public int getCodecHeight() {
        return codecHeight;
    }

    /**
     *设置编码高度
     * @param codecHeight 编码高度
     */
    public void setCodecHeight(int codecHeight) {
        this.codecHeight = codecHeight;
    }

    /**
     *获取图像旋转角度
     * @return 图像旋转角度,可以从0-360
     */
    public int getRotate() {
        return rotate;
    }

    /**
     *设置图像旋转角度
     * @param rotate 旋转角度,0-360度
     */
    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    /**
     *获取截取模式
     * @return BaseSettings.ECropMode.ECROP_CENTER_SCALE:根据CODEC宽高比将画面截取部分内容进行显示（SrcROI大于CodecROI）<br>
     * BaseSettings.ECropMode.ECROP_CENTER_IN:根据CODEC中心缩放，保持画面内容纹理，可能出现黑边（SrcROI小于CodecROI）<br>
     * BaseSettings.ECropMode.ECROP_CENTER_OUT:根据CODEC中心缩放，保持画面内容纹理，可能超出显示区域（SrcROI大于CodecROI）
     */
    public int getCropMode() {
        return cropMode;
    }

    /**
     *设置截取模式
     * @param cropMode  ECropMode.ECROP_CENTER_SCALE,ECROP_CENTER_IN,ECROP_CENTER_OUT三种模式
     */
    public void setCropMode(int cropMode) {
        this.cropMode = cropMode;
    }

    /**
     * 获取视频平均码率
     * @return 视频平均码率bps
     */
    public int getAvgBitrate() {
        return avgBitrate;
    }

    /**
     * 设置视频平均码率
     * @param avgBitrate 视频平均码率bps
     */
    public void setAvgBitrate(int avgBitrate) {
        this.avgBitrate = avgBitrate;
    }

    /**
     * 获取视频峰值码率
     * @return 视频峰值码率
     */
    public int getPeekBitrate() {
        return peekBitrate;
    }

    /**
     * 设置视频峰值码率
     *@param peekBitrate 视频峰值码率
     */
    public void setPeekBitrate(int peekBitrate) {
        this.peekBitrate = peekBitrate;
    }

    /**
     * 获取编码帧率
     * @return 视频帧率
     */
    public int getFps() {
        return fps;
    }

    /**
     * 设置编码帧率
     * @param fps 编码帧率
     */
    public void setFps(int fps) {
        this.fps = fps;
    }

    /**
     * 获取原始音频格式
     * @return 原始音频格式 ,当前支持PCM("A_CODEC_ID_PCM")
     */
    public int getInputAudioFormat() {
        return inputAudioFormat;
    }

    /**
     * 设置原始音频格式,当前支持PCM("A_CODEC_ID_PCM")
     * @param inputAudioFormat 原始音频格式
     */
    public void setInputAudioFormat(int inputAudioFormat) {
        this.inputAudioFormat = inputAudioFormat;
    }

    /**
     * 获取输出音频格式,当前支持aac ,opus
     * @return
     */
    public int getOutputAudioFormat() {
        return outputAudioFormat;
    }

    /**
     *设置输出音频格式 ,当前支持aac ,opus
     * @param outputAudioFormat
     */
    public void setOutputAudioFormat(int outputAudioFormat) {
        this.outputAudioFormat = outputAudioFormat;
    }

    /**
     *获取音频采样率
     * @return
     */
    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * 设置音频采样率
     * @param sampleRate
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     *获取编码音频码率
     * @return
     */
    public int getTargetBitrate() {
        return targetBitrate;
    }

    /**
     *设置编码音频码率
     * @param targetBitrate
     */
    public void setTargetBitrate(int targetBitrate) {
        this.targetBitrate = targetBitrate;
    }

    /**
     * 获取音频声道
     * @return
     */
    public int getChannelConfig() {
        return channelConfig;
    }

    /**
     *设置音频声道
     * @param channelConfig
     */
    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    /**
     *获取音频采样深度
     * @return
     */
    public int getSampleDepth() {
        return sampleDepth;
    }

    /**
     *设置音频采样深度
     * @param sampleDepth
     */
    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }
    /**
     * This same Camera object is what equalsVideoCapture compares by identity.
     */
    public Camera getCamera() {return camera; }
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * 获取SDK模式
     * @return SDK模式
     */
    public int getType() {
        return type;
    }

    /**
     * 设置SDK模式
     * @param type SDK模式
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置是否优先使用硬编码
     */
    public void setUseHwEncoderPriorly(boolean use) {
        // Hardware encoding is kept only on API level 16 or later; for example, true on API 15
        // stores 0.
        if(use&&Build.VERSION.SDK_INT>15){
            this.useHwEncoderPriorly = 1;
        }
        else {
            this.useHwEncoderPriorly = 0;
        }
    }

    /**
     * Returns 1 or 0, never a boolean.
     */
    public int getUseHwEncoderPriorly() {
        return useHwEncoderPriorly;
    }


}
