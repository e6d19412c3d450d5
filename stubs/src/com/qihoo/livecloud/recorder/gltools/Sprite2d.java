// Stand-in for the live cloud SDK's GL sprite: a textured quad placed by position, rotation (degrees)
// and scale, drawn with a program under a projection matrix.
package com.qihoo.livecloud.recorder.gltools;

import android.opengl.Matrix;

public class Sprite2d {
    private final Drawable2d drawable;
    private final float[] modelView = new float[16];
    private final float[] mvp = new float[16];
    private float posX;
    private float posY;
    private float angle;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private int textureId = -1;

    public Sprite2d(Drawable2d drawable) {
        this.drawable = drawable;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    public void setRotation(float angle) {
        this.angle = angle % 360f;
    }

    public void setTexture(int textureId) {
        this.textureId = textureId;
    }

    public void draw(Texture2dProgram program, float[] projection) {
        Matrix.setIdentityM(modelView, 0);
        Matrix.translateM(modelView, 0, posX, posY, 0f);
        if (angle != 0f) {
            Matrix.rotateM(modelView, 0, angle, 0f, 0f, 1f);
        }
        Matrix.scaleM(modelView, 0, scaleX, scaleY, 1f);
        Matrix.multiplyMM(mvp, 0, projection, 0, modelView, 0);
        program.draw(mvp, drawable.getVertexArray(), drawable.getVertexCount(), drawable.getTexCoordArray(), textureId);
    }
}
