package com.bralefen.sdk.imchat.push;

import com.bralefen.comm.chatroom.ChatroomHelper;

/**
 * Joins a live room's chat over the IM connection (again after each reconnect) and leaves it.
 */
public class RoomJoiner {
    private String roomId;

    public RoomJoiner(String roomId) {
        this.roomId = roomId;
    }

    public void join(String roomId) {
        this.roomId = roomId;
        ChatroomHelper helper = PushHelper.getChatroomHelper();
        if (helper == null) {
            PushHelper.getInstance().init();
            helper = PushHelper.getChatroomHelper();
        }
        helper.join(roomId);
    }

    public void leave() {
        ChatroomHelper helper = PushHelper.getChatroomHelper();
        if (helper != null && roomId != null) {
            helper.leave(roomId);
        }
    }
}
