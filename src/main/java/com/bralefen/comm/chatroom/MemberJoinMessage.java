package com.bralefen.comm.chatroom;

import java.util.List;

/**
 * Members who joined a room, and the room's member count after they did.
 */
public class MemberJoinMessage extends ChatroomMessage {
    private final int memberCount;
    private final List<MemberInfo> members;

    public MemberJoinMessage(String roomId, int memberCount, List<MemberInfo> members) {
        super(201, roomId);
        this.memberCount = memberCount;
        this.members = members;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }
}
