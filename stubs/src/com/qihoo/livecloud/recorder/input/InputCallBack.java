// Stand-in for the live cloud SDK's capture callback (vendor interface): a frame or an error.
package com.qihoo.livecloud.recorder.input;

public interface InputCallBack {
    void onInput(byte[] data, int pt, int size);

    void onError(int type, int info);
}
