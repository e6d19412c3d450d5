/*
 * Listener interface for native publishing events, plus the shared error and event codes; Publish
 * routes recorderState and snCallback to the listener registered for each session.
 */
package com.qihoo.livecloud.recorder.callback;

public interface RecorderCallBack {
    interface ERROR_CODE {
        int TERROR_SUCCESS = 0;
        /**
         * Publish returns this when a session cannot be created, and freePublishSesion keeps its
         * table entries when it gets this result.
         */
        int TERROR_INVALID_HANDLE = -1;
        int TERROR_INVALID_PARAM = -2;
        int TERROR_NOT_SUPPORT = -3;
        int TERROR_NOT_INITIALIZED = -4;
        int TERROR_BAD_MEMORY = -5;
        int TERROR_BAD_THREAD = -6;
        int TERROR_BAD_HANDLE = -7;
        int TERROR_BAD_CALL_SEQUENCE = -8;
        int TERROR_INPUT_AUDIO = -200;
        int TERROR_UNKNOWN = -999;
    }

    interface EVENT_CODE {
        int EVENT_UNKNOWN = 0;
        int EVENT_CONNECTED = 1;
        int EVENT_CONNECT_FAILED = 2;
        int EVENT_DISCONNECTED = 3;
        int EVENT_PREPARE_FAILED = 5;
        int EVENT_STREAM_CONNECT_FAIL = 6;
        int EVENT_STREAM_CONNECT = 7;
        int EVENT_STREAM_FINISH = 8;
        int EVENT_SET_INPUT_FAILED = 10;
        //表示使用MediaCodec或OpenH264进行编码  硬编时EVENT_CODE = EVENT_USE_HWENCODER
        int EVENT_USE_HWENCODER = 100;

    }

    /**
     * Publish's dispatcher receives this but passes it to no session listener.
     */
    void scheduleCallback(int sessionId, int eventType, String strIP, String strPort);

    void recorderState(int sessionId, int eventType, int errorCode);

    void snCallback(int sessionId, String strSN);
}
