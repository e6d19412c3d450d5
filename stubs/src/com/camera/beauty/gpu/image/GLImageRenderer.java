// Stand-in for the GL beauty library's camera renderer: the in-tree com.garnobex.render.
// EffectRenderer is the same renderer, so this hands every call on to it under the library's names.
package com.camera.beauty.gpu.image;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.garnobex.gl.Rotation;
import com.garnobex.render.EffectRenderer;
import com.garnobex.sdk.live.camera.filter.RenderPipeline;
import com.qihoo.livecloud.recorder.input.InputCallBack;

public class GLImageRenderer extends EffectRenderer {
    private final Context context;
    private RenderPipeline filter;

    public GLImageRenderer(Context context) {
        this(context, new RenderPipeline());
    }

    private GLImageRenderer(Context context, RenderPipeline filter) {
        super(filter);
        this.context = context.getApplicationContext();
        this.filter = filter;
    }

    /** The view that shows the preview; it renders when a frame has come in. */
    public void setGLSurfaceView(final GLSurfaceView view) {
        view.setEGLContextClientVersion(2);
        view.setRenderer(this);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        setFrameListener(new FrameListener() {
            @Override
            public void onFrameProcessed() {
                view.requestRender();
            }
        });
    }

    public void setInputCallBack(InputCallBack callBack) {
        setInputCallback(callBack);
    }

    public void setUpCamera(Camera camera) {
        attachCamera(camera);
    }

    public void setFilter(RenderPipeline filter) {
        this.filter = filter;
        setPipeline(filter);
    }

    public RenderPipeline getFilter() {
        return filter;
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        setRotationMirror(rotation, flipHorizontal, flipVertical);
    }

    /** Loads the effect (sticker set) at path in the assets. */
    public int chooseEffect(Context context, String path) {
        return loadEffect(context != null ? context : this.context, path);
    }

    public void disableEffect() {
        deleteEffectState();
    }

    public void release() {
        reset();
    }
}
