package com.bralefen.sdk.base.thread;

import com.bralefen.sdk.hjbase.thread.ThreadHelper;

/**
 * The same helper as ThreadHelper (runOnUiThread), under the name the base code uses.
 */
public class ThreadUtils extends ThreadHelper {
}
