/*
 * Both checks ignore their arguments and return immediately.
 */
package com.bralefen.sdk.base.utils;

public class Assertions {
    public static void checkCondition(boolean condition) {
    }

    public static void checkCondition(boolean condition, String message) {
    }
}
