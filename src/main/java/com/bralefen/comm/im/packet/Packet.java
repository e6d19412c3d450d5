package com.bralefen.comm.im.packet;

import java.io.Serializable;

/**
 * What the IM connection hands to the app: the app id it was opened for, an action (1 message,
 * 4 connection state, 8 acknowledgement) and the frame's bytes (a MessageProtos.Container).
 */
public class Packet implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int appId;
    private final int action;
    private final byte[] data;

    public Packet(int appId, int action, byte[] data) {
        this.appId = appId;
        this.action = action;
        this.data = data;
    }

    public int getAppId() {
        return appId;
    }

    public int getAction() {
        return action;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{appId=" + appId + ", action=" + action + "}";
    }
}
