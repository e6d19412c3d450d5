/*
 * Stand-in for the live rooms' IM server: a small relay on 127.0.0.1 that the SDK's IM client
 * (com.bralefen.comm.im.PushClient) connects to over TCP, speaking its wire (Frames: length-prefixed
 * MessageProtos.Container). A client logs in (a signed-in SDK user's uid and token, checked against
 * the backend stand-in's sdk_users; or a guest uid without a token), joins and leaves rooms, and gets
 * what is sent to its rooms. The backend stand-in's routes send to a room through broadcast().
 * When a member leaves a room, the policy is told how long they were in it (each second begun).
 */
package imrelay;

import com.bralefen.comm.im.ConnectionState;
import com.bralefen.comm.im.Frames;
import com.bralefen.comm.proto.MessageProtos;
import com.google.protobuf.micro.ByteStringMicro;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ImRelay {

    /** The relay's own port, next to the HTTP stand-in's 8765 on the host of server_url. */
    public static final int DEFAULT_PORT = 8766;

    /** Decides who may log in and join, and what a joiner is told about the room. */
    public interface Policy {
        /** Whether this uid/token pair is a signed-in user. */
        boolean signedIn(String uid, String token);

        /** 0, or why the user may not join the room (errno); the reason goes in reason(). */
        int refuseJoin(String roomId, String uid);

        String reason(int errno);

        /** The JSON sent to a member who joined (the room's state). */
        String joined(String roomId, List<String> members);

        /** The JSON sent to the others when a member joined; null sends nothing. */
        String entered(String roomId, String uid, int memberCount);

        /** A member left the room (left, was kicked or went away) after this many seconds in it. */
        void left(String roomId, String uid, long seconds);
    }

    private static ImRelay running;

    private final Map<String, Set<Conn>> rooms = new LinkedHashMap<>();
    private final Set<Conn> conns = new LinkedHashSet<>();
    private static volatile Policy policy;
    private ServerSocket server;

    /** Starts one relay for this process (again: the one already running). */
    public static synchronized ImRelay start(int port) throws IOException {
        if (running == null) {
            ImRelay r = new ImRelay();
            r.listen(port);
            running = r;
        }
        return running;
    }

    public static synchronized ImRelay get() {
        return running;
    }

    /** The rules the relay follows (the backend stand-in sets them when it starts). */
    public static void setPolicy(Policy rules) {
        policy = rules;
    }

    private void listen(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Conn c = new Conn(s);
                    Thread reader = new Thread(c::run, "im-relay-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-relay");
        t.setDaemon(true);
        t.start();
    }

    /** Uids of the signed-in members of a room (each once). */
    public synchronized List<String> members(String roomId) {
        Set<String> uids = new LinkedHashSet<>();
        for (Conn c : rooms.getOrDefault(roomId, new LinkedHashSet<>())) uids.add(c.uid);
        return new ArrayList<>(uids);
    }

    /** Sends a room message (JSON) from a user to every member of the room except exceptUid. */
    public void broadcast(String roomId, String senderUid, String json, String exceptUid) {
        List<Conn> to;
        synchronized (this) {
            to = new ArrayList<>(rooms.getOrDefault(roomId, new LinkedHashSet<>()));
        }
        int count = to.size();
        MessageProtos.Container frame = Frames.room(Frames.ROOM_MESSAGE, roomId).setPayload(ByteStringMicro.copyFromUtf8(json));
        frame.getHeader().setTag(ByteStringMicro.copyFromUtf8(senderUid == null ? "" : senderUid)).setCount(count).setRate(count);
        for (Conn c : to) {
            if (exceptUid == null || !exceptUid.equals(c.uid)) c.send(frame);
        }
    }

    /** Closes a user's membership of a room (a kick): the user's connections leave it. */
    public void remove(String roomId, String uid) {
        List<Conn> gone = new ArrayList<>();
        synchronized (this) {
            Set<Conn> members = rooms.get(roomId);
            if (members == null) return;
            for (Conn c : members) if (uid.equals(c.uid)) gone.add(c);
            members.removeAll(gone);
        }
        for (Conn c : gone) quit(roomId, c);
    }

    private void quit(String roomId, Conn who) {
        Long since = who.joined.remove(roomId);
        Policy p = policy;
        if (since != null && p != null) p.left(roomId, who.uid, (System.currentTimeMillis() - since) / 1000 + 1);
        List<Conn> to;
        synchronized (this) {
            to = new ArrayList<>(rooms.getOrDefault(roomId, new LinkedHashSet<>()));
        }
        MessageProtos.Container frame = Frames.room(Frames.MEMBER_QUIT, roomId)
                .addItems(new MessageProtos.Item().setLabel(ByteStringMicro.copyFromUtf8(who.uid)));
        frame.getHeader().setCount(to.size());
        for (Conn c : to) c.send(frame);
    }

    private class Conn {
        final Socket socket;
        DataOutputStream out;
        String uid = "";
        /** When this connection joined each of its rooms (ms). */
        final Map<String, Long> joined = new ConcurrentHashMap<>();

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                while (true) {
                    handle(Frames.read(in));
                }
            } catch (IOException e) {
                close();
            }
        }

        void handle(MessageProtos.Container frame) throws IOException {
            String roomId = Frames.roomId(frame);
            switch (frame.getType()) {
                case Frames.LOGIN:
                    MessageProtos.Session2 session = frame.getHeader().getSession();
                    String who = session.getUid().toStringUtf8();
                    String token = session.getToken().toStringUtf8();
                    Policy p = policy;
                    boolean guest = token.isEmpty() && who.startsWith("youke");
                    if (who.isEmpty() || (!guest && p != null && !p.signedIn(who, token))) {
                        send(Frames.state(ConnectionState.AuthFailed));
                        return;
                    }
                    uid = who;
                    List<Conn> elsewhere = new ArrayList<>();
                    synchronized (ImRelay.this) {
                        for (Conn c : conns) if (!guest && c.uid.equals(who)) elsewhere.add(c);
                        conns.add(this);
                    }
                    for (Conn c : elsewhere) {
                        c.send(Frames.state(ConnectionState.LoggedInElsewhere));
                        c.close();
                    }
                    send(Frames.state(ConnectionState.Connected));
                    break;
                case Frames.JOIN:
                    if (uid.isEmpty()) return;
                    int refused = policy == null ? 0 : policy.refuseJoin(roomId, uid);
                    MessageProtos.Container result = Frames.room(Frames.JOIN_RESULT, roomId).setCode(refused);
                    if (refused != 0) {
                        send(result.setPayload(ByteStringMicro.copyFromUtf8(policy.reason(refused))));
                        return;
                    }
                    int count;
                    synchronized (ImRelay.this) {
                        rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(this);
                        joined.putIfAbsent(roomId, System.currentTimeMillis());
                        count = rooms.get(roomId).size();
                    }
                    result.getHeader().setCount(count);
                    if (policy != null) {
                        result.setPayload(ByteStringMicro.copyFromUtf8(policy.joined(roomId, members(roomId))));
                    }
                    send(result);
                    String entered = policy == null ? null : policy.entered(roomId, uid, count);
                    if (entered != null) broadcast(roomId, uid, entered, uid);
                    break;
                case Frames.LEAVE:
                    boolean was;
                    synchronized (ImRelay.this) {
                        Set<Conn> members = rooms.get(roomId);
                        was = members != null && members.remove(this);
                    }
                    if (was) quit(roomId, this);
                    break;
                default:
                    break;
            }
        }

        void send(MessageProtos.Container frame) {
            DataOutputStream o = out;
            if (o == null) return;
            try {
                Frames.write(o, frame);
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            List<String> left = new ArrayList<>();
            synchronized (ImRelay.this) {
                conns.remove(this);
                for (Map.Entry<String, Set<Conn>> e : rooms.entrySet()) {
                    if (e.getValue().remove(this)) left.add(e.getKey());
                }
            }
            for (String roomId : left) quit(roomId, this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
