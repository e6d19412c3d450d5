// Stand-in for the renamed protobuf-micro runtime: the parse exception (InvalidProtocolBufferMicroException).
package com.b.b.a;

import java.io.IOException;

/** Thrown when bytes do not hold a well-formed message. */
public class d extends IOException {

    public d(String message) {
        super(message);
    }
}
