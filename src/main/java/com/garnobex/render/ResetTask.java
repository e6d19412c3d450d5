/*
 * Turns effects off and empties the effect manager if present; ParseConfigTask turns effects back
 * on after loading a config.
 */
package com.garnobex.render;

class ResetTask implements Runnable {
    final EffectRenderer renderer;

    ResetTask(EffectRenderer effectRenderer) {
        this.renderer = effectRenderer;
    }

    public void run() {
        this.renderer.effectEnabled = false;
        if (this.renderer.effectManager != null) {
            this.renderer.effectManager.clear();
        }
    }
}
