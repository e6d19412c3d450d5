/*
 * Destroys the render pipeline and clears the pixel buffer, nulling both so null checks elsewhere
 * skip them; ProgramSwitchTask accepts a null pipeline when installing a new one.
 */
package com.garnobex.render;

class ReleaseSurfaceTask implements Runnable {
    final EffectRenderer renderer;

    ReleaseSurfaceTask(EffectRenderer effectRenderer) {
        this.renderer = effectRenderer;
    }

    public void run() {
        if (this.renderer.pipeline != null) {
            this.renderer.pipeline.destroy();
            this.renderer.pipeline = null;
        }
        if (this.renderer.pixelBuffer != null) {
            this.renderer.pixelBuffer.clear();
            this.renderer.pixelBuffer = null;
        }
    }
}
