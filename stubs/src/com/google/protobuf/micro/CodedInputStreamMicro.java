// Stand-in for the protobuf-micro runtime: the input stream (CodedInputStreamMicro).
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Reads tags and field values from a byte array. */
public final class CodedInputStreamMicro {

    private final byte[] buffer;
    private int pos;
    private int limit;
    private int lastTag;

    private CodedInputStreamMicro(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    public static CodedInputStreamMicro newInstance(byte[] data) {
        return new CodedInputStreamMicro(data);
    }

    /** The next tag, or 0 at the end of the input (or of the current message). */
    public int readTag() throws IOException {
        if (pos >= limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            throw new InvalidProtocolBufferMicroException("invalid tag 0");
        }
        return lastTag;
    }

    /** Checks that the input ended where a message may end: the last tag read is the given one. */
    void checkLastTagWas(int value) throws InvalidProtocolBufferMicroException {
        if (lastTag != value) {
            throw new InvalidProtocolBufferMicroException("message ended inside a group");
        }
    }

    /** Skips the field of the given tag; false for an end-group tag. */
    boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readRawVarint32());
                return true;
            // Nested fields are skipped up to an end-group tag or the end of input, and the end
            // tag's field number is not compared with this group's, which the protobuf runtime
            // checks.
            case 3:
                int t;
                do {
                    t = readTag();
                } while (t != 0 && skipField(t));
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new InvalidProtocolBufferMicroException("invalid wire type");
        }
    }

    /** Reads a length-delimited sub-message into msg. */
    public void readMessage(MessageMicro msg) throws IOException {
        // No nesting depth is counted here, while the protobuf runtime throws once sub-messages
        // nest past its recursion limit.
        int length = readRawVarint32();
        if (length < 0 || pos + length > limit) {
            throw new InvalidProtocolBufferMicroException("truncated message");
        }
        int oldLimit = limit;
        limit = pos + length;
        msg.mergeFrom(this);
        if (lastTag != 0 && pos < limit) {
            throw new InvalidProtocolBufferMicroException("message ended early");
        }
        pos = limit;
        limit = oldLimit;
        lastTag = -1;
    }

    /** int64 */
    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    /** int32 */
    public int readInt32() throws IOException {
        return (int) readRawVarint64();
    }

    /** string */
    public String readString() throws IOException {
        int length = readRawVarint32();
        checkRoom(length);
        String s = new String(buffer, pos, length, StandardCharsets.UTF_8);
        pos += length;
        return s;
    }

    /** bytes */
    public ByteStringMicro readBytes() throws IOException {
        int length = readRawVarint32();
        checkRoom(length);
        byte[] out = new byte[length];
        System.arraycopy(buffer, pos, out, 0, length);
        pos += length;
        return ByteStringMicro.copyFrom(out);
    }

    /** uint32 */
    public int readUInt32() throws IOException {
        return (int) readRawVarint64();
    }

    private int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    private long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            checkRoom(1);
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferMicroException("malformed varint");
    }

    private void skip(int n) throws InvalidProtocolBufferMicroException {
        checkRoom(n);
        pos += n;
    }

    private void checkRoom(int n) throws InvalidProtocolBufferMicroException {
        if (n < 0 || pos + n > limit) {
            throw new InvalidProtocolBufferMicroException("truncated message");
        }
    }
}
