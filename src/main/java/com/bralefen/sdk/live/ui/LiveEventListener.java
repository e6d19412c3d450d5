/*
 * Callbacks from the living fragment for the end of a live and for live id, sn and message
 * updates.
 */
package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.hjdata.bean.FocusInfo;

interface LiveEventListener {

    void onLiveEnd(FocusInfo info);

    void onLiveInfo(String liveid, String sn, String msg);

}
