// Stand-in for the renamed protobuf-micro runtime: the input stream (CodedInputStreamMicro).
package com.b.b.a;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Reads tags and field values from a byte array. */
public final class b {

    private final byte[] buffer;
    private int pos;
    private int limit;
    private int lastTag;

    private b(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    public static b a(byte[] data) {
        return new b(data);
    }

    /** The next tag, or 0 at the end of the input (or of the current message). */
    public int a() throws IOException {
        if (pos >= limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = i();
        if (lastTag == 0) {
            throw new d("invalid tag 0");
        }
        return lastTag;
    }

    /** Checks that the input ended where a message may end. */
    void b() throws d {
        if (lastTag != 0) {
            throw new d("message ended inside a group");
        }
    }

    /** Skips the field of the given tag; false for an end-group tag. */
    boolean a(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                j();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(i());
                return true;
            case 3:
                int t;
                do {
                    t = a();
                } while (t != 0 && a(t));
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new d("invalid wire type");
        }
    }

    /** Reads a length-delimited sub-message into msg. */
    public void a(e msg) throws IOException {
        int length = i();
        if (length < 0 || pos + length > limit) {
            throw new d("truncated message");
        }
        int oldLimit = limit;
        limit = pos + length;
        msg.a(this);
        if (lastTag != 0 && pos < limit) {
            throw new d("message ended early");
        }
        pos = limit;
        limit = oldLimit;
        lastTag = -1;
    }

    /** int64 */
    public long c() throws IOException {
        return j();
    }

    /** int32 */
    public int e() throws IOException {
        return (int) j();
    }

    /** string */
    public String f() throws IOException {
        int length = i();
        checkRoom(length);
        String s = new String(buffer, pos, length, StandardCharsets.UTF_8);
        pos += length;
        return s;
    }

    /** bytes */
    public a_2 g() throws IOException {
        int length = i();
        checkRoom(length);
        byte[] out = new byte[length];
        System.arraycopy(buffer, pos, out, 0, length);
        pos += length;
        return a_2.a(out);
    }

    /** uint32 */
    public int h() throws IOException {
        return (int) j();
    }

    private int i() throws IOException {
        return (int) j();
    }

    private long j() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            checkRoom(1);
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new d("malformed varint");
    }

    private void skip(int n) throws d {
        checkRoom(n);
        pos += n;
    }

    private void checkRoom(int n) throws d {
        if (n < 0 || pos + n > limit) {
            throw new d("truncated message");
        }
    }
}
