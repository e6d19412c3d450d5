/*
 * Shared integer constants for input types, codec IDs, crop modes, logging and transport
 * protocols; the settings classes implement this interface to use them unqualified.
 */
package com.qihoo.livecloud.recorder.setting;

public interface BaseSettings {
    /**
     * 输入类型
     */
    int INPUT_TYPE_UNKNOWN = 0;
    int INPUT_TYPE_AUDIO_PCM = 1;
    int INPUT_TYPE_AUDIO_AAC = 2;
    int INPUT_TYPE_VIDEO_CAMERA = 10;

    /**
     * 视频编码格式
     */
    interface EVideoCodecID {
        /**
         * Raw frame formats are numbered from 0x1000, apart from compressed H264 at 0 and the
         * unknown value -1.
         */
        int V_CODEC_ID_UNKNOWN =-1;
        /**
         * H264编码
         */
        int V_CODEC_ID_H264 =0x0;
        /**
         * NV21格式
         */
        int V_CODEC_ID_NV21 =0x1000;
        /**
         * I420格式
         */
        int V_CODEC_ID_I420 =0x1001;

    }
    /**
     * 音频编码格式
     */
    interface EAudioCodecID {
        /**
         * As with video, raw PCM is numbered 0x1000, apart from the compressed codecs at 0 and 1.
         */
        int A_CODEC_ID_UNKNOWN =-1;
        int A_CODEC_ID_AAC =0;
        int A_CODEC_ID_OPUS =1;
        /**
         * 原始PCM
         */
        int A_CODEC_ID_PCM =0x1000;

    }
    /**
     * CROP模式
     */
    interface ECropMode {
        /**
         * 根据CODEC宽高比将画面截取部分内容进行显示（SrcROI大于CodecROI）
         */
        int ECROP_CENTER_SCALE = 0;
        /**
         * 根据CODEC中心缩放，保持画面内容纹理，可能出现黑边（SrcROI小于CodecROI）
         */
        int ECROP_CENTER_IN = 1;
        /**
         * 根据CODEC中心缩放，保持画面内容纹理，可能超出显示区域（SrcROI大于CodecROI）
         */
        int ECROP_CENTER_OUT = 2;
    }

    /**
     * Android日志级别
     */
    interface ELogLevel {
        /**
         * Levels run in order from 0, all, to 7, none.
         */
        int LOG_LEVEL_ALL = 0;
        int LOG_LEVEL_TRACE = 1;
        int LOG_LEVEL_DEBUG = 2;
        int LOG_LEVEL_INFO = 3;
        int LOG_LEVEL_WARN = 4;
        int LOG_LEVEL_ERROR = 5;
        int LOG_LEVEL_FATAL = 6;
        int LOG_LEVEL_NONE = 7;
    }


    /**
     * Android日志模块
     */
    interface ELogModule {
        /**
         * Module values are single bits (1, 2, 4), so they combine with OR; for example, transport
         * plus player gives 5, and 0xFF sets every bit of the low byte.
         */
        int LOG_MOD_NONE = 0;
        int LOG_MOD_TRANSPORT = 1;
        int LOG_MOD_CAPTURE = 2;
        int LOG_MOD_PLAYER = 4;
        int LOG_MOD_ALL = 0xFF;
    }

      interface ETransportProtocol {
        int PROTOCOL_UNKNOWN = -1;
        int PROTOCOL_TCP = 0;
        int PROTOCOL_UDP = 1;
        int PROTOCOL_RTMP = 2;
    }



}
