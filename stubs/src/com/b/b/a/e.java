// Stand-in for the renamed protobuf-micro runtime: the message base (MessageMicro).
package com.b.b.a;

import java.io.IOException;

/**
 * A message: subclasses read their fields from a b (a(b)), write them to a c (a(c)), and report
 * their size (b() computes it, a() returns the computed one).
 */
public abstract class e {

    /** Reads fields from the input until its end; returns this message. */
    public abstract e a(b input) throws IOException;

    /** Writes the set fields. */
    public abstract void a(c output) throws IOException;

    /** The size last computed by b(). */
    public abstract int a();

    /** Computes the serialized size. */
    public abstract int b();

    /** The message as bytes. */
    public final byte[] c() {
        byte[] out = new byte[b()];
        try {
            c output = com.b.b.a.c.a(out);
            a(output);
            output.a();
        } catch (IOException e) {
            throw new IllegalStateException("serializing to a byte array", e);
        }
        return out;
    }

    /** Reads this message from a whole byte array. */
    public final e a(byte[] data) throws d {
        try {
            b input = com.b.b.a.b.a(data);
            a(input);
            input.b();
            return this;
        } catch (d e) {
            throw e;
        } catch (IOException e) {
            throw new d(e.getMessage());
        }
    }

    /** Skips a field this message does not know; false at an end-group tag. */
    protected boolean a(b input, int tag) throws IOException {
        return input.a(tag);
    }
}
