// Stand-in for the live cloud SDK's background-music decoder (native): it opens the file named,
// decodes nothing and mixes nothing into the microphone; its clock runs while it plays.
package com.qihoo.livecloud.audio;

import java.io.File;

public class AudioDecode {
    private static AudioDecode sInstance;

    private AudioDecodeCallback callback;
    private long total;
    private long played;
    private long startedAt;
    private boolean playing;

    public static synchronized AudioDecode getInstance() {
        if (sInstance == null) {
            sInstance = new AudioDecode();
        }
        return sInstance;
    }

    /** The decoder now open, or null. */
    public static synchronized AudioDecode getAudioDecode() {
        return sInstance;
    }

    /** 0 when the file exists, -1 otherwise. */
    public int openDataSource(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return -1;
        }
        total = file.length();
        played = 0;
        return 0;
    }

    public synchronized void start(AudioDecodeSetting setting) {
        playing = true;
        startedAt = System.currentTimeMillis();
        if (callback != null) {
            callback.mixState(1, 0);
        }
    }

    public synchronized void pause(boolean pause) {
        if (pause && playing) {
            played += System.currentTimeMillis() - startedAt;
            playing = false;
        } else if (!pause && !playing && startedAt != 0) {
            startedAt = System.currentTimeMillis();
            playing = true;
        }
    }

    public synchronized void stop() {
        pause(true);
        startedAt = 0;
        if (callback != null) {
            callback.mixState(0, 0);
        }
    }

    public void release() {
        synchronized (AudioDecode.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /** Microphone samples to mix with; dropped. */
    public void putData(byte[] data, int length) {
    }

    public void setBufferSize(int size) {
    }

    public void setOnDecodeCallback(AudioDecodeCallback callback) {
        this.callback = callback;
    }

    public int getTotalTime() {
        return (int) total;
    }

    public synchronized int getPlayTime() {
        return (int) (playing ? played + System.currentTimeMillis() - startedAt : played);
    }
}
