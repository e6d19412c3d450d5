package com.bralefen.comm.im;

import com.bralefen.comm.proto.MessageProtos;
import com.google.protobuf.micro.ByteStringMicro;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The IM wire, shared by the client and the server: each frame is a 4-byte big-endian length
 * followed by a MessageProtos.Container. The container's type says what the frame is; the room id
 * travels in header.name, a sender or user in header.tag, member counts in header.count and
 * header.rate, a text or JSON body in payload, member uids in items[].label.
 */
public final class Frames {

    /** client: log in with header.session {uid, token} (code = app id) */
    public static final int LOGIN = 1;
    /** client: join the room header.name */
    public static final int JOIN = 2;
    /** client: leave the room header.name */
    public static final int LEAVE = 3;
    /** server: the connection's state, its name in payload ("Connected", "AuthFailed", ...) */
    public static final int STATE = 8;
    /** server: a message in a room, from header.tag */
    public static final int ROOM_MESSAGE = 100;
    /** server: the answer to a join (code = errno) */
    public static final int JOIN_RESULT = 103;
    /** server: members joined a room */
    public static final int MEMBER_JOIN = 201;
    /** server: members left a room */
    public static final int MEMBER_QUIT = 202;

    private static final int MAX_FRAME = 1 << 20;

    private Frames() {
    }

    public static void write(DataOutputStream out, MessageProtos.Container frame) throws IOException {
        byte[] bytes = frame.toByteArray();
        synchronized (out) {
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    public static MessageProtos.Container read(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > MAX_FRAME) {
            throw new IOException("bad frame length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return parse(bytes);
    }

    public static MessageProtos.Container parse(byte[] bytes) throws IOException {
        return (MessageProtos.Container) new MessageProtos.Container().mergeFrom(bytes);
    }

    /** A frame of a type about a room. */
    public static MessageProtos.Container room(int type, String roomId) {
        return new MessageProtos.Container().setType(type)
                .setHeader(new MessageProtos.Header().setName(ByteStringMicro.copyFromUtf8(roomId)));
    }

    public static MessageProtos.Container login(String uid, String token, int appId) {
        MessageProtos.Session2 session = new MessageProtos.Session2()
                .setUid(ByteStringMicro.copyFromUtf8(uid)).setToken(ByteStringMicro.copyFromUtf8(token == null ? "" : token));
        return new MessageProtos.Container().setType(LOGIN).setCode(appId)
                .setHeader(new MessageProtos.Header().setSession(session));
    }

    public static MessageProtos.Container state(ConnectionState state) {
        return new MessageProtos.Container().setType(STATE).setPayload(ByteStringMicro.copyFromUtf8(state.name()));
    }

    public static String roomId(MessageProtos.Container frame) {
        return frame.hasHeader() ? frame.getHeader().getName().toStringUtf8() : "";
    }
}
