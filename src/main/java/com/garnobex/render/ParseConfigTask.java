package com.garnobex.render;

import android.content.Context;

class ParseConfigTask implements Runnable {
    final EffectRenderer renderer;
    private final Context context;
    private final String config;

    ParseConfigTask(EffectRenderer effectRenderer, Context context, String config) {
        this.renderer = effectRenderer;
        this.context = context;
        this.config = config;
    }

    public void run() {
        // The null check guards both clear() and parseConfig below, which need effectManager to be
        // non-null.
        if (this.renderer.effectManager == null) {
            return;
        }
        this.renderer.effectManager.clear();
        this.renderer.effectManager.parseConfig(this.context, this.config);
        // Effects are enabled only after the config has parsed without throwing.
        this.renderer.effectEnabled = true;
    }
}
