/*
 * Posted to the UI thread when info code 104 arrives; it calls the adapter owner's onRenderStart.
 */
package com.bralefen.sdk.liveplay.manager;

class RenderStartTask implements Runnable {

    final CallbackAdapter adapter;

    RenderStartTask(CallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.owner.onRenderStart();
    }

}
