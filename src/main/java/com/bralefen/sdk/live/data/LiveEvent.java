package com.bralefen.sdk.live.data;

import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;

/**
 * What the prepare screen hands to the live screen: the title, the session the recorder prepared
 * (schedule key as sn, schedule url as usign, session id), location, topic, camera and the
 * secret-live choice.
 */
public class LiveEvent {
    public String content;
    public boolean canRecord;
    public String sn;
    public String usign;
    public int sessionId;
    public boolean canLocation;
    public String loc;
    public int tid;
    public boolean frontCamera;
    public SecretLiveBean secret;
}
