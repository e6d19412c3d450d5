/*
 * A single callback that receives a LiveEvent when the live parameters change.
 */
package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.live.data.LiveEvent;

interface LiveInfoListener {

    void onLiveParamsChanged(LiveEvent event);

}
