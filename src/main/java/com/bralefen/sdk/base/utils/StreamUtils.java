/*
 * Closes a Closeable if it is non-null and swallows any IOException from close, for cleanup paths
 * where a failed close cannot be acted on.
 */
package com.bralefen.sdk.base.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without throwing.
 */
public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
