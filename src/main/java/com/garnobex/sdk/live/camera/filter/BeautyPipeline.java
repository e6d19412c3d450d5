/*
 * Runs the filters in list order over one input texture. For n filters, drawChain renders the
 * first n-1 into cached offscreen framebuffer textures, each pass sampling the previous one's
 * output, then renders the last into the framebuffer bound on entry. Preview passes size the
 * offscreen textures to the view, filtered passes to the codec. Init, destroy and the size setters
 * are also forwarded to every filter.
 */
package com.garnobex.sdk.live.camera.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * A chain of pipelines: each one but the last draws into an offscreen texture that the next one
 * reads; the last draws into the current target.
 */
public class BeautyPipeline extends RenderPipeline {
    /**
     * Corners in triangle-strip order, (0,0), (1,0), (0,1), (1,1), so every pass after the first
     * samples the whole intermediate texture as drawn instead of reusing the caller's coordinates.
     */
    private static final float[] FULL_TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final List<RenderPipeline> filters;
    private final FloatBuffer fullTexture;
    /**
     * One framebuffer per intermediate pass, whose colour attachment is the texture at the same
     * index of frameTextures; both are null until a chain of two or more filters runs, and again
     * after releaseBuffers.
     */
    private int[] frameBuffers;
    private int[] frameTextures;
    private int bufferWidth;
    private int bufferHeight;

    public BeautyPipeline(List<RenderPipeline> filters) {
        this.filters = filters;
        fullTexture = ByteBuffer.allocateDirect(FULL_TEXTURE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fullTexture.put(FULL_TEXTURE).position(0);
    }

    public List<RenderPipeline> getFilters() {
        return filters;
    }

    @Override
    public void init() {
        super.init();
        for (RenderPipeline filter : filters) {
            filter.init();
        }
    }

    @Override
    public void setCodecSize(int width, int height) {
        super.setCodecSize(width, height);
        for (RenderPipeline filter : filters) {
            filter.setCodecSize(width, height);
        }
    }

    @Override
    public void setViewSize(int width, int height) {
        super.setViewSize(width, height);
        for (RenderPipeline filter : filters) {
            filter.setViewSize(width, height);
        }
    }

    @Override
    public void setInputSize(int width, int height) {
        super.setInputSize(width, height);
        for (RenderPipeline filter : filters) {
            filter.setInputSize(width, height);
        }
    }

    @Override
    public void drawPreview(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        drawChain(textureId, vertexBuffer, textureBuffer, viewWidth, viewHeight);
    }

    @Override
    public void drawFiltered(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        drawChain(textureId, vertexBuffer, textureBuffer, codecWidth, codecHeight);
    }

    private void drawChain(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, int width, int height) {
        int count = filters.size();
        // Nothing is drawn with no filters or for the -1 texture id, so the target keeps its old
        // content.
        if (count == 0 || textureId == -1) {
            return;
        }
        if (count > 1) {
            // Only the passes before the last need offscreen targets: with three filters, two
            // framebuffers are prepared and the third draws to the original target.
            prepareBuffers(count - 1, width, height);
        }
        int[] previous = new int[1];
        // Remembers the caller's framebuffer, because the last pass must draw there after the
        // intermediate passes have rebound.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0);
        int texture = textureId;
        FloatBuffer coords = textureBuffer;
        for (int i = 0; i < count; i++) {
            boolean last = i == count - 1;
            if (!last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                GLES20.glClearColor(0f, 0f, 0f, 0f);
                // Clears to transparent black so areas a filter leaves untouched show nothing from
                // an earlier frame.
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            } else {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0]);
            }
            filters.get(i).draw(texture, vertexBuffer, coords);
            if (!last) {
                // The next filter reads what this one just drew, with full-texture coordinates.
                texture = frameTextures[i];
                coords = fullTexture;
            }
        }
    }

    private void prepareBuffers(int count, int width, int height) {
        // Reuses the cached targets while the pass count and size stay the same; alternating
        // preview and filtered draws of different sizes rebuilds them on each call.
        if (frameBuffers != null && frameBuffers.length == count && bufferWidth == width && bufferHeight == height) {
            return;
        }
        releaseBuffers();
        bufferWidth = width;
        bufferHeight = height;
        frameBuffers = new int[count];
        frameTextures = new int[count];
        GLES20.glGenFramebuffers(count, frameBuffers, 0);
        GLES20.glGenTextures(count, frameTextures, 0);
        for (int i = 0; i < count; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameTextures[i], 0);
        }
        // Leaves the texture and framebuffer bindings at 0; drawChain then binds the framebuffer
        // each pass needs.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void releaseBuffers() {
        if (frameTextures != null) {
            GLES20.glDeleteTextures(frameTextures.length, frameTextures, 0);
            frameTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void destroy() {
        releaseBuffers();
        for (RenderPipeline filter : filters) {
            filter.destroy();
        }
        super.destroy();
    }
}
