package com.bralefen.comm.chatroom;

/**
 * One chat room event parsed from an IM packet: 100 a room message, 103 a join result, 201 members
 * joined, 202 members left.
 */
public class ChatroomMessage {
    private final int type;
    private final String roomId;
    private byte[] errorInfo;

    public ChatroomMessage(int type, String roomId) {
        this.type = type;
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public String getRoomId() {
        return roomId;
    }

    public byte[] getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(byte[] errorInfo) {
        this.errorInfo = errorInfo;
    }
}
