/*
 * Computes MD5 digests and renders them as lowercase hex. All callers share one MessageDigest,
 * made in the static block; hashString and hashHex both go through computeDigest, and HexEncoder
 * turns each byte into two characters.
 */
package com.bralefen.sdk.hjbase.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    private static MessageDigest digest = null;
    private static String keyString = "bralefen";

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        keyString += "live";
        keyString = keyString.substring(5, keyString.length() - 5);
    }

    public static String hashHex(byte[] input) {
        return HexEncoder.toHex(computeDigest(input));
    }

    /**
     * A null input gives an empty string rather than a hash. getBytes uses the platform default
     * charset.
     */
    public static String hashString(String input) {
        if (input == null) {
            return "";
        }
        return hashHex(input.getBytes());
    }

    /**
     * Synchronized because the shared instance keeps state between update and digest, and digest()
     * resets it for the next caller. Returns null if MD5 was unavailable, and toHex then returns
     * null too.
     */
    public static synchronized byte[] computeDigest(byte[] input) {
        byte[] digestBytes = null;
        if (digest != null) {
            digest.update(input);
            digestBytes = digest.digest();
        }
        return digestBytes;
    }

    static class HexEncoder {

        private static final String digits = "0123456789abcdef";

        static String toHex(byte[] data) {
            if (data == null) {
                return null;
            }
            StringBuilder buf = new StringBuilder(data.length * 2);
            for (int i = 0; i < data.length; i++) {
                // The >> binds tighter than &, so the sign-extended shift is masked. For example,
                // byte 0xA7 gives high 0xa and low 0x7, written as "a7".
                int high = (int) data[i] >> 4 & 0xf;
                int low = (int) data[i] & 0xf;
                buf.append(digits.charAt(high)).append(digits.charAt(low));
            }
            return buf.toString();
        }
    }

}
