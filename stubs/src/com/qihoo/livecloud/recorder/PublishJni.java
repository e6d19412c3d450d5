// Stand-in for the live cloud SDK's native publishing libraries (libpublishjni and the stats,
// scheduling, yuv, openh264, transport and publish libraries it loads): no .so is loaded. A session
// connects at once and reports it on the callback (connected, then stream connected), encoded
// frames are counted as sent bytes and dropped, and the colour conversions are done in Java.
package com.qihoo.livecloud.recorder;

import android.util.Log;

import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;

import java.util.HashMap;
import java.util.Map;

class PublishJni {
    private static final String TAG = "PublishJni";

    private static RecorderCallBack callBack;
    private static int lastSession = 0;
    /** session id -> its stream id (sid) */
    private static final Map<Integer, String> SESSIONS = new HashMap<Integer, String>();
    /** session id -> bytes handed to the encoder */
    private static final Map<Integer, Long> SENT = new HashMap<Integer, Long>();

    static void loadLibrary(String name) {
        Log.d(TAG, "lib" + name + ".so stands in Java");
    }

    /**
     * The version here is a fixed word rather than the version string the native library reports.
     */
    static String getVersion() {
        return "stand-in";
    }

    static int init() {
        return 0;
    }

    static synchronized int uninit() {
        SESSIONS.clear();
        SENT.clear();
        return 0;
    }

    static int setCallBack(RecorderCallBack cb) {
        callBack = cb;
        return 0;
    }

    static void setlogpath(String path) {
    }

    static synchronized int createNewSession(PublishSettings settings) {
        if (settings == null) {
            return -1;
        }
        int id = ++lastSession;
        SESSIONS.put(id, settings.getSid());
        SENT.put(id, 0L);
        return id;
    }

    static synchronized int freeSession(int sessionId) {
        SENT.remove(sessionId);
        return SESSIONS.remove(sessionId) == null ? RecorderCallBack.ERROR_CODE.TERROR_INVALID_HANDLE : 0;
    }

    static synchronized String getSn(int sessionId) {
        return SESSIONS.get(sessionId);
    }

    static synchronized int setMediaSetting(int sessionId, MediaSettings settings) {
        return SESSIONS.containsKey(sessionId) && settings != null ? 0 : RecorderCallBack.ERROR_CODE.TERROR_INVALID_HANDLE;
    }

    static int setAutoadjust(int sessionId, int autoAdjust) {
        return 0;
    }

    /** Connects at once: the callback hears EVENT_CONNECTED, then EVENT_STREAM_CONNECT. */
    static int connect(final int sessionId) {
        synchronized (PublishJni.class) {
            if (!SESSIONS.containsKey(sessionId)) {
                return RecorderCallBack.ERROR_CODE.TERROR_INVALID_HANDLE;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                RecorderCallBack cb = callBack;
                if (cb != null) {
                    cb.recorderState(sessionId, RecorderCallBack.EVENT_CODE.EVENT_CONNECTED, 0);
                    cb.recorderState(sessionId, RecorderCallBack.EVENT_CODE.EVENT_STREAM_CONNECT, 0);
                }
            }
        }, "publish-connect").start();
        return 0;
    }

    static synchronized int encode(int sessionId, byte[] data, int size, int flag, long timestamp) {
        Long sent = SENT.get(sessionId);
        if (sent == null || data == null) {
            return RecorderCallBack.ERROR_CODE.TERROR_INVALID_HANDLE;
        }
        SENT.put(sessionId, sent + Math.min(size, data.length));
        return 0;
    }

    static synchronized int getMediaTransportInfo(int sessionId, MediaTransportInfo info) {
        Long sent = SENT.get(sessionId);
        if (sent == null || info == null) {
            return RecorderCallBack.ERROR_CODE.TERROR_INVALID_HANDLE;
        }
        info.setBytes_sent(sent);
        return 0;
    }

    /** NV21 (camera) to 0xAABBGGRR pixels (GL's RGBA byte order). */
    static void nv21ToAbgr(byte[] data, int[] output, int width, int height) {
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = (data[y * width + x] & 0xff) - 16;
                int uv = frame + (y >> 1) * width + (x & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                int c = 298 * Math.max(luma, 0);
                int r = clamp((c + 409 * v + 128) >> 8);
                int g = clamp((c - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((c + 516 * u + 128) >> 8);
                output[y * width + x] = 0xff000000 | (b << 16) | (g << 8) | r;
            }
        }
    }

    /** 0xAABBGGRR pixels (GL read-back) to I420. */
    static void abgrToI420(byte[] data, int[] pixels, int width, int height) {
        int frame = width * height;
        int uIndex = frame;
        int vIndex = frame + frame / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int r = p & 0xff;
                int g = (p >> 8) & 0xff;
                int b = (p >> 16) & 0xff;
                data[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    data[uIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    data[vIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
