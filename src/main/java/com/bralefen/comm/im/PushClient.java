/*
 * Runs one IM connection on a daemon worker thread. login stores the credentials and starts loop,
 * which connects, sends the login frame and reads frames until the socket fails. It then waits
 * RETRY_MS and reconnects, unless closed is set. handle turns each frame into a Packet for the
 * listener. A Connected state marks the client logged in and resends a join for every recorded
 * room, so joinRoom and leaveRoom only send frames while logged in. socket and out are guarded by
 * the object's lock, rooms by its own lock, and the volatile flags let the caller's thread and the
 * worker see each other's changes.
 */
package com.bralefen.comm.im;

import com.bralefen.comm.im.packet.AckPacket;
import com.bralefen.comm.im.packet.MessagePacket;
import com.bralefen.comm.im.packet.Packet;
import com.bralefen.comm.im.packet.StatePacket;
import com.bralefen.comm.proto.MessageProtos;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One IM connection: a TCP socket to the IM server that logs a user in, keeps the rooms it was
 * asked to join (joining them again after each reconnect) and hands every frame the server sends
 * to its listener as a Packet. Connecting and reading run on a thread of their own.
 */
public class PushClient {

    /**
     * Runs on the worker thread, so a slow onPacket delays the reading of the next frame.
     */
    public interface Listener {
        void onPacket(Packet packet);
    }

    private static final int RETRY_MS = 3000;

    private final String host;
    private final int port;
    private final int appId;
    private final Listener listener;
    /**
     * Rooms to be in, kept in insertion order. The set drops a duplicate join, and it outlives
     * each connection, so the joins are resent after a reconnect.
     */
    private final Set<String> rooms = new LinkedHashSet<String>();
    private volatile String uid = "";
    private volatile String token = "";
    /**
     * Set by close or by a LoggedInElsewhere state; loop stops once it sees the flag.
     */
    private volatile boolean closed;
    /**
     * True from a Connected state until the next drop.
     */
    private volatile boolean loggedIn;
    private Socket socket;
    private DataOutputStream out;
    private Thread worker;

    public PushClient(String host, int port, int appId, Listener listener) {
        this.host = host;
        this.port = port;
        this.appId = appId;
        this.listener = listener;
    }

    /** Connects (again) as this user; a connection already open is dropped first. */
    public synchronized void login(String uid, String token) {
        this.uid = uid == null ? "" : uid;
        this.token = token == null ? "" : token;
        closed = false;
        // Dropping the socket makes a running loop's read fail, so the existing worker reconnects
        // with the new uid and token.
        dropSocket();
        // A live worker is reused, so only one loop runs at a time.
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    loop();
                }
            }, "im-" + this.uid);
            worker.setDaemon(true);
            worker.start();
        }
    }

    public String getUid() {
        return uid;
    }

    public void joinRoom(String roomId) {
        synchronized (rooms) {
            rooms.add(roomId);
        }
        if (loggedIn) {
            send(Frames.room(Frames.JOIN, roomId));
        }
    }

    public void leaveRoom(String roomId) {
        synchronized (rooms) {
            rooms.remove(roomId);
        }
        if (loggedIn) {
            send(Frames.room(Frames.LEAVE, roomId));
        }
    }

    /** Closes the connection for good. */
    public synchronized void close() {
        closed = true;
        dropSocket();
    }

    private void send(MessageProtos.Container frame) {
        // Reads out only once, so a concurrent drop cannot null it between the check and the
        // write. With no connection, the frame is discarded.
        DataOutputStream o = out;
        if (o == null) {
            return;
        }
        try {
            Frames.write(o, frame);
        } catch (IOException e) {
            // A failed write closes the socket, which makes the worker's read fail so that it
            // reconnects.
            dropSocket();
        }
    }

    private synchronized void dropSocket() {
        loggedIn = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            socket = null;
            out = null;
        }
    }

    private void loop() {
        while (!closed) {
            Socket s = new Socket();
            try {
                // Connects with a 5000 ms timeout; a failure lands in the catch and is retried
                // after the wait.
                s.connect(new InetSocketAddress(host, port), 5000);
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                synchronized (this) {
                    // close may have run during the connect, and checking under the lock keeps a
                    // closed client from storing a fresh socket.
                    if (closed) {
                        s.close();
                        return;
                    }
                    socket = s;
                    out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                }
                send(Frames.login(uid, token, appId));
                while (!closed) {
                    handle(Frames.read(in));
                }
            } catch (IOException e) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
                // Captured before the flag is cleared, so Disconnected is reported only for a
                // connection that had reached Connected.
                boolean wasLoggedIn = loggedIn;
                synchronized (this) {
                    // Clears the fields only if they still belong to this socket, since a login
                    // may already have dropped them.
                    if (socket == s) {
                        socket = null;
                        out = null;
                    }
                }
                loggedIn = false;
                if (closed) {
                    return;
                }
                if (wasLoggedIn) {
                    listener.onPacket(new StatePacket(appId, ConnectionState.Disconnected));
                }
                try {
                    // Waits 3 s before the next connect attempt; an interrupt ends the worker.
                    Thread.sleep(RETRY_MS);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private void handle(MessageProtos.Container frame) throws IOException {
        if (frame.getType() == Frames.STATE) {
            // The payload names a ConnectionState constant, in the form Frames.state writes it.
            ConnectionState state = ConnectionState.valueOf(frame.getPayload().toStringUtf8());
            if (state == ConnectionState.AuthFailed) {
                // AuthFailed is reported as an AckPacket carrying the state's name. The
                // IOException thrown next drops this connection, and the loop retries after the
                // wait.
                listener.onPacket(new AckPacket(appId, state.name()));
                throw new IOException("auth failed");
            }
            if (state == ConnectionState.Connected) {
                // Set before the joins go out. The room set is copied under its lock, so the sends
                // happen without holding that lock.
                loggedIn = true;
                String[] joined;
                synchronized (rooms) {
                    joined = rooms.toArray(new String[rooms.size()]);
                }
                for (String room : joined) {
                    send(Frames.room(Frames.JOIN, room));
                }
            }
            listener.onPacket(new StatePacket(appId, state));
            if (state == ConnectionState.LoggedInElsewhere) {
                // Setting closed before throwing makes loop return after its cleanup instead of
                // reconnecting; the listener has already received the StatePacket.
                closed = true;
                throw new IOException("logged in elsewhere");
            }
        } else {
            // Every other frame type goes to the listener as a chatroom MessagePacket holding the
            // re-encoded frame, which ChatroomHelper.parsePacket decodes.
            listener.onPacket(new MessagePacket(appId, "chatroom", frame.toByteArray()));
        }
    }
}
