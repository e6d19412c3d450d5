package com.bralefen.sdk.hjbase.network.security;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The body coding of the SDK's secure requests and their answers: UTF-8 text in Base64.
 */
public class SecurityCodec {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException on text that is not Base64.
     */
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), UTF8);
    }
}
