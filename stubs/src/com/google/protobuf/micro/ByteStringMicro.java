// Stand-in for the protobuf-micro runtime: an immutable byte string (ByteStringMicro).
package com.google.protobuf.micro;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Immutable bytes; EMPTY is the empty string. */
public final class ByteStringMicro {

    public static final ByteStringMicro EMPTY = new ByteStringMicro(new byte[0]);

    private final byte[] bytes;

    private ByteStringMicro(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A copy of the given bytes. */
    public static ByteStringMicro copyFrom(byte[] data) {
        return new ByteStringMicro(data == null ? new byte[0] : Arrays.copyOf(data, data.length));
    }

    /** The UTF-8 bytes of a text. */
    public static ByteStringMicro copyFromUtf8(String text) {
        return new ByteStringMicro(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    /** A copy of the bytes. */
    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    /** The number of bytes. */
    public int size() {
        return bytes.length;
    }

    /** The bytes read as UTF-8 text. */
    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteStringMicro && Arrays.equals(bytes, ((ByteStringMicro) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
