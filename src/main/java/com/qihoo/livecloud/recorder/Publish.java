package com.qihoo.livecloud.recorder;

import android.text.TextUtils;

import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance wraps one native session id, and init state and session and callback tables are
 * static and shared by all instances.
 */
public class Publish {
    private static final String TAG = "Publish";

    private static boolean bInit = false;
    private static Vector<String> sessionList = null;
    static Hashtable<String, RecorderCallBack> callBackList = null;

    // 将底层回调按sessionID分发给各自注册的回调
    private static RecorderCallBack callBack = new RecorderCallBack() {
        @Override
        public void scheduleCallback(int iSessionID, int iEventType, String strIP, String strPort) {

        }

        @Override
        public void recorderState(int iSessionID, int iEventType, int errorCode) {
            if (callBackList != null) {
                RecorderCallBack temp = callBackList.get(String.valueOf(iSessionID));
                if (temp != null) {
                    temp.recorderState(iSessionID, iEventType, errorCode);
                }

            }

        }

        @Override
        public void snCallback(int iSessionID, final String strSN) {
            if (callBackList != null) {
                RecorderCallBack temp = callBackList.get(String.valueOf(iSessionID));
                if (temp != null) {
                    temp.snCallback(iSessionID, strSN);
                }
            }

        }

    };

    private int sessionID = -1;

    static {
        // The libraries must be loaded before setCallBack, because it is a native method.
        System.loadLibrary("stats");
        System.loadLibrary("scheduling");
        System.loadLibrary("yuv");
        System.loadLibrary("openh264");
        System.loadLibrary("transport");
        System.loadLibrary("publish");
        System.loadLibrary("publishjni");

        setCallBack(callBack);
    }

    /**
     * 性能统计的日志路径
     *
     * @param logpath 日志路径
     */
    public void setLogPath(String logpath) {
        setlogpath(logpath);
    }

    /**
     * 自适应开启或者关闭
     */
    public int setAutoAdjust(int bAutoAdjust) {
        return setAutoadjust(sessionID, bAutoAdjust);
    }

    public int setPublishCallBack(RecorderCallBack callBack) {
        // Returns 0 if no session has been created yet. A null callback keeps any earlier
        // registration but still returns 1.
        if (sessionID == -1) return 0;

        if (callBackList == null) {
            callBackList = new Hashtable<String, RecorderCallBack>();
        }

        if (callBack != null) {
            callBackList.put(String.valueOf(sessionID), callBack);
        }

        return 1;
    }


    public Publish() {
    }

    /**
     * 初始化推流SDK
     */
    public static int initPublish() {
        // Calls after the first return -1 without calling native init again.
        int iResult = -1;
        if (!bInit) {
            iResult = init();
            bInit = true;
        }

        return iResult;
    }

    /**
     * 释放推流SDK
     */
    public static int unInitPublish() {
        // The session and callback tables are cleared even when the SDK was not initialized.
        int iResult = -1;
        if (bInit) {
            iResult = uninit();
            bInit = false;
        }

        if (sessionList != null) {
            sessionList.clear();
            sessionList = null;
        }

        if (callBackList != null) {
            callBackList.clear();
            callBackList = null;
        }

        return iResult;
    }


    /**
     * session是否被创建
     *
     * @param iSessionID 頻道ID
     */
    public static boolean isSessionCreate(int iSessionID) {
        // Only sessions recorded by createPublishSesion count; setSessionID adds nothing here.
        if (sessionList == null) return false;

        String strSessionID = String.valueOf(iSessionID);
        for (int i = 0; i < sessionList.size(); i++) {
            String temp = sessionList.get(i);
            if (!TextUtils.isEmpty(temp)) {
                if (strSessionID.equals(temp)) return true;
            }
        }

        return false;
    }


