// Stand-in for the protobuf-micro runtime: the output stream (CodedOutputStreamMicro).
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes tagged field values into a byte array; the static compute*Size methods give their sizes. */
public final class CodedOutputStreamMicro {

    private final byte[] buffer;
    private int pos;

    private CodedOutputStreamMicro(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedOutputStreamMicro newInstance(byte[] out) {
        return new CodedOutputStreamMicro(out);
    }

    /** Checks that the array was filled exactly. */
    void checkNoSpaceLeft() {
        if (pos != buffer.length) {
            throw new IllegalStateException("size and bytes written differ");
        }
    }

    /** bytes */
    public void writeBytes(int field, ByteStringMicro value) throws IOException {
        tag(field, 2);
        byte[] bytes = value.toByteArray();
        varint(bytes.length);
        raw(bytes);
    }

    /** string */
    public void writeString(int field, String value) throws IOException {
        tag(field, 2);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        varint(bytes.length);
        raw(bytes);
    }

    /** sub-message */
    public void writeMessage(int field, MessageMicro value) throws IOException {
        tag(field, 2);
        varint(value.getCachedSize());
        value.writeTo(this);
    }

    /** int32 (negative values take ten bytes) */
    public void writeInt32(int field, int value) throws IOException {
        tag(field, 0);
        varint(value);
    }

    /** int64 */
    public void writeInt64(int field, long value) throws IOException {
        tag(field, 0);
        varint(value);
    }

    /** uint32 */
    public void writeUInt32(int field, int value) throws IOException {
        tag(field, 0);
        varint(value & 0xFFFFFFFFL);
    }

    /** Size of a bytes field. */
    public static int computeBytesSize(int field, ByteStringMicro value) {
        return tagSize(field) + varintSize(value.size()) + value.size();
    }

    /** Size of a string field. */
    public static int computeStringSize(int field, String value) {
        int n = value.getBytes(StandardCharsets.UTF_8).length;
        return tagSize(field) + varintSize(n) + n;
    }

    /** Size of a sub-message field (computes the sub-message's size). */
    public static int computeMessageSize(int field, MessageMicro value) {
        int n = value.getSerializedSize();
        return tagSize(field) + varintSize(n) + n;
    }

    /** Size of an int32 field. */
    public static int computeInt32Size(int field, int value) {
        return tagSize(field) + varintSize(value);
    }

    /** Size of an int64 field. */
    public static int computeInt64Size(int field, long value) {
        return tagSize(field) + varintSize(value);
    }

    /** Size of a uint32 field. */
    public static int computeUInt32Size(int field, int value) {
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
