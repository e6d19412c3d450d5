// Stand-in for the protobuf-micro runtime: the message base (MessageMicro).
package com.google.protobuf.micro;

import java.io.IOException;

/**
 * A message: subclasses read their fields from a CodedInputStreamMicro (mergeFrom), write them to a
 * CodedOutputStreamMicro (writeTo), and report their size (getSerializedSize() computes it,
 * getCachedSize() returns the computed one).
 */
public abstract class MessageMicro {

    /** Reads fields from the input until its end; returns this message. */
    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    /** Writes the set fields. */
    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    /** The size last computed by getSerializedSize(). */
    public abstract int getCachedSize();

    /** Computes the serialized size. */
    public abstract int getSerializedSize();

    /** The message as bytes. */
    public final byte[] toByteArray() {
        byte[] out = new byte[getSerializedSize()];
        try {
            CodedOutputStreamMicro output = CodedOutputStreamMicro.newInstance(out);
            writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new IllegalStateException("serializing to a byte array", e);
        }
        return out;
    }

    /** Reads this message from a whole byte array. */
    public final MessageMicro mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        try {
            CodedInputStreamMicro input = CodedInputStreamMicro.newInstance(data);
            mergeFrom(input);
            input.checkLastTagWas(0);
            return this;
        } catch (InvalidProtocolBufferMicroException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
    }

    /** Skips a field this message does not know; false at an end-group tag. */
    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
