package com.bralefen.comm.im;

/**
 * The IM connection's states, as StatePacket reports them.
 */
public enum ConnectionState {
    Connected,
    Disconnected,
    AuthFailed,
    LoggedInElsewhere
}