    /**
     * 创建推流session
     *
     * @param publishSettings 推流的設置
     */
    public int createPublishSesion(PublishSettings publishSettings) {
        // -2 means the SDK was not initialized, which has the same value as TERROR_INVALID_PARAM.
        if (!bInit) {
            return -2;
        } else {
            // Overwrites this instance's session id; an earlier session is not freed here.
            sessionID = createNewSession(publishSettings);
            if (sessionID == -1) {
                return RecorderCallBack.ERROR_CODE.TERROR_INVALID_HANDLE;
            } else {
                if (sessionList == null) {
                    sessionList = new Vector<String>();
                }
                sessionList.add(String.valueOf(sessionID));
            }

            return sessionID;
        }
    }

    /**
     * 连接推流
     */
    public int connect() {
        int iResult = connect(sessionID);
        return iResult;
    }

    /**
     * 获取推流链接SN值
     */
    public String getSN() {
        String strSn = getSn(sessionID);
        return strSn;
    }


    /**
     * 停止推流,释放session资源
     */
    public int freePublishSesion() {
        int iResult;

        if (!bInit) {
            iResult = -2;
        } else {
            iResult = freeSession(sessionID);
            // The local tables are cleaned up unless native reports an invalid handle.
            if (iResult != RecorderCallBack.ERROR_CODE.TERROR_INVALID_HANDLE) {
                String strSessionID = String.valueOf(sessionID);
                if (sessionList != null) {
                    sessionList.remove(strSessionID);
                }

                if (callBackList != null) {
                    callBackList.remove(strSessionID);
                }
            }
        }

        return iResult;
    }

    /**
     * 传入编码的视频
     *
     * @param data      视频数据
     * @param offset    音视频数据偏移
     * @param flag      数据类型
     * @param timestamp 音视频当前时间戳
     */
    public int encode(byte[] data, int offset, int flag, long timestamp) {
        int iResult = encode(sessionID, data, offset, flag, timestamp);
        return iResult;
    }

    /**
     * 获取上传信息
     *
     * @param mediatransportinfo 上传信息
     */
    public int getMediaTransportInfo(MediaTransportInfo mediatransportinfo) {
        int iResult = getMediaTransportInfo(sessionID, mediatransportinfo);
        return iResult;
    }

    public int getSessionID() {
        return sessionID;
    }

    /**
     * Only changes the id used by later calls; the id is not added to the session table.
     */
    public void setSessionID(int sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * The output array must be allocated by the caller to suit width and height.
     */
    public static void turnARGB2I420(byte[] data, int output[],  int width, int height) {
        argb2i420(data, output, width, height);
    }
    //获取SDK版本
    public static native String getVersion();
    public static native  void NV21TurnAbgr(byte[] data,int output[],int width,int height);
    private static native void argb2i420(byte[] data, int output[], int width, int height);
    private static native int init();
    /**
     * 创建推流session
     *
     * @param publishSettings 推流的設置
     */
    private static native int createNewSession(PublishSettings publishSettings);
    /**
     * 释放推流SDK
     */
    private static native int uninit();
    private static native int setCallBack(RecorderCallBack callback);
    /**
     * 性能统计的日志路径
     *
     * @param logpath 日志路径
     */
    private static native void setlogpath(String logpath);
    /**
     * 设置OS的系统相关信息
     *
     * @param sessionId session ID
     * @param meidaSettings MediaSettings
     */
    public static native  int setMediaSetting(int sessionId, MediaSettings meidaSettings);
    /**
     * 停止推流,释放session资源
     */
    private static native int freeSession(int sessionID);
    /**
     * 获取推流链接SN值
     */
    private static native String getSn(int sessionID);
    /**
     * 连接推流
     */
    private static native int connect(int sessionID);
    /**
     * 传入编码的视频
     *
     * @param data      视频数据
     * @param offset    音视频数据偏移
     * @param flag      数据类型
     * @param timestamp 音视频当前时间戳
     */
    private static native int encode(int sessionID, byte[] data, int offset, int flag, long timestamp);
    /**
     * 获取上传信息
     *
     * @param mediatransportinfo 上传信息
     */
    private static native int getMediaTransportInfo(int sessionID, MediaTransportInfo mediatransportinfo);
    /**
     * 自适应开启或者关闭
     */
    private static native int setAutoadjust(int sessionID, int bAutoAdjust);

}
