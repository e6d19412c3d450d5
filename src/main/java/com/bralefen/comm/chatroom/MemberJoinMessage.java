package com.bralefen.comm.chatroom;

import java.util.List;

/**
 * Members who joined a room, and the room's member count after they did.
 */
public class MemberJoinMessage extends MemberChangeMessage {

    public MemberJoinMessage(String roomId, int memberCount, List<MemberInfo> members) {
        super(201, roomId, memberCount, members);
    }
}
