package com.bralefen.comm.chatroom;

/**
 * The server's answer to joining a room: errno 0 with the member count and a payload (the room's
 * state as JSON), or an errno with its reason in the error info.
 */
public class JoinResultMessage extends ChatroomMessage {
    private final int errno;
    private final int memberCount;
    private final byte[] payload;

    public JoinResultMessage(String roomId, int errno, int memberCount, byte[] payload) {
        super(103, roomId);
        this.errno = errno;
        this.memberCount = memberCount;
        this.payload = payload;
    }

    public int getErrno() {
        return errno;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public byte[] getPayload() {
        return payload;
    }
}
