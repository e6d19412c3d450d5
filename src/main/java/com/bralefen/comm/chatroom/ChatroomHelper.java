/*
 * Wraps a PushClient for chat rooms. join and leave pass straight to the client, which keeps the
 * set of rooms. parsePacket decodes the frame bytes of a Packet the client delivered, and builds
 * ChatroomMessage objects according to the frame's type. A packet yields at most one message, and
 * unknown frame types or undecodable bytes yield an empty list.
 */
package com.bralefen.comm.chatroom;

import com.bralefen.comm.im.Frames;
import com.bralefen.comm.im.PushClient;
import com.bralefen.comm.im.packet.Packet;
import com.bralefen.comm.proto.MessageProtos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat room service over an IM connection: joins and leaves rooms, and turns the packets the
 * connection receives into chat room messages.
 */
public class ChatroomHelper {
    private final PushClient client;

    public ChatroomHelper(PushClient client) {
        this.client = client;
    }

    public void join(String roomId) {
        client.joinRoom(roomId);
    }

    public void leave(String roomId) {
        client.leaveRoom(roomId);
    }

    /** The chat room messages a packet holds; none for a packet that is not a room frame. */
    public List<ChatroomMessage> parsePacket(Packet packet) {
        // State and acknowledgement packets carry null data, so they stop here with an empty list.
        if (packet == null || packet.getData() == null) {
            return Collections.emptyList();
        }
        MessageProtos.Container frame;
        try {
            // Bytes that fail to decode as a Container are dropped here and become an empty list,
            // so no exception reaches the caller.
            frame = Frames.parse(packet.getData());
        } catch (IOException e) {
            return Collections.emptyList();
        }
        String roomId = Frames.roomId(frame);
        // A frame without a header reads as an empty Header, so the tag reads empty and the counts
        // read as the field defaults.
        MessageProtos.Header header = frame.hasHeader() ? frame.getHeader() : new MessageProtos.Header();
        byte[] payload = frame.hasPayload() ? frame.getPayload().toByteArray() : null;
        List<ChatroomMessage> list = new ArrayList<ChatroomMessage>();
        switch (frame.getType()) {
            case Frames.ROOM_MESSAGE:
                // For a room message, header.tag is the sender, header.count the total members and
                // header.rate the registered users.
                list.add(new RoomMessage(roomId, header.getTag().toStringUtf8(), payload, header.getCount(), header.getRate()));
                break;
            case Frames.JOIN_RESULT:
                // With errno 0 the payload is passed on as the room state. Any other errno moves
                // the payload into the error info instead, using an empty array when the frame had
                // none, so getErrorInfo is non-null whenever the join failed.
                JoinResultMessage join = new JoinResultMessage(roomId, frame.getCode(), header.getCount(),
                        frame.getCode() == 0 ? payload : null);
                if (frame.getCode() != 0) {
                    join.setErrorInfo(payload == null ? new byte[0] : payload);
                }
                list.add(join);
                break;
            case Frames.MEMBER_JOIN:
                list.add(new MemberJoinMessage(roomId, header.getCount(), members(frame)));
                break;
            case Frames.MEMBER_QUIT:
                list.add(new MemberQuitMessage(roomId, header.getCount(), members(frame)));
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Each item's label becomes one member uid, in the frame's order; a frame with no items gives
     * an empty list.
     */
    private static List<MemberInfo> members(MessageProtos.Container frame) {
        List<MemberInfo> members = new ArrayList<MemberInfo>();
        for (MessageProtos.Item item : frame.getItemsList()) {
            members.add(new MemberInfo(item.getLabel().toStringUtf8()));
        }
        return members;
    }
}
