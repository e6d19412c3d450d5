/*
 * Manages an offscreen EGL pbuffer surface and context, sized by the constructor and created
 * lazily. makeCurrent records the display, surfaces and context current on the calling thread,
 * builds the EGL objects if any is missing, then binds its own. restoreContext rebinds what was
 * recorded, so the two calls must be paired on one thread. The new context shares objects with the
 * one current at creation, so the caller's textures are usable here. release tears everything down
 * and resets the fields, so the next makeCurrent rebuilds.
 */
package com.garnobex.gl;

import android.annotation.SuppressLint;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

@SuppressLint({"NewApi"})
public class EglHelper {
    private int height;
    private int width;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;
    // Captured by makeCurrent and used by restoreContext; each makeCurrent overwrites them, so
    // nested pairs would lose the outer state.
    private EGLContext savedContext;
    private EGLDisplay savedDisplay;
    private EGLSurface savedDrawSurface;
    private EGLSurface savedReadSurface;

    public EglHelper(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void release() {
        if (this.surface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(this.display, this.surface);
        }
        if (this.context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(this.display, this.context);
        }
        if (this.display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglTerminate(this.display);
        }
        this.display = EGL14.EGL_NO_DISPLAY;
        this.surface = EGL14.EGL_NO_SURFACE;
        this.context = EGL14.EGL_NO_CONTEXT;
    }

    private void initEgl() {
        this.display = EGL14.eglGetDisplay(0);
        if (this.display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        // RGBA8888, ES2-renderable, pbuffer-capable config
        int[] configAttribs = new int[]{12339, 1, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        int[] version = new int[2];
        // Major version lands in version[0] and minor in version[1].
        if (EGL14.eglInitialize(this.display, version, 0, version, 1)) {
            // At most one matching config is written to configs[0], and both the context and the
            // pbuffer are built from it.
            EGL14.eglChooseConfig(this.display, configAttribs, 0, configs, 0, configs.length, numConfigs, 0);
            checkError("eglCreateContext RGB888+recordable ES2");
            // Shares resources with the context current on the calling thread
            this.context = EGL14.eglCreateContext(this.display, configs[0], EGL14.eglGetCurrentContext(), new int[]{12440, 2, 12344}, 0);
            checkError("eglCreateContext");
            int[] surfaceAttribs = new int[]{12375, this.width, 12374, this.height, 12344};
            this.surface = EGL14.eglCreatePbufferSurface(this.display, configs[0], surfaceAttribs, 0);
            checkError("eglCreateWindowSurface");
            return;
        }
        this.display = null;
        throw new RuntimeException("unable to initialize EGL14");
    }

    public boolean makeCurrent() {
        this.savedDisplay = EGL14.eglGetCurrentDisplay();
        this.savedDrawSurface = EGL14.eglGetCurrentSurface(12377);
        this.savedReadSurface = EGL14.eglGetCurrentSurface(12378);
        this.savedContext = EGL14.eglGetCurrentContext();
        // If any one object is missing, a full initEgl runs, fetching the display again and
        // recreating the context and surface.
        if (this.display == EGL14.EGL_NO_DISPLAY || this.surface == EGL14.EGL_NO_SURFACE || this.context == EGL14.EGL_NO_CONTEXT) {
            initEgl();
        }
        return EGL14.eglMakeCurrent(this.display, this.surface, this.surface, this.context);
    }

    public void restoreContext() {
        EGL14.eglMakeCurrent(this.savedDisplay, this.savedDrawSurface, this.savedReadSurface, this.savedContext);
    }

    // eglGetError returns and clears the pending error; any code but success throws with the
    // operation label and the code in hex.
    private void checkError(String operation) {
        int eglGetError = EGL14.eglGetError();
        // 12288 is EGL_SUCCESS
        if (eglGetError != 12288) {
            throw new RuntimeException(new StringBuilder(String.valueOf(operation)).append(": EGL error: 0x").append(Integer.toHexString(eglGetError)).toString());
        }
    }
}
