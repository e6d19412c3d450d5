/*
 * Holds integer error codes as public constants, so callers can compare a result code against a
 * name.
 */
package com.bralefen.sdk.hjbase;

public class ApiError {

    public static final int ERROR_HAS_NO_RIGHT = 1613;
    public static final int ERROR_BE_KICK = 1621;

    //第三方token无效
    public static final int ERR_THIRDPARTY_TOKEN_NOT_VALID	= 1501;
}
