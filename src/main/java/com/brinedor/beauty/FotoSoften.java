/*
 * Loads the fotosoften native library on class load and exposes a native per-frame draw, with a
 * level argument, and a native release.
 */
package com.brinedor.beauty;

import java.nio.FloatBuffer;

public class FotoSoften {
    static {
        System.loadLibrary("fotosoften");
    }

    public static native void drawFrame(int texture, int width, int height, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, float level);

    public static native void releaseRes();
}
