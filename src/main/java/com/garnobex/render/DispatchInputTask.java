/*
 * Hands one queued frame to the renderer's input callback with the codec dimensions, then returns
 * the array to the buffer pool for refilling.
 */
package com.garnobex.render;

class DispatchInputTask implements Runnable {
    final EffectRenderer renderer;

    DispatchInputTask(EffectRenderer effectRenderer) {
        this.renderer = effectRenderer;
    }

    public void run() {
        // Does nothing unless the renderer is running and a frame is queued, so a task left over
        // after stopping is a no-op.
        if (this.renderer.running && this.renderer.processingQueue != null && this.renderer.processingQueue.size() > 0) {
            byte[] frame = this.renderer.processingQueue.poll();
            if (this.renderer.inputCallback != null) {
                this.renderer.inputCallback.onInput(frame, this.renderer.codecWidth, this.renderer.codecHeight);
            }
            // Hand the buffer back to the pool for reuse
            if (this.renderer.running && this.renderer.bufferPool != null) {
                this.renderer.bufferPool.offer(frame);
            }
        }
    }
}
