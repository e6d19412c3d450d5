package com.bralefen.comm.im;

/**
 * The IM connection's states, as StatePacket reports them.
 */
public enum ConnectionState {
    Connecting,
    Connected,
    Disconnected,
    AuthFailed,
    LoggedInElsewhere
}
