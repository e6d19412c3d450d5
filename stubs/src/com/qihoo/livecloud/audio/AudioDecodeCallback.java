// Stand-in for the live cloud SDK's background-music decoder callback (vendor interface).
package com.qihoo.livecloud.audio;

public interface AudioDecodeCallback {
    void progress(int state, int total, int played);

    void mixState(int state, int des);
}
