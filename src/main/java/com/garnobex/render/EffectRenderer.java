/*
 * Takes NV21 camera preview frames, uploads each one to a GL texture on the render thread and
 * draws it to the screen through a RenderPipeline. When GLCameraInput.isSupportBeauty is set, each
 * frame is also drawn at the codec size into an offscreen EglHelper context. That copy is read
 * back as RGBA and converted to I420, and it can be run through face tracking with stickers
 * composited. The result is then handed to a single-thread executor through processingQueue.
 * Camera-thread and caller-thread methods mostly hand work over: they either put buffers on small
 * bounded queues or add Runnables to pendingTasks, which onDrawFrame drains first on the GL
 * thread. attachCamera has to run before frames flow, because it creates the queues, the executor
 * and the camera reference that onPreviewFrame and onDrawFrame check; stop tears the executor and
 * queues down again.
 */
package com.garnobex.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.garnobex.sdk.live.camera.CameraPreview.ScaleType;
import com.garnobex.sdk.live.camera.filter.BeautyPipeline;
import com.garnobex.sdk.live.camera.filter.RenderPipeline;
import com.garnobex.gl.EglHelper;
import com.garnobex.gl.Rotation;
import com.garnobex.gl.TextureCoords;
import com.garnobex.gl.YuvConverter;
import com.face.track.FaceInfo;
import com.face.track.FaceTracker;
import com.qihoo.livecloud.recorder.Publish;
import com.qihoo.livecloud.recorder.effect.EffectManager;
import com.qihoo.livecloud.recorder.gltools.Drawable2d;
import com.qihoo.livecloud.recorder.gltools.Sprite2d;
import com.qihoo.livecloud.recorder.gltools.Texture2dProgram;
import com.qihoo.livecloud.recorder.input.InputCallBack;
import com.qihoo.livecloud.recorder.input.glcamera.GLCameraInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders camera preview frames through a pipeline and overlays face-tracked effect stickers.
 */
@SuppressLint("WrongCall")
public class EffectRenderer implements Camera.PreviewCallback, GLSurfaceView.Renderer {

