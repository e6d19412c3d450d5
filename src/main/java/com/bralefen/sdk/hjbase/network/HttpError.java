/*
 * Exception that carries an integer error type beside its message or cause, so different kinds of
 * HTTP failure can be told apart.
 */
package com.bralefen.sdk.hjbase.network;

public class HttpError extends Exception {
    /**
     * 错误类型
     */
    public int mErrorType = 0;

    /**
     * Constructors without an errorType argument leave the type at 0; both the public field and
     * setErrorType can change it after construction.
     */
    public HttpError(String detailMessage) {
        super(detailMessage);
    }

    public HttpError(String detailMessage, int errorType) {
        super(detailMessage);
        mErrorType = errorType;
    }

    public HttpError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpError(Throwable throwable) {
        super(throwable);
    }

    public HttpError(Throwable throwable, int errorType) {
        super(throwable);
        mErrorType = errorType;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public void setErrorType(int errorType) {
        mErrorType = errorType;
    }
}
