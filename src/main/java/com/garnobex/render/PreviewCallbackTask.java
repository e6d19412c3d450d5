/*
 * Passes one queued camera frame to the input callback at preview size, then gives that array back
 * to the camera as a callback buffer. When nothing is queued, it gives back the renderer's
 * yuvBuffer instead, so the camera keeps a buffer to fill either way. Nothing happens while the
 * renderer is not running.
 */
package com.garnobex.render;

class PreviewCallbackTask implements Runnable {
    final EffectRenderer renderer;

    PreviewCallbackTask(EffectRenderer effectRenderer) {
        this.renderer = effectRenderer;
    }

    public void run() {
        if (this.renderer.running) {
            if (this.renderer.processingQueue == null || this.renderer.processingQueue.size() <= 0) {
                // Nothing queued: recycle the default preview buffer
                if (this.renderer.camera != null) {
                    this.renderer.camera.addCallbackBuffer(this.renderer.yuvBuffer);
                }
                return;
            }
            byte[] frame = this.renderer.processingQueue.poll();
            if (this.renderer.inputCallback != null) {
                this.renderer.inputCallback.onInput(frame, this.renderer.previewSize.width, this.renderer.previewSize.height);
            }
            if (this.renderer.camera != null) {
                this.renderer.camera.addCallbackBuffer(frame);
            }
        }
    }
}
