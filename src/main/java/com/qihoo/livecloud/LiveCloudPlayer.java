package com.qihoo.livecloud;

import android.content.Context;

/**
 * The player the SDK creates: the live cloud player (ALiveCloudPlayer) under its public name.
 */
public class LiveCloudPlayer extends ALiveCloudPlayer {

    public LiveCloudPlayer(Context context) {
        super(context);
    }
}
