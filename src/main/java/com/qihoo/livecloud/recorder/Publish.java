/*
 * Java front end to a native live-publishing library, reached through PublishJni. Loading the
 * class loads the native libraries and registers one static callback that routes native events to
 * per-session listeners. initPublish and unInitPublish bracket global use; each Publish instance
 * then creates one native session and forwards its calls with that session ID. Static tables
 * record created sessions and their listeners, keyed by the ID as a string, and unInitPublish
 * clears both.
 */
package com.qihoo.livecloud.recorder;

import android.text.TextUtils;

import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;

import java.util.Hashtable;
import java.util.Vector;

public class Publish {
    private static final String TAG = "Publish";

    /**
     * Guards init and uninit so that each runs once per cycle.
     */
    private static boolean bInit = false;
    /**
     * Holds session IDs as strings; an ID is added on create and removed on free.
     */
    private static Vector<String> sessionList = null;
    /**
     * Per-session listeners keyed by String.valueOf(sessionID); the table is created lazily and
     * nulled by unInitPublish.
     */
    static Hashtable<String, RecorderCallBack> callBackList = null;

    // 将底层回调按sessionID分发给各自注册的回调
    private static RecorderCallBack callBack = new RecorderCallBack() {
        // Schedule events are dropped here; no listener receives them.
        @Override
        public void scheduleCallback(int iSessionID, int iEventType, String strIP, String strPort) {

        }

        @Override
        public void recorderState(int iSessionID, int iEventType, int errorCode) {
            // Copying the field into a local means a concurrent unInitPublish that nulls it cannot
            // cause a null dereference between the check and the lookup; events for sessions with
            // no listener are dropped.
            Hashtable<String, RecorderCallBack> list = callBackList;
            if (list != null) {
                RecorderCallBack callback = list.get(String.valueOf(iSessionID));
                if (callback != null) {
                    callback.recorderState(iSessionID, iEventType, errorCode);
                }

            }

        }

        @Override
        public void snCallback(int iSessionID, final String strSN) {
            Hashtable<String, RecorderCallBack> list = callBackList;
            if (list != null) {
                RecorderCallBack callback = list.get(String.valueOf(iSessionID));
                if (callback != null) {
                    callback.snCallback(iSessionID, strSN);
                }
            }

        }

    };

    /**
     * Stays -1 until createPublishSesion gets a valid ID; per-instance methods pass it to native
     * code as is.
     */
    private int sessionID = -1;

