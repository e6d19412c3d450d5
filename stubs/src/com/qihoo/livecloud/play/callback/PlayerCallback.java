// Stand-in for the live cloud SDK's native player callback.
package com.qihoo.livecloud.play.callback;

public interface PlayerCallback {
    void onPlayerMsg(int handle, int cmd, long param1, long param2, int vbrIndex);

    void onUpdateStatus(int thisPtr, int audiorate, int videorate, int framerate, int downdiff, int processdiff,
                        int width, int height, int alivestamp, int audiostamp);
}