    /**
     * Four corners of the full clip-space quad as x,y pairs: bottom-left, bottom-right, top-left,
     * top-right. updateTransform copies it unchanged for CENTER_CROP and scales it down for other
     * scale types.
     */
    public static final float[] VERTEX_COORDS = {-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Quad positions in native byte order for GL. updateTransform rewrites this buffer in place
     * and resets its position to 0, so every reader starts at the first vertex.
     */
    private final FloatBuffer vertexBuffer;
    /**
     * Texture coordinates for rotation, mirrorX and mirrorY, trimmed for CENTER_CROP. Used for the
     * on-screen draw, and for the offscreen draw when the pipeline is a BeautyPipeline.
     */
    private final FloatBuffer texBuffer;
    /**
     * Second coordinate set, built by passing !mirrorX and mirrorX to TextureCoords.getCoords.
     * onDrawFrame uses it for the offscreen draw when the pipeline is not a BeautyPipeline.
     */
    private final FloatBuffer texBufferFlipped;
    /**
     * Work added from any thread with queueTask and drained on the GL thread at the start of
     * onDrawFrame. Both sides lock on this list because LinkedList is not thread-safe.
     */
    private final Queue<Runnable> pendingTasks;
    InputCallBack inputCallback;
    /**
     * Surface size from onSurfaceChanged. It drives the on-screen viewport, the orthographic
     * matrix and the crop math in updateTransform.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Size of the last preview uploaded to textureId. It is zero until the first frame, and a
     * change of width triggers updateTransform.
     */
    private int textureWidth;
    private int textureHeight;
    private Rotation rotation;
    private boolean mirrorX;
    private boolean mirrorY;
    public final int targetFps = 30;
    /**
     * Monitor that onSurfaceChanged notifies once the view size and transform are in place, so any
     * thread waiting on it can proceed.
     */
    public final Object frameLock = new Object();
    /**
     * GL texture holding the current RGBA preview. -1 means none exists yet, and
     * YuvConverter.convert returns the id to keep using.
     */
    int textureId = -1;
    /**
     * When non-null, its updateTexImage is called after each drawn frame.
     */
    SurfaceTexture surfaceTexture = null;
    private ScaleType scaleType;
    private int fpsLimit;
    /**
     * Counts drawn frames and is reset to zero once at least 1000 ms have passed since
     * lastFpsTime.
     */
    private int fpsCount;
    private long lastFpsTime;
    private boolean initialized;
    private boolean started;
    /**
     * Size of the offscreen render target, of pixelBuffer and of every I420 buffer. Defaults to
     * 360x640 and changes through setMediaSettings.
     */
    int codecWidth;
    int codecHeight;
    /**
     * RGBA readback of the offscreen frame, one int per pixel, so its capacity must equal
     * codecWidth * codecHeight.
     */
    IntBuffer pixelBuffer;
    private boolean processing;
    private int[] scratchA;
    private int[] scratchB;
    private int[] scratchC;
    /**
     * Destination of the NV21-to-RGBA conversion of each preview frame. It must be allocated
     * before frames are processed.
     */
    IntBuffer rgbaBuffer;
    /**
     * Toggled on every drawn frame while effects are on, so faceTracker.track runs only on
     * alternate frames.
     */
    private boolean skipFrame;
    /**
     * Single worker thread that receives frames through processingQueue. It is created in
     * attachCamera and shut down in stop, after which onDrawFrame stops handing it work.
     */
    private ExecutorService executor;
    /**
     * Set by attachCamera. processPreviewFrame does nothing while it is null, and consumed preview
     * buffers are returned to it with addCallbackBuffer.
     */
    Camera camera;
    /**
     * Dimensions of the NV21 preview data. They must be set before the first frame is processed,
     * because both conversion paths dereference them.
     */
    Camera.Size previewSize;
    /**
     * Gate for all frame handling. start sets it; stop clears it before tearing down, so late
     * camera callbacks return their buffers instead of queueing them.
     */
    boolean running;
    /**
     * When true, onDrawFrame tracks faces and draws stickers both into the offscreen frame and on
     * screen.
     */
    boolean effectEnabled;
    private final Drawable2d rectDrawable;
    private final Drawable2d flippedRectDrawable;
    /**
     * Sprite over the plain rectangle, drawn by renderEffectsFlipped for the on-screen stickers.
     */
    private final Sprite2d sprite;
    /**
     * Sprite over the left-right swapped rectangle, drawn by renderEffects for stickers in the
     * offscreen codec frame.
     */
    private final Sprite2d flippedSprite;
    /**
     * Created in onSurfaceCreated. It supplies the sticker count, the per-sticker layout values
     * and the bitmap for each animation frame.
     */
    EffectManager effectManager;
    private Texture2dProgram program;
    /**
     * Orthographic projection set in onSurfaceChanged that maps x 0..viewWidth and y 0..viewHeight
     * to clip space. Sprite positions are therefore in pixels with y growing upward; both sticker
     * passes use it.
     */
    private float[] mvpMatrix;
    /**
     * Last tracking result, kept across skipped frames so stickers stay placed. Only faces[0] is
     * drawn.
     */
    protected FaceInfo[] faces;
    boolean pendingStop;
    boolean pendingStart;
    private FrameListener frameListener;
    /**
     * Horizontal mirror (scale -1, 1), built on first use and passed to getBitmapFromAssets when
     * mirrorX is set.
     */
    Matrix flipMatrix;
    RenderPipeline pipeline;
    /**
     * Animation frame index shared by all instances. Each call of renderEffects or
     * renderEffectsFlipped that finishes its sticker loop adds one, and the value wraps to 0 at
     * the longest sticker frame count.
     */
    static float frameCounter;
    /**
     * NV21 buffers from onPreviewFrame waiting for the GL thread. Capacity is 3, but
     * onPreviewFrame only offers while fewer than 2 are queued.
     */
    private LinkedBlockingQueue<byte[]> previewQueue;
    /**
     * Buffers handed to the executor. Producers offer only while fewer than 2 are waiting;
     * otherwise the buffer is recycled.
     */
    LinkedBlockingQueue<byte[]> processingQueue;
    /**
     * I420 output of the current frame, taken from bufferPool when a buffer is free. When the pool
     * is empty, the previous frame's buffer is written again.
     */
    byte[] yuvBuffer;
    /**
     * Pool of I420 buffers, each codecWidth * codecHeight * 3 / 2 bytes. prepareBuffers fills it,
     * and onDrawFrame returns buffers that the worker cannot take.
     */
    LinkedBlockingQueue<byte[]> bufferPool;
    /**
     * Created in onSurfaceChanged, limited to one face, and dropped by reset. Tracking is skipped
     * while it is null.
     */
    private FaceTracker faceTracker;

    /**
     * Offscreen EGL context at codec size, used when beauty is supported. onDrawFrame makes it
     * current for the readback pass and restores the display context afterwards.
     */
    EglHelper beautyFilter;

    /**
     * Builds the fixed geometry and direct buffers and starts with CENTER_CROP, a 360x640 codec
     * size and Rotation.NORMAL without mirroring. Queues, executor, GL program and effect manager
     * stay null until attachCamera and onSurfaceCreated create them.
     */
    public EffectRenderer(RenderPipeline pipeline){
        rectDrawable = new Drawable2d(Drawable2d.Prefab.RECTANGLE);
        flippedRectDrawable = new Drawable2d(Drawable2d.Prefab.RECTANGLE_LRSWAP);
        sprite = new Sprite2d(this.rectDrawable);
        flippedSprite = new Sprite2d(this.flippedRectDrawable);

        this.scaleType = ScaleType.CENTER_CROP;
        rgbaBuffer = null;
        codecWidth = 360;
        codecHeight = 640;
        faceTracker = null;
        pixelBuffer = null;
        yuvBuffer = null;
        effectManager = null;
        this.faces = null;
        this.flipMatrix = null;
        this.previewSize = null;
        this.executor = null;
        this.camera = null;
        this.running = false;
        this.pendingStop = false;
        this.pendingStart = false;
        this.initialized = false;
        this.effectEnabled = false;
        this.skipFrame = false;
        this.processing = false;
        this.scratchA = new int[1];
        this.scratchB = new int[1];
        this.scratchC = new int[1];
        this.program = null;
        this.mvpMatrix = new float[16];

        this.pipeline = pipeline;
        this.pendingTasks = new LinkedList<>();

        // GL needs vertex data in direct buffers in native byte order, at 4 bytes per float.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTEX_COORDS).position(0);

        this.texBuffer = ByteBuffer.allocateDirect(TextureCoords.normalCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texBufferFlipped = ByteBuffer.allocateDirect(TextureCoords.normalCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Must come after the three buffers exist, because it runs updateTransform, which writes
        // into them. With no preview yet, textureWidth and textureHeight are 0, and the
        // coordinates are rebuilt once the first frame sets them.
        this.setRotationMirror(Rotation.NORMAL, false, false);
    }

    /**
     * The codec size drives offscreen rendering and readback. Call this before prepareBuffers,
     * because pixelBuffer and the pool are sized from it and an existing pixelBuffer is kept as it
     * is.
     */
    public void setMediaSettings(MediaSettings mediaSettings) {
        this.codecWidth = mediaSettings.getCodecWidth();
        this.codecHeight = mediaSettings.getCodecHeight();
        this.pipeline.setSize(this.codecWidth, this.codecHeight);
    }

    /**
     * Allocates the readback resources only when beauty is supported. With the default 360x640
     * this gives a pixelBuffer of 230400 ints and three pool buffers of 345600 bytes each. The
     * pool is refilled only if attachCamera has already created it, and an existing EglHelper or
     * pixelBuffer is reused.
     */
    public void prepareBuffers() {
        if (GLCameraInput.isSupportBeauty) {
            if (this.beautyFilter == null) {
                this.beautyFilter = new EglHelper(this.codecWidth, this.codecHeight);
            }

            if (this.pixelBuffer == null) {
                this.pixelBuffer = IntBuffer.allocate(this.codecWidth * this.codecHeight);
            }

            if (this.bufferPool != null) {
                this.bufferPool.clear();

                for(int i = 0; i < 3; ++i) {
                    this.bufferPool.offer(new byte[this.codecWidth * this.codecHeight * 3 / 2]);
                }
            }
        }

    }

    /**
     * Runs on the GL thread once a context exists, which is why the pipeline, the sprite program
     * and the effect manager are created here rather than in the constructor.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.pipeline.init();
        this.program = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
        this.effectManager = new EffectManager();
    }

    /**
     * Clears running first so onPreviewFrame and onDrawFrame stop queueing. It then shuts down the
     * worker and waits with an effectively unbounded timeout, blocking the caller until the
     * worker's queued tasks finish. The queues are emptied only after that, when the worker can no
     * longer read them.
     */
    public void stop() {
        this.running = false;
        if (this.executor != null) {
            this.executor.shutdown();

            try {
                this.executor.awaitTermination(9223372036854775807L, TimeUnit.DAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.executor = null;
        }

        if (this.previewQueue != null) {
            this.previewQueue.clear();
        }

        if (this.processingQueue != null) {
            this.processingQueue.clear();
        }

        if (this.bufferPool != null) {
            this.bufferPool.clear();
        }

        // Buffer release is queued for the GL thread and runs at the start of a later onDrawFrame,
        // after which the listener is told.
        this.queueTask(new ReleaseBuffersTask(this));
        if (this.frameListener != null) {
            this.frameListener.onFrameProcessed();
        }

    }

    /**
     * Records the new surface size and sets up 2D drawing with the depth test off and back-face
     * culling on; nothing happens if no pipeline is set. The crop is then recomputed for the new
     * size and waiters on frameLock are woken. The face tracker is recreated if reset dropped it,
     * and the pixel projection is rebuilt.
     */
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        if (this.pipeline != null) {
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glCullFace(GLES20.GL_BACK);
            this.pipeline.resize(width, height);
            this.updateTransform();
            synchronized(frameLock) {
                frameLock.notifyAll();
            }

            if (faceTracker == null) {
                faceTracker = new FaceTracker();
                faceTracker.setMaxFaces(1);
            }

            // Maps pixel coordinates with the origin at bottom-left: x 0..viewWidth, y
            // 0..viewHeight, depth -1..1.
            android.opengl.Matrix.orthoM(mvpMatrix, 0, 0.0f, viewWidth, 0.0f, viewHeight, -1.0f, 1.0f);
        }
    }

    /**
     * Only sets the flag. Frames also need attachCamera to have created the queues and stored the
     * camera.
     */
    public void start() {
        this.running = true;
    }

    /**
     * Runs queued tasks first, so pipeline switches and releases happen before any drawing. A
     * frame is drawn only when running and at least one preview buffer is queued. The preview goes
     * to the screen; with beauty support, a second pass renders at codec size into the EglHelper
     * context and is read back for face tracking and the worker. The screen viewport is restored
     * before the on-screen stickers, and the SurfaceTexture is updated last.
     */
    public void onDrawFrame(GL10 gl) {
        if (this.pendingTasks != null && !this.pendingTasks.isEmpty()) {
            this.runPendingTasks(this.pendingTasks);
        }

        if (this.running && this.previewQueue != null && this.previewQueue.size() >= 1) {
            if (this.processPreviewFrame() && this.running) {
                this.pipeline.drawPreview(this.textureId, this.vertexBuffer, this.texBuffer);
                // The offscreen pass runs only if its context can be made current; otherwise the
                // frame is shown on screen only.
                if (GLCameraInput.isSupportBeauty && this.beautyFilter != null && this.beautyFilter.makeCurrent()) {
                    GLES20.glViewport(0, 0, this.codecWidth, this.codecHeight);
                    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    // A BeautyPipeline draws with the same coordinates as the screen pass; other
                    // pipelines get texBufferFlipped.
                    if (this.pipeline instanceof BeautyPipeline) {
                        this.pipeline.drawFiltered(this.textureId, this.vertexBuffer, this.texBuffer);
                    } else {
                        this.pipeline.drawFiltered(this.textureId, this.vertexBuffer, this.texBufferFlipped);
                    }

                    // Reads the codec-sized frame as RGBA into pixelBuffer, one int per pixel.
                    GLES20.glReadPixels(0, 0, this.codecWidth, this.codecHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, this.pixelBuffer);
                    // Uses a free pool buffer if one exists; otherwise yuvBuffer still refers to
                    // the previous frame's buffer and is overwritten.
                    byte[] pooled = null;
                    if (this.bufferPool != null) {
                        pooled = this.bufferPool.poll();
                        if (pooled != null) {
                            this.yuvBuffer = pooled;
                        }
                    }

                    // Converts the RGBA readback into I420 in yuvBuffer, which then feeds both
                    // face tracking and the worker.
                    Publish.turnARGB2I420(this.yuvBuffer, this.pixelBuffer.array(), this.codecWidth, this.codecHeight);
                    if (this.running) {
                        if (this.effectEnabled && this.faceTracker != null) {
                            // face detection runs on every other frame, the last result is reused in between
                            if (!this.skipFrame) {
                                this.faces = this.faceTracker.track(this.yuvBuffer, 3, this.codecWidth, this.codecHeight, this.codecWidth, 0);
                            }

                            this.skipFrame = !this.skipFrame;
                            // When faces are found, stickers are drawn into the offscreen frame
                            // and the frame is read and converted again, so the buffer passed on
                            // includes them.
                            if (this.faces != null && this.faces.length != 0) {
                                this.renderEffects(this.faces, this.codecWidth, this.codecHeight, this.mvpMatrix);
                                // Rewinds so the second readback fills the buffer from element 0.
                                this.pixelBuffer.position(0);
                                GLES20.glReadPixels(0, 0, this.codecWidth, this.codecHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, this.pixelBuffer);
                                Publish.turnARGB2I420(this.yuvBuffer, this.pixelBuffer.array(), this.codecWidth, this.codecHeight);
                            }
                        }

                        // The worker gets the buffer only while fewer than two are waiting and the
                        // executor is still live. Otherwise the buffer goes back to the pool, so
                        // the frame is dropped and its memory reused.
                        if (this.processingQueue != null && this.processingQueue.size() < 2 && this.executor != null && !this.executor.isShutdown()) {
                            this.processingQueue.offer(this.yuvBuffer);
                            this.executor.execute(new DispatchInputTask(this));
                        } else if (this.running && this.bufferPool != null) {
                            this.bufferPool.offer(this.yuvBuffer);
                        }
                    }

                    // Switches back to the display context so the following screen draws reach the
                    // view.
                    this.beautyFilter.restoreContext();
                }

                // Restores the view size, because the offscreen pass set the viewport to the codec
                // size.
                GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
                this.fpsLimit = 30;
                if (this.effectEnabled) {
                    // On-screen stickers use the faces from the offscreen tracking; without that
                    // pass, faces keeps its last value.
                    this.renderEffectsFlipped(this.faces, this.viewWidth, this.viewHeight, this.mvpMatrix);
                }

                // Counts frames within the current one-second window; the count resets once 1000
                // ms have passed since lastFpsTime.
                ++this.fpsCount;
                long now = System.currentTimeMillis();
                if (now - this.lastFpsTime >= 1000L) {
                    this.fpsCount = 0;
                    this.lastFpsTime = now;
                }

                if (this.surfaceTexture != null) {
                    // Latches the newest image into surfaceTexture after the frame is drawn.
                    this.surfaceTexture.updateTexImage();
                }
            }

        }
    }

    /**
     * Runs every queued task in order while holding the list's lock, so queueTask calls from other
     * threads block until the batch is done. A task that queues another on this same thread sees
     * it run in the same batch, because the lock is reentrant and the loop runs until the list is
     * empty.
     */
    private void runPendingTasks(Queue<Runnable> pendingTasks) {
        synchronized(pendingTasks) {
            while(!pendingTasks.isEmpty()) {
                pendingTasks.poll().run();
            }
        }
    }

    /**
     * Surface release is deferred to the GL thread. Dropping faceTracker makes the next
     * onSurfaceChanged create a fresh one, and tracking is skipped until then.
     */
    public void reset() {
        this.queueTask(new ReleaseSurfaceTask(this));
        if (this.frameListener != null) {
            this.frameListener.onFrameProcessed();
        }

        if (this.faceTracker != null) {
            this.faceTracker = null;
        }

    }

    /**
     * Runs on the camera callback thread. At most two frames wait for the GL thread. Any other
     * frame, including every frame while stopped, is handed back with addCallbackBuffer when
     * camera is non-null, so the camera can reuse the buffer. The listener is told about every
     * frame, whether it was kept or not.
     */
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.running && this.previewQueue != null && this.previewQueue.size() < 2) {
            this.previewQueue.offer(data);
        } else if (camera != null) {
            camera.addCallbackBuffer(data);
        }

        if (this.frameListener != null) {
            this.frameListener.onFrameProcessed();
        }

    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Takes one queued NV21 frame, converts it to RGBA and uploads it into textureId. Returns true
     * whenever the renderer is running with a camera and a preview queue, even if no frame was
     * waiting, and false otherwise; onDrawFrame draws only on true.
     */
    private boolean processPreviewFrame() {
        boolean ret = false;

        if (this.running && this.camera != null && this.previewQueue != null) {
            byte[] data = this.previewQueue.poll();
            if (data != null) {
                if (!GLCameraInput.isSupportBeauty) {
                    // Without beauty support, the raw NV21 buffer itself goes to the worker when
                    // it has room. ret stays false in that case, so the buffer is not returned to
                    // the camera here.
                    if (this.processingQueue != null && this.processingQueue.size() < 2 && this.executor != null && !this.executor.isShutdown()) {
                        this.processingQueue.offer(data);
                        this.executor.execute(new PreviewCallbackTask(this));
                    } else {
                        ret = true;
                    }

                    // rgbaBuffer and previewSize must already be set, or these dereferences throw.
                    Publish.NV21TurnAbgr(data, this.rgbaBuffer.array(), this.previewSize.width, this.previewSize.height);
                    this.textureId = YuvConverter.convert(this.rgbaBuffer, this.previewSize, this.textureId);
                    // A new preview width refreshes the stored size and recomputes the crop
                    // through updateTransform.
                    if (this.textureWidth != this.previewSize.width) {
                        this.textureWidth = this.previewSize.width;
                        this.textureHeight = this.previewSize.height;
                        this.updateTransform();
                    }

                    if (this.camera != null && ret) {
                        this.camera.addCallbackBuffer(data);
                    }
                } else {
                    // With beauty support the frame is only uploaded here; the codec copy comes
                    // later from the offscreen readback, so the buffer can go back to the camera
                    // at once.
                    Publish.NV21TurnAbgr(data, this.rgbaBuffer.array(), this.previewSize.width, this.previewSize.height);
                    this.textureId = YuvConverter.convert(this.rgbaBuffer, this.previewSize, this.textureId);
                    if (this.textureWidth != this.previewSize.width) {
                        this.textureWidth = this.previewSize.width;
                        this.textureHeight = this.previewSize.height;
                        this.updateTransform();
                    }

                    if (this.camera != null) {
                        this.camera.addCallbackBuffer(data);
                    }
                }
            }

            ret = true;
        }

        return ret;
    }

    /**
     * Creates or empties the three bounded queues and the single worker, stores the camera and
     * defers the preview start to the GL thread. A null camera is ignored and leaves the previous
     * state intact. prepareBuffers has to follow this call, since this empties the pool and
     * prepareBuffers only fills an existing one.
     */
    public void attachCamera(Camera camera) {
        if (camera != null) {
            if (this.previewQueue == null) {
                this.previewQueue = new LinkedBlockingQueue(3);
            } else {
                this.previewQueue.clear();
            }

            if (this.processingQueue == null) {
                this.processingQueue = new LinkedBlockingQueue(3);
            } else {
                this.processingQueue.clear();
            }

            if (this.bufferPool == null) {
                this.bufferPool = new LinkedBlockingQueue(3);
            } else {
                this.bufferPool.clear();
            }

            if (this.executor == null) {
                this.executor = Executors.newSingleThreadExecutor();
            }

            this.camera = camera;
            this.queueTask(new PreviewStartTask(this));
        }

    }

    /**
     * The switch runs as a task at the start of a later onDrawFrame, so a pipeline is never
     * replaced in the middle of a frame.
     */
    public void setPipeline(RenderPipeline pipeline) {
        this.queueTask(new ProgramSwitchTask(this, pipeline));
        if (this.frameListener != null) {
            this.frameListener.onFrameProcessed();
        }

    }

    /**
     * Texture deletion is queued so it runs on the GL thread, where the context is current.
     */
    public void clearEffects() {
        this.queueTask(new DeleteTextureTask(this));
    }

    /**
     * Fits the preview texture to the view. The view sides are swapped for 90 and 270 degree
     * rotation, and the texture is scaled until it covers the view. The texture coordinates are
     * then trimmed for CENTER_CROP, or the quad is shrunk for any other scale type.
     */
    private void updateTransform() {
        float widthRatio = (float)this.viewWidth;
        float heightRatio = (float)this.viewHeight;
        if (this.rotation == Rotation.ROTATION_270 || this.rotation == Rotation.ROTATION_90) {
            widthRatio = (float)this.viewHeight;
            heightRatio = (float)this.viewWidth;
        }

        // Example: a 1080x1920 view with ROTATION_90 gives widthRatio 1920 and heightRatio 1080.
        // For a 640x480 preview, videoRatio = max(3, 2.25) = 3, the scaled size is 1920x1440, and
        // the ratios become 1.0 and about 1.333.
        float videoRatio = Math.max(widthRatio / (float)this.textureWidth, heightRatio / (float)this.textureHeight);
        int scaledWidth = Math.round((float)this.textureWidth * videoRatio);
        int scaledHeight = Math.round((float)this.textureHeight * videoRatio);
        widthRatio = (float)scaledWidth / widthRatio;
        heightRatio = (float)scaledHeight / heightRatio;
        float[] vertex = VERTEX_COORDS;
        float[] texture = TextureCoords.getCoords(this.rotation, this.mirrorX, this.mirrorY);
        float[] textureReverse = TextureCoords.getCoords(this.rotation, !this.mirrorX, this.mirrorX);
        if (this.scaleType == ScaleType.CENTER_CROP) {
            // Continuing the example, distHorizontal is 0 and distVertical is (1 - 0.75) / 2 =
            // 0.125, so 12.5% is trimmed from each vertical edge. Even indices are x and take
            // distHorizontal; odd indices are y and take distVertical.
            float distHorizontal = (1.0F - 1.0F / widthRatio) / 2.0F;
            float distVertical = (1.0F - 1.0F / heightRatio) / 2.0F;
            texture = new float[]{this.flipCoord(texture[0], distHorizontal), this.flipCoord(texture[1], distVertical), this.flipCoord(texture[2], distHorizontal), this.flipCoord(texture[3], distVertical), this.flipCoord(texture[4], distHorizontal), this.flipCoord(texture[5], distVertical), this.flipCoord(texture[6], distHorizontal), this.flipCoord(texture[7], distVertical)};
            textureReverse = new float[]{this.flipCoord(textureReverse[0], distHorizontal), this.flipCoord(textureReverse[1], distVertical), this.flipCoord(textureReverse[2], distHorizontal), this.flipCoord(textureReverse[3], distVertical), this.flipCoord(textureReverse[4], distHorizontal), this.flipCoord(textureReverse[5], distVertical), this.flipCoord(textureReverse[6], distHorizontal), this.flipCoord(textureReverse[7], distVertical)};
        } else {
            // Other scale types keep the full texture and divide the quad's x by heightRatio and
            // its y by widthRatio, which leaves borders.
            float[] vertex_fitXY = {VERTEX_COORDS[0] / heightRatio, VERTEX_COORDS[1] / widthRatio, VERTEX_COORDS[2] / heightRatio, VERTEX_COORDS[3] / widthRatio, VERTEX_COORDS[4] / heightRatio, VERTEX_COORDS[5] / widthRatio, VERTEX_COORDS[6] / heightRatio, VERTEX_COORDS[7] / widthRatio};
            vertex = vertex_fitXY;
        }

        this.vertexBuffer.clear();
        this.vertexBuffer.put(vertex).position(0);
        this.texBuffer.clear();
        this.texBuffer.put(texture).position(0);
        this.texBufferFlipped.clear();
        this.texBufferFlipped.put(textureReverse).position(0);
    }

    /**
     * Treats any nonzero coordinate as 1: a 0 moves in to distance and anything else moves to 1 -
     * distance. With distance 0.125, 0 becomes 0.125 and 1 becomes 0.875, so the input coordinates
     * must be only 0 or 1.
     */
    private float flipCoord(float coord, float distance) {
        return coord != 0.0F ? 1.0F - distance : distance;
    }

    /**
     * Rebuilds the buffers at once; the GL thread reads them on its next draw.
     */
    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
        this.updateTransform();
    }

    /**
     * The mirror flags must be stored before setRotation, because it rebuilds the coordinates from
     * them.
     */
    public void setRotationMirror(Rotation rotation, boolean mirrorX, boolean mirrorY) {
        this.mirrorX = mirrorX;
        this.mirrorY = mirrorY;
        this.setRotation(rotation);
    }

    /**
     * Uses the same lock as runPendingTasks; tasks run in the order they were added.
     */
    public void queueTask(Runnable task) {
        synchronized(this.pendingTasks) {
            this.pendingTasks.add(task);
        }
    }

    public void setInputCallback(InputCallBack callback) {
        this.inputCallback = callback;
    }

    /**
     * Draws stickers for faces[0] into the current target at width x height; this is the on-screen
     * pass. Landmark coordinates from codec space are scaled by width/codecWidth and
     * height/codecHeight, and y is mirrored as height - y to match the bottom-left origin of
     * mvpMatrix. Each call creates one GL texture per sticker, uploads the current animation
     * frame, draws it, and deletes all the textures at the end.
     */
    void renderEffectsFlipped(FaceInfo[] faces, int width, int height, float[] mvpMatrix) {
        if (faces == null || faces.length == 0) return;

        if (flipMatrix == null) {
            flipMatrix = new Matrix();
            flipMatrix.postScale(-1, 1);
        }

        float widthRatio = (float)width / (float)codecWidth;
        float heightRatio = (float)height / (float)codecHeight;

        PointF[] pointFs = faces[0].getPoints();

        GLES20.glEnable(GLES20.GL_BLEND);
        // Blending with ONE and ONE_MINUS_SRC_ALPHA expects premultiplied-alpha colors.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        int textureNum = effectManager.getTextureNum();
        int[] texture_result = new int[textureNum];
        GLES20.glGenTextures(textureNum, texture_result, 0);
        int frameMax = 0;
        // The longest sticker sets the animation length. For example, stickers of 10 and 24 frames
        // give 24, so frameCounter cycles through 0..23.
        frameMax = effectManager.getTextureFrameCount(0);
        for (int i = 0; i < textureNum; i++)
            frameMax = Math.max(frameMax, effectManager.getTextureFrameCount(i));

        // Distance in codec pixels between landmarks 74 and 77, used as the size reference for
        // face-scaled stickers.
        float faceScale = (float)Math.sqrt((pointFs[74].x - pointFs[77].x) * (pointFs[74].x - pointFs[77].x) +
                (pointFs[74].y - pointFs[77].y) * (pointFs[74].y - pointFs[77].y));
        // Angle in degrees of the line through landmarks 32 and 0, taken from atan so it lies
        // within -90..90, and negated here; a slope of 1 gives -45.
        float jiaodu = (float) - (180 * Math.atan((pointFs[0].y - pointFs[32].y)/(pointFs[0].x - pointFs[32].x)) / Math.PI);
        float displayX = 0;
        float displayY = 0;

        for (int j = 0; j < textureNum; j++)
        {
            int middleType = effectManager.getTextureMidType(j);
            float rightX = effectManager.getTextureX(j);
            float rightY = effectManager.getTextureY(j);
            float textureW = effectManager.getTextureW(j);
            float textureH = effectManager.getTextureH(j);
            // Anchor 0 is the midpoint of landmarks 74 and 77, 1 is landmark 46 and 3 is landmark
            // 87. Anchor 2 comes from the configured midpoint, independent of the face. Any other
            // type returns and skips the rest of the stickers for this frame.
            switch (middleType)
            {
                case 0:
                    displayX = (pointFs[74].x + pointFs[77].x)*1.0f/2*widthRatio;
                    displayY = height - (pointFs[74].y + pointFs[77].y)*1.0f/2*heightRatio;
                    break;
                case 1:
                    displayX = pointFs[46].x * widthRatio;
                    displayY = height - pointFs[46].y * heightRatio;
                    break;
                case 2:
                    displayX = (width - effectManager.getTextureMidX(j))*1.0f/2;
                    displayY = (height - effectManager.getTextureMidY(j))*1.0f/2;
                    break;
                case 3:
                    displayX = pointFs[87].x * widthRatio;
                    displayY = height - pointFs[87].y * heightRatio;
                    break;
                default:
                    return;
            }
            float ration;
            // Scale type 1 uses the configured ratio as it is; otherwise faceScale is divided by
            // it, so faceScale 100 and ratio 50 give 2.
            if (effectManager.getTextureScaleType(j) == 1)
                ration = effectManager.getTextureScaleRation(j);
            else
                ration = faceScale/effectManager.getTextureScaleRation(j);
            // Type 2 stickers skip the face offset; the others move from the anchor by the sticker
            // offset rotated by jiaodu.
            if (middleType != 2)
            {
                // Zero rightY and h1 are replaced by a tiny value so the sign tests and the atan
                // below never see exact zeros from them.
                if (rightY == 0)
                    rightY = 0.0000001f;
                // h1 and h2 are the negated offset from the anchor to the sticker center in
                // sticker units: rightX plus half the width, and rightY plus half the height.
                float h1 = - (rightX + textureW/2);
                float h2 = - (rightY + textureH/2);
                if (h1 == 0) h1 = 0.0000001f;
                float oldLength = (float)Math.sqrt(h1 * h1 + h2 * h2);
                float cosxValue = (float)Math.cos(Math.abs(jiaodu) *Math.PI/180);
                float sinxValue = (float)Math.sin(Math.abs(jiaodu) *Math.PI/180);
                float yValue = Math.abs(cosxValue * oldLength);
                float xValue = Math.abs(oldLength * sinxValue);
                float xxValue = (float)Math.abs(Math.cos(Math.abs(jiaodu)*Math.PI/180))*Math.abs(h1);
                float yyValue = (float)Math.abs(Math.sin(Math.abs(jiaodu)*Math.PI/180))*Math.abs(h1);
                // Angle of (h1, h2) from the vertical axis in degrees. The branches compare it
                // with the head angle and pick a formula by quadrant.
                float thex = (float)Math.atan(Math.abs(h1)/Math.abs(h2)) * 180/(float)Math.PI;

                // Worked case: rightX 10, width 40, rightY 20 and height 40 give h1 = -30, h2 =
                // -40, oldLength 50 and thex about 36.87. At jiaodu 0, xValue is 0, yValue 50,
                // xxValue 30 and yyValue 0. The h1<0, h2<0 branch below thex then moves displayX
                // by -30 and displayY by -50 when ration and both ratios are 1.
                if (jiaodu >= 0)
                {
                    if (Math.abs(jiaodu) >= thex)
                    {
                        if (h2 >= 0 && h1 >= 0)
                        {
                            displayX += (xxValue - xValue) * ration * widthRatio;
                            displayY += (yValue + yyValue)* ration * heightRatio;
                        }
                        else if (h2 >= 0 && h1 < 0)
                        {
                            displayX -= (xValue + xxValue) * ration * widthRatio;
                            displayY += (yValue - yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 >= 0)
                        {
                            displayX += (xValue + xxValue) * ration * widthRatio;
                            displayY += (yyValue - yValue)* ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 < 0)
                        {
                            displayX += (xValue - xxValue) * ration * widthRatio;
                            displayY -= (yValue + yyValue) * ration * heightRatio;
                        }
                    }
                    else
                    {
                        if (h2 >= 0 && h1 >= 0)
                        {
                            displayX += (xxValue - xValue) * ration * widthRatio;
                            displayY += (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 >= 0 && h1 < 0)
                        {
                            displayX -= (xxValue + xValue) * ration * widthRatio;
                            displayY += (yValue - yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 >= 0)
                        {
                            displayX += (xValue + xxValue) * ration * widthRatio;
                            displayY -= (yValue - yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 < 0)
                        {
                            displayX -= (xxValue - xValue) * ration * widthRatio;
                            displayY -= (yValue + yyValue) * ration * heightRatio;
                        }
                    }
                }
                else
                {
                    if (Math.abs(jiaodu) >= thex)
                    {
                        if (h2 >= 0 && h1 >= 0)
                        {
                            displayX += (xValue + xxValue) * ration * widthRatio;
                            displayY += (yValue - yyValue) *ration * heightRatio;
                        }
                        else if (h2 >= 0 && h1 < 0)
                        {
                            displayX += (xValue - xxValue) *ration * widthRatio;
                            displayY += (yValue + yyValue) *ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 >= 0)
                        {
                            displayX -= (xValue -  xxValue) * ration * widthRatio;
                            displayY -= (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 < 0)
                        {
                            displayX -= (xValue + xxValue) * ration * widthRatio;
                            displayY -= (yValue - yyValue) * ration * heightRatio;
                        }
                    }
                    else
                    {
                        if (h2 >= 0 && h1 >= 0)
                        {
                            displayX += (xValue + xxValue) * ration * widthRatio;
                            displayY += (yValue - yyValue) * ration * heightRatio;
                        }
                        else if (h2 >= 0 && h1 < 0)
                        {
                            displayX -= (xxValue - xValue) * ration * widthRatio;
                            displayY += (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 >= 0)
                        {
                            displayX -= (xValue - xxValue) * ration * widthRatio;
                            displayY -= (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 < 0)
                        {
                            displayX -= (xValue + xxValue) * ration * widthRatio;
                            displayY -= (yValue - yyValue) * ration * heightRatio;
                        }
                    }
                }
            }

            float rotation;
            // Radius type 1 uses a fixed configured angle; otherwise the sticker turns with
            // jiaodu.
            if (effectManager.getTextureRadiusType(j) == 1)
                rotation = effectManager.getTextureRadius(j);
            else
                rotation = jiaodu;

            /*************************************************************
             * draw texture
             *************************************************************/
            if (EffectRenderer.frameCounter >= frameMax) EffectRenderer.frameCounter = 0.0f;
            int frameTh;
            // Stickers with fewer frames than frameMax hold their last frame; with 10 frames,
            // counter values 10..23 all show frame 9.
            frameTh = (int)(EffectRenderer.frameCounter >= effectManager.getTextureFrameCount(j) ?
                    effectManager.getTextureFrameCount(j) - 1 : EffectRenderer.frameCounter);

            Bitmap newb = null;

            // With mirrorX, the bitmap is mirrored through flipMatrix, and below, x is mirrored
            // and the rotation negated, so the sticker matches the mirrored preview.
            if (this.mirrorX) newb = effectManager.getBitmapFromAssets(j, frameTh, flipMatrix);
            else newb = effectManager.getBitmapFromAssets(j, frameTh);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_result[j]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // texImage2D copies the bitmap into the bound texture, which lets the bitmap be
            // recycled after drawing. A null bitmap leaves the texture empty.
            if(newb != null){
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, newb, 0);
            }

            // Both sides use heightRatio, so the sticker keeps its own aspect ratio even when the
            // view and codec aspect ratios differ.
            sprite.setScale(textureW*heightRatio*ration, textureH*ration*heightRatio);

            if (mirrorX)
            {
                sprite.setPosition(width - displayX, displayY);
                sprite.setTexture(texture_result[j]);
                sprite.setRotation(-rotation);
            }
            else
            {
                sprite.setPosition(displayX, displayY);
                sprite.setTexture(texture_result[j]);
                sprite.setRotation(rotation);
            }
            // Reads and discards any pending GL error, so it is not reported against the sprite
            // draw.
            GLES20.glGetError();
            sprite.draw(program, mvpMatrix);
            if (newb != null) {
                newb.recycle();
            }
        }
        // Advanced once per call. renderEffects advances it too, so a frame that runs both passes
        // steps the animation twice.
        EffectRenderer.frameCounter++;
        // Deletes the textures created above, so none outlives the call; the next call creates
        // them again.
        GLES20.glDeleteTextures(textureNum, texture_result, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
    /**
     * Offscreen counterpart that burns stickers into the codec-sized frame. Landmark y is used
     * unmirrored and the angle keeps its atan sign. The branch split is jiaodu <= 0 with the y
     * offsets reversed, and drawing uses flippedSprite turned an extra 180 degrees, with no
     * mirrorX handling.
     */
    void renderEffects(FaceInfo[] faces, int width, int height, float[] mvpMatrix) {
        if (faces == null || faces.length == 0) return;

        // The scale factors come from viewWidth and viewHeight. The width argument affects only
        // the type-2 x position, and the height argument is not read.
        float widthRatio = (float)this.viewWidth / (float)codecWidth;
        float heightRatio = (float) this.viewHeight / (float)codecHeight;

        PointF[] pointFs = faces[0].getPoints();

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        int textureNum = effectManager.getTextureNum();
        int[] texture_result = new int[textureNum];
        GLES20.glGenTextures(textureNum, texture_result, 0);
        int frameMax = 0;
        frameMax = effectManager.getTextureFrameCount(0);
        for (int i = 0; i < textureNum; i++)
            frameMax = Math.max(frameMax, effectManager.getTextureFrameCount(i));

        // Same reference distance as the on-screen pass: landmarks 74 and 77.
        float faceScale = (float)Math.sqrt((pointFs[74].x - pointFs[77].x) * (pointFs[74].x - pointFs[77].x) + (pointFs[74].y - pointFs[77].y) * (pointFs[74].y - pointFs[77].y));
        // Unlike the on-screen pass, the angle keeps the sign from atan.
        float jiaodu = (float)(180 * Math.atan((pointFs[0].y - pointFs[32].y)/(pointFs[0].x - pointFs[32].x)) / Math.PI);
        float displayX;
        float displayY;

        for (int j = 0; j < textureNum; j++)
        {

            int middleType = effectManager.getTextureMidType(j);
            float rightX = effectManager.getTextureX(j);
            float rightY = effectManager.getTextureY(j);
            float textureW = effectManager.getTextureW(j);
            float textureH = effectManager.getTextureH(j);
            // Same anchors, but y keeps the landmark direction and type 2 uses half the configured
            // y only.
            switch (middleType)
            {
                case 0:
                    displayX = (pointFs[74].x + pointFs[77].x) * 1.0f / 2 * widthRatio;
                    displayY = (pointFs[74].y + pointFs[77].y) * 1.0f / 2 * heightRatio;
                    break;
                case 1:
                    displayX = pointFs[46].x * widthRatio;
                    displayY = pointFs[46].y * heightRatio;
                    break;
                case 2:
                    displayX = (width - effectManager.getTextureMidX(j)) * 1.0f / 2;
                    displayY = effectManager.getTextureMidY(j) * 1.0f / 2;
                    break;
                case 3:
                    displayX = pointFs[87].x * widthRatio;
                    displayY = pointFs[87].y * heightRatio;
                    break;
                default:
                    return;
            }
            float ration;
            if (effectManager.getTextureScaleType(j) == 1)
                ration = effectManager.getTextureScaleRation(j);
            else
                ration = faceScale / effectManager.getTextureScaleRation(j);
            if (middleType != 2)
            {
                if (rightY == 0)
                    rightY = 0.0000001f;
                float h1 = - (rightX + textureW / 2);
                float h2 = - (rightY + textureH / 2);
                if (h1 == 0)
                    h1 = 0.0000001f;
                float oldLength = (float)Math.sqrt(h1 * h1 + h2 * h2);
                float cosxValue = (float)Math.cos(Math.abs(jiaodu) * Math.PI / 180);
                float sinxValue = (float)Math.sin(Math.abs(jiaodu) * Math.PI / 180);
                float yValue = Math.abs(cosxValue * oldLength);
                float xValue = Math.abs(oldLength * sinxValue);
                float xxValue = (float)Math.abs(Math.cos(Math.abs(jiaodu) * Math.PI / 180)) * Math.abs(h1);
                float yyValue = (float)Math.abs(Math.sin(Math.abs(jiaodu) * Math.PI / 180)) * Math.abs(h1);
                float thex = (float)Math.atan(Math.abs(h1) / Math.abs(h2)) * 180 / (float)Math.PI;
                // For the worked case h1 = -30, h2 = -40 at jiaodu 0, this takes the jiaodu <= 0
                // branch below thex. With unit ratios and ration, the h1<0, h2<0 case moves
                // displayX by -30 and displayY by +50.
                if (jiaodu <= 0)
                {
                    if (Math.abs(jiaodu) >= thex)
                    {
                        if (h2 >= 0 && h1 >= 0)
                        {
                            displayX += (xxValue - xValue) * ration * widthRatio;
                            displayY -= (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 >= 0 && h1 < 0)
                        {
                            displayX -= (xValue + xxValue) * ration * widthRatio;
                            displayY -= (yValue - yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 >= 0)
                        {
                            displayX += (xValue + xxValue) * ration * widthRatio;
                            displayY -= (yyValue - yValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 < 0)
                        {
                            displayX += (xValue - xxValue) * ration * widthRatio;
                            displayY += (yValue + yyValue) * ration * heightRatio;
                        }
                    }
                    else
                    {
                        if (h2 >= 0 && h1 >= 0)
                        {
                            displayX += (xxValue - xValue) * ration * widthRatio;
                            displayY -= (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 >= 0 && h1 < 0)
                        {
                            displayX -= (xxValue + xValue) * ration * widthRatio;
                            displayY -= (yValue - yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 >= 0)
                        {
                            displayX += (xValue + xxValue) * ration * widthRatio;
                            displayY += (yValue - yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 < 0)
                        {
                            displayX -= (xxValue - xValue) * ration * widthRatio;
                            displayY += (yValue + yyValue) * ration * heightRatio;
                        }
                    }
                }
                else
                {
                    if (Math.abs(jiaodu) >= thex)
                    {
                        if (h2 >= 0 && h1 >= 0)
                        {
                            displayX += (xValue + xxValue) * ration * widthRatio;
                            displayY -= (yValue - yyValue) * ration * heightRatio;
                        }
                        else if (h2 >= 0 && h1 < 0)
                        {
                            displayX += (xValue - xxValue) * ration * widthRatio;
                            displayY -= (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 >= 0)
                        {
                            displayX -= (xValue - xxValue) * ration * widthRatio;
                            displayY += (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 < 0)
                        {
                            displayX -= (xValue + xxValue) * ration * widthRatio;
                            displayY += (yValue - yyValue) * ration * heightRatio;
                        }
                    }
                    else
                    {
                        if (h2 >= 0 && h1 >= 0)
                        {
                            displayX += (xValue + xxValue) * ration * widthRatio;
                            displayY -= (yValue - yyValue) * ration * heightRatio;
                        }
                        else if (h2 >= 0 && h1 < 0)
                        {
                            displayX -= (xxValue - xValue) * ration * widthRatio;
                            displayY -= (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 >= 0)
                        {
                            displayX -= (xValue - xxValue) * ration * widthRatio;
                            displayY += (yValue + yyValue) * ration * heightRatio;
                        }
                        else if (h2 < 0 && h1 < 0)
                        {
                            displayX -= (xValue + xxValue) * ration * widthRatio;
                            displayY += (yValue - yyValue) * ration * heightRatio;
                        }
                    }
                }

            }

            float rotation;
            if (effectManager.getTextureRadiusType(j) == 1)
                rotation = effectManager.getTextureRadius(j);
            else
                rotation = jiaodu;

            /*************************************************************
             * draw texture
             *************************************************************/
            if (EffectRenderer.frameCounter >= frameMax) EffectRenderer.frameCounter = 0.0f;
            int frameTh = (int)(EffectRenderer.frameCounter >= effectManager.getTextureFrameCount(j) ? effectManager.getTextureFrameCount(j) - 1 : EffectRenderer.frameCounter);
            // This pass always loads the unmirrored bitmap.
            Bitmap newb = effectManager.getBitmapFromAssets(j, frameTh);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_result[j]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            if (newb != null)
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, newb, 0);

            // Both sides use heightRatio, as in the on-screen pass.
            flippedSprite.setScale(textureW * ration * heightRatio, textureH * ration * heightRatio);

            flippedSprite.setPosition(displayX, displayY);
            flippedSprite.setTexture(texture_result[j]);
            // The extra 180 degrees is applied on top of the configured or face angle.
            flippedSprite.setRotation(rotation + 180);

            GLES20.glGetError();

            flippedSprite.draw(program, mvpMatrix);
            if (newb != null) {
                newb.recycle();
            }
        }
        // Shares the counter with renderEffectsFlipped, so the animation steps once per pass.
        EffectRenderer.frameCounter++;
        GLES20.glDeleteTextures(textureNum, texture_result, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * The effect state reset is queued and runs on the GL thread before the next draw.
     */
    public void deleteEffectState() {
        this.queueTask(new ResetTask(this));
    }

    /**
     * Parsing is only queued for the GL thread, so the return value is always 0 and says nothing
     * about success. The task receives the application context rather than the given one.
     */
    public int loadEffect(Context context, String path) {
        Context applicationContext = context.getApplicationContext();
        this.queueTask(new ParseConfigTask(this, applicationContext, path));
        return 0;
    }

    /**
     * Called after each preview frame arrives, and after stop, reset and setPipeline have queued
     * their work.
     */
    public interface FrameListener {
        void onFrameProcessed();
    }
}