    static {
        // The libraries must be loaded before setCallBack; PublishJni stands in for them.
        PublishJni.loadLibrary("stats");
        PublishJni.loadLibrary("scheduling");
        PublishJni.loadLibrary("yuv");
        PublishJni.loadLibrary("openh264");
        PublishJni.loadLibrary("transport");
        PublishJni.loadLibrary("publish");
        PublishJni.loadLibrary("publishjni");

        // The dispatcher is registered once per class load, before any instance can create a
        // session, so every session's events pass through it.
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
        // Returns 0 without registering when this instance has no session. A null listener is
        // skipped yet still returns 1, and a second call replaces the listener for the same
        // session.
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
        int iResult = -1;
        // Only the first call after load or after unInitPublish runs native init and returns its
        // result; later calls return -1. bInit is set whatever init returns.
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
        int iResult = -1;
        // Native uninit runs only when initialized, but both tables are always dropped, so
        // listeners of sessions still open stop receiving events.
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
        // A linear scan of string IDs that skips empty entries; it returns false when no session
        // has been created yet.
        if (sessionList == null) return false;

        String strSessionID = String.valueOf(iSessionID);
        for (int i = 0; i < sessionList.size(); i++) {
            String listedId = sessionList.get(i);
            if (!TextUtils.isEmpty(listedId)) {
                if (strSessionID.equals(listedId)) return true;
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
        // Returns -2 when initPublish has not run, the same number as TERROR_INVALID_PARAM.
        if (!bInit) {
            return -2;
        } else {
            // sessionID is overwritten even on failure; calling this again on one instance leaves
            // the earlier ID in sessionList.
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
        return connect(sessionID);
    }

    /**
     * 获取推流链接SN值
     */
    public String getSN() {
        return getSn(sessionID);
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
            // Table entries are kept when native code reports an invalid handle; sessionID itself
            // is not reset after freeing.
            if (iResult != RecorderCallBack.ERROR_CODE.TERROR_INVALID_HANDLE) {
                String strSessionID = String.valueOf(sessionID);
                if (sessionList != null) {
                    // Vector.remove(Object) drops the first equal string.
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
        return encode(sessionID, data, offset, flag, timestamp);
    }

    /**
     * 获取上传信息
     *
     * @param mediatransportinfo 上传信息
     */
    public int getMediaTransportInfo(MediaTransportInfo mediatransportinfo) {
        return getMediaTransportInfo(sessionID, mediatransportinfo);
    }

    public int getSessionID() {
        return sessionID;
    }

    public void setSessionID(int sessionID) {
        // Lets an instance drive a session created elsewhere; the ID is not added to sessionList.
        this.sessionID = sessionID;
    }

    /**
     * Forwards to PublishJni.abgrToI420.
     */
    public static void turnARGB2I420(byte[] data, int output[],  int width, int height) {
        argb2i420(data, output, width, height);
    }
    //获取SDK版本
    public static String getVersion() { return PublishJni.getVersion(); }
    public static void NV21TurnAbgr(byte[] data,int output[],int width,int height) { PublishJni.nv21ToAbgr(data, output, width, height); }
    private static void argb2i420(byte[] data, int output[], int width, int height) { PublishJni.abgrToI420(data, output, width, height); }
    private static int init() { return PublishJni.init(); }
    /**
     * 创建推流session
     *
     * @param publishSettings 推流的設置
     */
    private static int createNewSession(PublishSettings publishSettings) { return PublishJni.createNewSession(publishSettings); }
    /**
     * 释放推流SDK
     */
    private static int uninit() { return PublishJni.uninit(); }
    /**
     * Called once, from the static block.
     */
    private static int setCallBack(RecorderCallBack callback) { return PublishJni.setCallBack(callback); }
    /**
     * 性能统计的日志路径
     *
     * @param logpath 日志路径
     */
    private static void setlogpath(String logpath) { PublishJni.setlogpath(logpath); }
    /**
     * 设置OS的系统相关信息
     *
     * @param sessionId session ID
     * @param meidaSettings MediaSettings
     */
    public static int setMediaSetting(int sessionId, MediaSettings meidaSettings) { return PublishJni.setMediaSetting(sessionId, meidaSettings); }
    /**
     * 停止推流,释放session资源
     */
    private static int freeSession(int sessionID) { return PublishJni.freeSession(sessionID); }
    /**
     * 获取推流链接SN值
     */
    private static String getSn(int sessionID) { return PublishJni.getSn(sessionID); }
    /**
     * 连接推流
     */
    private static int connect(int sessionID) { return PublishJni.connect(sessionID); }
    /**
     * 传入编码的视频
     *
     * @param data      视频数据
     * @param offset    音视频数据偏移
     * @param flag      数据类型
     * @param timestamp 音视频当前时间戳
     */
    private static int encode(int sessionID, byte[] data, int offset, int flag, long timestamp) { return PublishJni.encode(sessionID, data, offset, flag, timestamp); }
    /**
     * 获取上传信息
     *
     * @param mediatransportinfo 上传信息
     */
    private static int getMediaTransportInfo(int sessionID, MediaTransportInfo mediatransportinfo) { return PublishJni.getMediaTransportInfo(sessionID, mediatransportinfo); }
    /**
     * 自适应开启或者关闭
     */
    private static int setAutoadjust(int sessionID, int bAutoAdjust) { return PublishJni.setAutoadjust(sessionID, bAutoAdjust); }

}
