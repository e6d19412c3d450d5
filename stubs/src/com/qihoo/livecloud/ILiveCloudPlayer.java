// Stand-in for the live cloud SDK's player interface (ALiveCloudPlayer implements it).
package com.qihoo.livecloud;

import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public interface ILiveCloudPlayer {
    void setDataSource(String uri, int type);

    void setConfig(LiveCloudConfig config);

    void prepareAsync();

    void start(int nSeek);

    void pause();

    void stop();

    void reset();

    void release();

    void setDisplay(LiveCloudPlayView view);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setMute(boolean mute);

    boolean isMute();

    void setOnLiveCloudCallback(OnLiveCloudCallback callback);

    OnLiveCloudCallback getOnLiveCloudCallback();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    boolean isInitialized();

    boolean snapshot(String path);

    void seekTo(int sec);

    int getDuration();

    int getCurrentPosition();

    void setLogPrint(int c, int type, String file);

    void setDecoderMode(int mode);

    void setPlayDelayTime(int seconds);

    void setTransportLog(String log);
}
