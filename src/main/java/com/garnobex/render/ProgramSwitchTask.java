/*
 * Swaps in the given pipeline. It releases the beauty filter, destroys the old pipeline, then
 * initialises the new one. It makes the new program current and pushes the input, view and codec
 * sizes into it, which needs the renderer's GL context current.
 */
package com.garnobex.render;

import android.opengl.GLES20;

import com.garnobex.sdk.live.camera.filter.RenderPipeline;

class ProgramSwitchTask implements Runnable {
    final EffectRenderer renderer;
    private final RenderPipeline filter;

    ProgramSwitchTask(EffectRenderer effectRenderer, RenderPipeline renderPipeline) {
        this.renderer = effectRenderer;
        this.filter = renderPipeline;
    }

    public void run() {
        if (this.renderer.beautyFilter != null) {
            this.renderer.beautyFilter.release();
        }
        if (this.renderer.pipeline != null) {
            this.renderer.pipeline.destroy();
        }
        this.renderer.pipeline = this.filter;
        this.renderer.pipeline.init();
        GLES20.glUseProgram(this.renderer.pipeline.getProgram());
        // Preview height goes first and width second, so a 1280x720 preview size is set as input
        // 720x1280.
        this.renderer.pipeline.setInputSize(this.renderer.previewSize.height, this.renderer.previewSize.width);
        this.renderer.pipeline.setViewSize(this.renderer.viewWidth, this.renderer.viewHeight);
        this.renderer.pipeline.setCodecSize(this.renderer.codecWidth, this.renderer.codecHeight);
    }
}
