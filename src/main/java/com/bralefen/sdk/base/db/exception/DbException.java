package com.bralefen.sdk.base.db.exception;

/**
 * A failed statement of the SDK's database.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
