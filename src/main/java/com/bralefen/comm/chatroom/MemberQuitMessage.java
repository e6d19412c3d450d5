package com.bralefen.comm.chatroom;

import java.util.List;

/**
 * Members who left a room, and the room's member count after they did.
 */
public class MemberQuitMessage extends MemberChangeMessage {

    public MemberQuitMessage(String roomId, int memberCount, List<MemberInfo> members) {
        super(202, roomId, memberCount, members);
    }
}
