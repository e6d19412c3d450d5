/*
 * Carries one room message of type 100: the sender taken from the frame's tag, the raw payload
 * bytes, and the two member counts from the frame's header.
 */
package com.bralefen.comm.chatroom;

/**
 * A message sent to everyone in a room.
 */
public class RoomMessage extends ChatroomMessage {
    private final String sender;
    private final byte[] content;
    /**
     * Filled from header.count by ChatroomHelper.
     */
    private final int totalMemberCount;
    /**
     * Filled from header.rate by ChatroomHelper.
     */
    private final int registeredUserCount;

    public RoomMessage(String roomId, String sender, byte[] content, int totalMemberCount, int registeredUserCount) {
        super(100, roomId);
        this.sender = sender;
        this.content = content;
        this.totalMemberCount = totalMemberCount;
        this.registeredUserCount = registeredUserCount;
    }

    public String getSender() {
        return sender;
    }

    public byte[] getContent() {
        return content;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    public int getRegisteredUserCount() {
        return registeredUserCount;
    }
}
