// Stand-in for the renamed protobuf-micro runtime: an immutable byte string (ByteStringMicro).
package com.b.b.a;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Immutable bytes; a is the empty string. */
public final class a_2 {

    public static final a_2 a = new a_2(new byte[0]);

    private final byte[] bytes;

    private a_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A copy of the given bytes. */
    public static a_2 a(byte[] data) {
        return new a_2(data == null ? new byte[0] : Arrays.copyOf(data, data.length));
    }

    /** The UTF-8 bytes of a text. */
    public static a_2 a(String text) {
        return new a_2(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    /** A copy of the bytes. */
    public byte[] b() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    /** The number of bytes. */
    public int c() {
        return bytes.length;
    }

    /** The bytes read as UTF-8 text. */
    public String d() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a_2 && Arrays.equals(bytes, ((a_2) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
