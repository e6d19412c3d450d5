package com.bralefen.sdk.shell.exception;

/**
 * Thrown by HJSDK when the partner app calls it with what it cannot work with (no activity, no
 * user id or token, nothing to play).
 */
public class HjSdkException extends Exception {

    public HjSdkException(String message) {
        super(message);
    }
}
