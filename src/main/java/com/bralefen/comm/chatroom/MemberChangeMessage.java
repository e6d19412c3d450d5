package com.bralefen.comm.chatroom;

import java.util.List;

/**
 * Members who joined or left a room (201, 202), and the room's member count after they did.
 */
public abstract class MemberChangeMessage extends ChatroomMessage {
    private final int memberCount;
    private final List<MemberInfo> members;

    protected MemberChangeMessage(int type, String roomId, int memberCount, List<MemberInfo> members) {
        super(type, roomId);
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
