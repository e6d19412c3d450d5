/*
 * Puts RGBA pixels into a GL texture. With textureId -1 it creates, configures and fills a new
 * texture and returns its id; with any other id it overwrites that texture in place and returns
 * the same id, so a caller passes the returned id back on each frame.
 */
package com.garnobex.gl;

import android.hardware.Camera;
import android.opengl.GLES20;

import java.nio.IntBuffer;

/**
 * Uploads a converted camera frame (RGBA pixels) into a GL texture; -1 asks for a new texture.
 */
public class YuvConverter {

    public static int convert(IntBuffer rgba, Camera.Size size, int textureId) {
        // Rewinds the buffer so GL reads from the first pixel wherever the caller left its
        // position.
        rgba.position(0);
        if (textureId == -1) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // The buffer must hold width × height pixels of four bytes each: 640×480 needs 307,200
            // ints.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, size.width, size.height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
            return textures[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, size.width, size.height,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        return textureId;
    }
}
