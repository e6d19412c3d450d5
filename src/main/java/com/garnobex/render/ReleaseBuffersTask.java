/*
 * Releases and drops the beauty filter and drops the RGBA frame buffer, so PreviewStartTask
 * allocates a fresh RGBA buffer next time.
 */
package com.garnobex.render;

class ReleaseBuffersTask implements Runnable {
    final EffectRenderer renderer;

    ReleaseBuffersTask(EffectRenderer effectRenderer) {
        this.renderer = effectRenderer;
    }

    public void run() {
        if (this.renderer.beautyFilter != null) {
            this.renderer.beautyFilter.release();
            this.renderer.beautyFilter = null;
        }
        if (this.renderer.rgbaBuffer != null) {
            this.renderer.rgbaBuffer = null;
        }
    }
}
