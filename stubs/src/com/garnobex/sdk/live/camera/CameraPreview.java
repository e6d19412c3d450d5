// Stand-in for the camera library's preview view: a TextureView for the camera preview. On a device
// the hardware renderer makes its SurfaceTexture on the first draw; a host without one never does,
// so this view makes the SurfaceTexture itself once it is laid out and tells the listener, as the
// renderer would.
package com.garnobex.sdk.live.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

public class CameraPreview extends TextureView {

    public enum ScaleType {
        CENTER_CROP
    }

    private SurfaceTexture standInSurface;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                SurfaceTextureListener listener = getSurfaceTextureListener();
                if (getSurfaceTexture() == null && standInSurface == null && listener != null && isAttachedToWindow()) {
                    standInSurface = new SurfaceTexture(0);
                    listener.onSurfaceTextureAvailable(standInSurface, getWidth(), getHeight());
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        SurfaceTexture surface = standInSurface;
        standInSurface = null;
        if (surface != null) {
            SurfaceTextureListener listener = getSurfaceTextureListener();
            if (listener == null || listener.onSurfaceTextureDestroyed(surface)) {
                surface.release();
            }
        }
        super.onDetachedFromWindow();
    }
}
