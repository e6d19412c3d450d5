package com.bralefen.sdk.hjbase.utils;

import android.os.Message;

/**
 * Owner of a WeakHandler: gets its messages.
 */
public interface IHandler {
    void handleMessage(Message msg);
}
