/*
 * Sets up and starts the camera preview. It creates the SurfaceTexture on a new GL texture if none
 * exists and prepares the renderer's buffers. It reads the preview size, allocates the RGBA buffer
 * once, attaches the texture and queues three callback buffers. It registers the renderer for
 * buffered callbacks, then starts. A camera exception is printed and leaves the preview unstarted.
 */
package com.garnobex.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import java.nio.IntBuffer;

class PreviewStartTask implements Runnable {
    final EffectRenderer renderer;

    PreviewStartTask(EffectRenderer effectRenderer) {
        this.renderer = effectRenderer;
    }

    public void run() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        if (this.renderer.surfaceTexture == null) {
            this.renderer.surfaceTexture = new SurfaceTexture(textures[0]);
        }
        this.renderer.prepareBuffers();
        if (this.renderer.camera != null) {
            try {
                // Clears any plain preview callback first, so only the buffered callback
                // registered below stays active.
                this.renderer.camera.setPreviewCallback(null);
                this.renderer.previewSize = this.renderer.camera.getParameters().getPreviewSize();
                if (this.renderer.rgbaBuffer == null) {
                    this.renderer.rgbaBuffer = IntBuffer.allocate(this.renderer.previewSize.width * this.renderer.previewSize.height);
                }
                this.renderer.camera.setPreviewTexture(this.renderer.surfaceTexture);
                // Three NV21-sized buffers for the preview callback
                for (int i = 0; i < 3; i++) {
                    // For a 640x480 preview this is 640*480*3/2 = 460800 bytes per buffer.
                    byte[] callbackBuffer = new byte[((this.renderer.previewSize.width * this.renderer.previewSize.height * 3) / 2)];
                    this.renderer.camera.addCallbackBuffer(callbackBuffer);
                }
                this.renderer.camera.setPreviewCallbackWithBuffer(this.renderer);
                this.renderer.camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
