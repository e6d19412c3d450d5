// Stand-in for the protobuf-micro runtime: the parse exception (InvalidProtocolBufferMicroException).
package com.google.protobuf.micro;

import java.io.IOException;

/** Thrown when bytes do not hold a well-formed message. */
public class InvalidProtocolBufferMicroException extends IOException {

    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
