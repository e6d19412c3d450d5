// Stand-in for the live cloud SDK's GL shape helper: the vertices and texture coordinates of a
// unit quad (centred on 0,0), the LRSWAP one with left and right texture coordinates swapped.
package com.qihoo.livecloud.recorder.gltools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Drawable2d {
    public enum Prefab {
        RECTANGLE, RECTANGLE_LRSWAP
    }

    private static final float[] VERTICES = {-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f};
    private static final float[] TEX = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    private static final float[] TEX_LRSWAP = {1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f};

    private final FloatBuffer vertexArray;
    private final FloatBuffer texCoordArray;

    public Drawable2d(Prefab shape) {
        vertexArray = buffer(VERTICES);
        texCoordArray = buffer(shape == Prefab.RECTANGLE_LRSWAP ? TEX_LRSWAP : TEX);
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }

    public FloatBuffer getVertexArray() {
        return vertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return texCoordArray;
    }

    public int getVertexCount() {
        return VERTICES.length / 2;
    }
}
