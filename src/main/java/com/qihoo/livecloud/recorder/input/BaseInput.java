/*
 * Base class for capture sources. Subclasses implement the init, unInit, start and stop lifecycle
 * and push data frames and errors to one registered InputCallBack through doCallback and
 * doErrorCallBack. Both methods do nothing while no callback is set. The preview, effect and
 * filter hooks do nothing here, and chooseEffect and disableEffect return 0 unless a subclass
 * overrides them.
 */
package com.qihoo.livecloud.recorder.input;

import android.content.Context;
import android.view.View;

import com.qihoo.livecloud.recorder.setting.MediaSettings;

/**
 * 采集的基类
 */
public abstract class BaseInput {
    /**
     * AudioInput passes these constants as the first argument of doErrorCallBack, with an error
     * code of 0.
     */
    public static final int ERROR_AUDIO_INPUT_LENGTH = 0;
    public static final int  ERROR_AUDIO_INPUT_EXCEPTION = 1;

    public MediaSettings inputSetting = null;
    protected InputCallBack mInputCallBack = null;

    //返回音视频数据帧
    public void doCallback(byte[] buffer, int length, int flag) {
        if (mInputCallBack != null) {
            mInputCallBack.onInput(buffer, length, flag);
        }
    }

    //返回错误信息
    public void doErrorCallBack(int mediaType, int errorCode) {
        if (mInputCallBack != null) {
            mInputCallBack.onError(mediaType, errorCode);
        }
    }

    //设置预览View
    public void setDisplayView(Context ctx, View view) {
    }

    //选择AR
    public int chooseEffect(Context ctx, String path) {
        return 0;
    }

    //取消选择AR
    public int disableEffect() {
        return 0;
    }

    public void switchFilter(int type) {
    }

    //初始化
    public abstract boolean init(Context ctx, final MediaSettings setting);

    //反初始化
    public abstract void unInit();

    //开始
    public abstract void start();

    //停止
    public abstract void stop();

    //设置input处理完音视频数据的callback
    public void setInputCallBack(InputCallBack callBack) {
        // Only one callback is held, so a new call replaces the old one, and null turns off both
        // data and error delivery.
        mInputCallBack = callBack;
    }
}
