// Stand-in for the renamed protobuf-micro runtime: the output stream (CodedOutputStreamMicro).
package com.b.b.a;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes tagged field values into a byte array; the static b/c/d methods give their sizes. */
public final class c {

    private final byte[] buffer;
    private int pos;

    private c(byte[] buffer) {
        this.buffer = buffer;
    }

    public static c a(byte[] out) {
        return new c(out);
    }

    /** Checks that the array was filled exactly. */
    void a() {
        if (pos != buffer.length) {
            throw new IllegalStateException("size and bytes written differ");
        }
    }

    /** bytes */
    public void a(int field, a_2 value) throws IOException {
        tag(field, 2);
        byte[] bytes = value.b();
        varint(bytes.length);
        raw(bytes);
    }

    /** string */
    public void a(int field, String value) throws IOException {
        tag(field, 2);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        varint(bytes.length);
        raw(bytes);
    }

    /** sub-message */
    public void a(int field, e value) throws IOException {
        tag(field, 2);
        varint(value.a());
        value.a(this);
    }

    /** int32 (negative values take ten bytes) */
    public void a(int field, int value) throws IOException {
        tag(field, 0);
        varint(value);
    }

    /** int64 */
    public void a(int field, long value) throws IOException {
        tag(field, 0);
        varint(value);
    }

    /** uint32 */
    public void b(int field, int value) throws IOException {
        tag(field, 0);
        varint(value & 0xFFFFFFFFL);
    }

    /** Size of a bytes field. */
    public static int b(int field, a_2 value) {
        return tagSize(field) + varintSize(value.c()) + value.c();
    }

    /** Size of a string field. */
    public static int b(int field, String value) {
        int n = value.getBytes(StandardCharsets.UTF_8).length;
        return tagSize(field) + varintSize(n) + n;
    }

    /** Size of a sub-message field (computes the sub-message's size). */
    public static int b(int field, e value) {
        int n = value.b();
        return tagSize(field) + varintSize(n) + n;
    }

    /** Size of an int32 field. */
    public static int c(int field, int value) {
        return tagSize(field) + varintSize(value);
    }

    /** Size of an int64 field. */
    public static int c(int field, long value) {
        return tagSize(field) + varintSize(value);
    }

    /** Size of a uint32 field. */
    public static int d(int field, int value) {
        return tagSize(field) + varintSize(value & 0xFFFFFFFFL);
    }

    private void tag(int field, int wireType) throws IOException {
        varint((field << 3) | wireType);
    }

    private void varint(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                put((byte) value);
                return;
            }
            put((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
    }

    private void raw(byte[] bytes) throws IOException {
        if (pos + bytes.length > buffer.length) {
            throw new IOException("out of space");
        }
        System.arraycopy(bytes, 0, buffer, pos, bytes.length);
        pos += bytes.length;
    }

    private void put(byte b) throws IOException {
        if (pos >= buffer.length) {
            throw new IOException("out of space");
        }
        buffer[pos++] = b;
    }

    private static int tagSize(int field) {
        return varintSize(field << 3);
    }

    private static int varintSize(long value) {
        int n = 1;
        while ((value & ~0x7FL) != 0) {
            n++;
            value >>>= 7;
        }
        return n;
    }
}
