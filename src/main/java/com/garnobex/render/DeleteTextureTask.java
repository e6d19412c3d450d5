/*
 * Deletes the renderer's texture through GL, so a GL context must be current, then sets textureId
 * to -1 to mark it absent.
 */
package com.garnobex.render;

import android.opengl.GLES20;

class DeleteTextureTask implements Runnable {
    final EffectRenderer renderer;

    DeleteTextureTask(EffectRenderer effectRenderer) {
        this.renderer = effectRenderer;
    }

    public void run() {
        GLES20.glDeleteTextures(1, new int[]{this.renderer.textureId}, 0);
        this.renderer.textureId = -1;
    }
}
