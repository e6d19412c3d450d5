package com.bralefen.comm.chatroom;

import java.util.List;

/**
 * Members who left a room, and the room's member count after they did.
 */
public class MemberQuitMessage extends ChatroomMessage {
    private final int memberCount;
    private final List<MemberInfo> members;

    public MemberQuitMessage(String roomId, int memberCount, List<MemberInfo> members) {
        super(202, roomId);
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
