package com.bralefen.comm.im.packet;

/**
 * The server's answer to a login (action 8): an empty error, or the reason it refused
 * ("AuthFailed").
 */
public class AckPacket extends Packet {
    private static final long serialVersionUID = 1L;

    private final String error;

    public AckPacket(int appId, String error) {
        super(appId, 8, null);
        this.error = error == null ? "" : error;
    }

    public String getError() {
        return error;
    }
}
