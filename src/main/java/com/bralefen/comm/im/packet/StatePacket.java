/*
 * Reports a ConnectionState as action 4 with no data. PushClient sends one for each state frame,
 * and another when a logged-in connection is lost.
 */
package com.bralefen.comm.im.packet;

import com.bralefen.comm.im.ConnectionState;

/**
 * A change of the connection's state (action 4).
 */
public class StatePacket extends Packet {
    private static final long serialVersionUID = 1L;

    private final ConnectionState state;

    public StatePacket(int appId, ConnectionState state) {
        super(appId, 4, null);
        this.state = state;
    }

    public ConnectionState getState() {
        return state;
    }
}
