/*
 * Captures microphone PCM and hands it to the registered InputCallBack in fixed-size packets. init
 * builds an AudioRecord, a pool of reusable byte buffers in mInputQueue and a single-thread
 * executor, then starts a capture thread that reads packets in a loop. Each packet goes to
 * AudioDecode when one exists. While encoding is on, the packet also passes through mOutputQueue
 * to the executor, which delivers it, or a zero packet when muted, via doCallback and returns the
 * buffer to the pool. start and stop gate delivery, stop also shuts the executor and drops both
 * queues, and unInit ends the capture thread and waits for it to release the recorder.
 */
package com.qihoo.livecloud.recorder.input.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.qihoo.livecloud.audio.AudioDecode;
import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.tools.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioInput extends BaseInput {
    static final String TAG = AudioInput.class.getSimpleName();

    /**
     * At most QUEUE_FRAME packets wait for the encoder at once, and QUEUE_NUM buffers are
     * allocated for the pool up front.
     */
    private static final int QUEUE_FRAME = 3;
    private static final int QUEUE_NUM = 5;
    /**
     * Packets hold at least 1/FRAME_RATE of a second of audio, which is 40 ms at 25.
     */
    public static final int FRAME_RATE = 25;

    AudioRecord mAudioRecord = null;
    /**
     * Byte size of each packet and of audioPackage and audioEmpty; volumeArray holds half as many
     * 16-bit samples. The capture thread can enlarge it.
     */
    int packageSize = 0;
    byte[] audioPackage = null;
    /**
     * Not filled by this class, so it stays all zeros and is sent in place of real audio while
     * muted.
     */
    byte[] audioEmpty = null;
    short[] volumeArray = null;
    int currentVolume = 0;
    boolean isMute = false;
    LinkedBlockingQueue<byte[]> mInputQueue = null;
    LinkedBlockingQueue<byte[]> mOutputQueue = null;
    ExecutorService mEncodeExecutor = null;

    /**
     * Keeps the capture thread looping; encode tasks also check it and skip delivery once capture
     * has ended.
     */
    AtomicBoolean isRecording = new AtomicBoolean(false);
    boolean isEncoding = false;

    @Override
    public boolean init(Context ctx, final MediaSettings setting) {
        if (setting == null) {
            return false;
        }

        // New capture settings tear down the running recorder and restore the earlier encoding
        // state. With equal settings, the recorder, queues and thread are kept, because the
        // private init only creates what is missing.
        if (inputSetting != null && !inputSetting.equalsAudioCapture(setting)) {
            boolean encoding = isEncoding;
            stop();
            unInit();
            if (encoding) {
                start();
            }
        }

        inputSetting = setting;
        init();

        return true;
    }

    @Override
    public void unInit() {
        // Clearing the flag makes the capture thread leave its loop. The wait below spins in 10 ms
        // steps until that thread has released the recorder and set mAudioRecord to null, so it
        // cannot end if called from the capture thread itself.
        isRecording.set(false);
        isEncoding = false;
        while (mAudioRecord != null) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (inputSetting != null) {
            inputSetting = null;
        }
    }

    @Override
    public void start() {
        isEncoding = true;
    }

    /**
     * Synchronized on the same monitor as the capture thread's hand-off block, so no packet is
     * queued for an executor that is being shut down. awaitTermination lets encode tasks already
     * submitted finish. Delivery does not resume on start alone, because only init recreates the
     * executor and queues.
     */
    @Override
    public synchronized void stop() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "audio stop start");
        }
        isEncoding = false;

        if (mEncodeExecutor != null) {
            mEncodeExecutor.shutdown();
            try {
                mEncodeExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mEncodeExecutor = null;
        }
        if (mInputQueue != null) {
            mInputQueue.clear();
            mInputQueue = null;
        }
        if (mOutputQueue != null) {
            mOutputQueue.clear();
            mOutputQueue = null;
        }

        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "audio stop end");
        }
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    public boolean isEncoding() {
        return isEncoding;
    }

    private void init() {
        // Order matters: initQueue sizes the pool buffers from packageSize, which initAudioRecord
        // sets, and startRecord needs the recorder.
        initAudioRecord();
        initQueue();
        if (mEncodeExecutor == null) {
            mEncodeExecutor = Executors.newFixedThreadPool(1);
        }
        startRecord();
    }

    private void initQueue() {
        if (mInputQueue == null) {
            //init size is packageSize
            mInputQueue = new LinkedBlockingQueue<byte[]>(QUEUE_NUM);

            for (int i = 0; i < QUEUE_NUM; i++) {
                byte[] buffer = new byte[packageSize];
                mInputQueue.offer(buffer);
            }

            mOutputQueue = new LinkedBlockingQueue<byte[]>(QUEUE_NUM);
        }
    }

    private void initAudioRecord() {
        if (inputSetting != null && mAudioRecord == null) {
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            // A channel config of 2 selects stereo and any other value mono; a sample depth of 8
            // selects 8-bit PCM and any other value 16-bit.
            if (inputSetting.getChannelConfig() == 2) {
                channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
            }
            int sampleRate = inputSetting.getSampleRate();
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            if (inputSetting.getSampleDepth() == 8) {
                audioFormat = AudioFormat.ENCODING_PCM_8BIT;
            }

            int recordBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // The packet size is the larger of the platform minimum and one frame at FRAME_RATE;
            // at 44100 Hz and 16-bit this is 2 * (44100 / 25) = 3528 bytes, unless the minimum is
            // larger.
            int targetSize = getMinTargetBufferSize(audioFormat, sampleRate, FRAME_RATE);
            if (targetSize >= recordBufferSize) {
                recordBufferSize = targetSize;
            }

            // The packet arrays are reallocated only when the size changes, so a re-init with the
            // same settings reuses them.
            if (packageSize != recordBufferSize) {
                packageSize = recordBufferSize;
                audioPackage = new byte[packageSize];
                audioEmpty = new byte[packageSize];
                volumeArray = new short[packageSize / 2];
            }

            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                    audioFormat, recordBufferSize);
        }
    }

    private void startRecord() {
        // The flag is set on the calling thread before the thread starts, so a second call cannot
        // start a second capture thread.
        if (mAudioRecord != null && !isRecording.get()) {
            isRecording.set(true);

            new Thread() {
                @Override
                public void run() {
                    try {
                        mAudioRecord.startRecording();

                        byte[] buffer = null;
                        int read = 0;

                        while (isRecording.get()) {
                            // Read into a local because stop can set the field to null at any
                            // moment.
                            LinkedBlockingQueue<byte[]> inputQueue = mInputQueue;
                            buffer = inputQueue != null ? inputQueue.poll() : null;
                            // Buffers queued before packageSize changed, or missing once the
                            // queue is cleared, are replaced instead of reused.
                            if (buffer == null || buffer.length != packageSize) {
                                buffer = new byte[packageSize];
                            }

                            // Blocking read of up to packageSize bytes; read is the count actually
                            // filled.
                            read = mAudioRecord.read(buffer, 0, packageSize);
                            if (Logger.LOG_ENABLE) {
                                Logger.e(TAG, "音频正在录制:" + read);
                            }

                            // A read error ends the loop and is reported through doErrorCallBack,
                            // after which the recorder is released below.
                            if (read == AudioRecord.ERROR_INVALID_OPERATION ||
                                    read == AudioRecord.ERROR_BAD_VALUE) {
                                if (Logger.LOG_ENABLE) {
                                    Logger.e(TAG, "音频录制出错!");
                                }
                                doErrorCallBack(BaseInput.ERROR_AUDIO_INPUT_LENGTH,0);
                                break;
                            }
                            // A read larger than packageSize grows the packet size, rebuilds every
                            // packet array and the pooled buffers, and discards that read.
                            if (read > packageSize) {
                                packageSize = read;
                                audioPackage = new byte[packageSize];
                                audioEmpty = new byte[packageSize];
                                volumeArray = new short[packageSize / 2];
                                if (Logger.LOG_ENABLE) {
                                    Logger.e(TAG, "缓存不符合要求，重新设置!");
                                }

                                mInputQueue.clear();
                                for (int i = 0; i < QUEUE_NUM; i++) {
                                    byte[] newbuf = new byte[packageSize];
                                    mInputQueue.offer(newbuf);
                                }
                                continue;
                            }

                            // Each successful read goes to AudioDecode when an instance exists,
                            // whether or not encoding is on.
                            if (AudioDecode.getAudioDecode() != null) {
                                AudioDecode.getAudioDecode().setBufferSize(read);
                                AudioDecode.getAudioDecode().putData(buffer, read);
                            }

                            if (isEncoding) {
                                synchronized (AudioInput.this) {
                                // The packet is handed off only while fewer than QUEUE_FRAME
                                // packets wait and the executor is live; otherwise it is dropped
                                // and its buffer goes back to the pool.
                                if (mOutputQueue != null && mOutputQueue.size() < QUEUE_FRAME
                                        && mEncodeExecutor != null && !mEncodeExecutor.isShutdown()) {
                                    mOutputQueue.offer(buffer);
                                    // Captured for the task because read changes on the next loop
                                    // pass.
                                    final int audioLength = read;
                                    //编码音频
                                    mEncodeExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mOutputQueue != null && isRecording.get()) {
                                                // Each task polls the FIFO output queue exactly once
                                                // on the single executor thread, so packets are
                                                // delivered in capture order.
                                                byte[] buffer = mOutputQueue.poll();

                                                if (isEncoding) {
                                                    // Mute is checked at delivery time, and the zero
                                                    // packet keeps the same length as the captured one.
                                                    if (isMute) {
                                                        doCallback(audioEmpty, audioLength, 0);
                                                    } else {
                                                        doCallback(buffer, audioLength, 0);
                                                    }
                                                }
                                                // The buffer returns to the pool right after the
                                                // callback and the capture thread will refill it, so
                                                // a callback must be done with the bytes before it
                                                // returns.
                                                if (mInputQueue != null) {
                                                    mInputQueue.offer(buffer);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    //队列满，丢弃该帧
                                    if (Logger.LOG_ENABLE) {
                                        Logger.e(TAG, "drop audio,because encode long time");
                                    }
                                    if (mInputQueue != null) {
                                        mInputQueue.offer(buffer);
                                    }
                                }
                                }

                                // Reads the packet as little-endian 16-bit samples; only read / 2
                                // of them go into the volume.
                                ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN)
                                        .asShortBuffer().get(volumeArray);

                                double volume = calculateVolume(volumeArray, read / 2);
                                // Silence gives log10(0), which is negative infinity; that result
                                // is skipped, so currentVolume keeps its last value.
                                if (!Double.isInfinite(volume)) {
                                    currentVolume = (int) volume;
                                }
                            } else {
                                if (mInputQueue != null) {
                                    mInputQueue.offer(buffer);
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (Logger.LOG_ENABLE) {
                            Logger.e(TAG, "drop audio,Exception");
                        }

                        doErrorCallBack(BaseInput.ERROR_AUDIO_INPUT_EXCEPTION,0);

                        e.printStackTrace();
                    }

                    // Runs on every loop exit, normal or after an error. stop is guarded because
                    // it can throw IllegalStateException, and setting the field to null after
                    // release lets unInit return.
                    if (mAudioRecord != null) {
                        try {
                            mAudioRecord.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mAudioRecord.release();
                        mAudioRecord = null;
                    }
                    if (Logger.LOG_ENABLE) {
                        Logger.e(TAG, "drop audio,exit");
                    }

                    // Reset so that a later init sees capture as stopped and startRecord can start
                    // a new thread.
                    isEncoding = false;
                    isRecording.set(false);
                }
            }.start();
        }
    }

    /**
     * calculate the volume
     *
     * @param buffer  samples
     * @param nLength sample count used as divisor
     * @return volume in dB
     */
    final double calculateVolume(short[] buffer, int nLength) {
        // Mean square of the samples in dB relative to one sample step squared; for example, a
        // constant amplitude of 1000 gives 10 * log10(1000000) = 60 dB.
        double sum = 0;
        int nShortCount = nLength;
        // Sums only the first nLength samples, so samples past the read are not counted.
        for (int i = 0; i < nShortCount && i < buffer.length; i++) {
            // square it
            sum += Math.pow(buffer[i], 2);
        }
        // An nLength of 0 yields 0/0 = NaN; that is not infinite, so the caller casts it to 0.
        double dAmplitude = sum / nShortCount;
        double dAmplitudeDb = 10 * Math.log10(dAmplitude);
        return dAmplitudeDb;
    }

    private int getMinTargetBufferSize(int audioFormat, int samplerate, int fps) {
        // Bytes per sample: 2 for 16-bit and 1 for 8-bit or any other encoding; the channel count
        // is not part of this size.
        int sampleBytes = 1;
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                sampleBytes = 1;
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                sampleBytes = 2;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
            case AudioFormat.ENCODING_AC3:
            case AudioFormat.ENCODING_DEFAULT:
            case AudioFormat.ENCODING_DTS:
            case AudioFormat.ENCODING_DTS_HD:
            case AudioFormat.ENCODING_E_AC3:
            default:
                break;
        }
        // Integer division rounds the samples per frame down; for example, 22050 / 25 gives 882.
        return sampleBytes * (samplerate / fps);
    }
}
