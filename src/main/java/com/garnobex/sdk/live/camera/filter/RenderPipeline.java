/*
 * Wraps one GL program that draws a textured quad. Init compiles and links the shaders and looks
 * up the attribute and uniform locations. Draw binds the given texture to unit 0 and draws four
 * vertices. Subclasses hook in through the constructor's shader sources and onDrawArraysPre. Sizes
 * are only stored here for subclasses to read, and init must run on the GL thread with a current
 * context before any draw.
 */
package com.garnobex.sdk.live.camera.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * One GL pass over the camera texture: the base pipeline copies it as it is; a filter gives its own
 * fragment shader and sets its uniforms in onDrawArraysPre. drawPreview draws into the view,
 * drawFiltered into the codec-size target that is current.
 */
public class RenderPipeline {
    public static final String NO_FILTER_VERTEX_SHADER =
            "attribute vec4 position;\n"
                    + "attribute vec4 inputTextureCoordinate;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "void main() {\n"
                    + "    gl_Position = position;\n"
                    + "    textureCoordinate = inputTextureCoordinate.xy;\n"
                    + "}\n";
    public static final String NO_FILTER_FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying highp vec2 textureCoordinate;\n"
                    + "uniform sampler2D inputImageTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                    + "}\n";

    /**
     * Sources are kept until init; a subclass shader must declare position, inputTextureCoordinate
     * and inputImageTexture, the names init looks up.
     */
    private final String vertexShader;
    private final String fragmentShader;
    /**
     * GL handles filled by init; a location is -1 when the linked program has no such variable.
     */
    protected int program;
    protected int attribPosition;
    protected int attribTextureCoordinate;
    protected int uniformTexture;
    /**
     * Set by init and cleared by destroy; while it is false, draw does nothing and destroy deletes
     * nothing.
     */
    protected boolean initialized;

    /**
     * Stored by the setters only and never read in this class; BeautyPipeline reads the view and
     * codec sizes to size its offscreen passes.
     */
    protected int inputWidth;
    protected int inputHeight;
    protected int viewWidth;
    protected int viewHeight;
    protected int codecWidth;
    protected int codecHeight;

    public RenderPipeline() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public RenderPipeline(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** On the GL thread: compiles and links the program. */
    public void init() {
        program = GLES20.glCreateProgram();
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // The shaders can be deleted once linked: GL only marks them, and frees them along with
        // the program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        initialized = true;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public int getProgram() {
        return program;
    }

    /** The size frames are encoded at. */
    public void setSize(int width, int height) {
        // Goes through setCodecSize so an override such as BeautyPipeline's also reaches its
        // filters.
        setCodecSize(width, height);
    }

    public void setCodecSize(int width, int height) {
        codecWidth = width;
        codecHeight = height;
    }

    /** The view was resized. */
    public void resize(int width, int height) {
        setViewSize(width, height);
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /** The camera frame's size, as the texture holds it. */
    public void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    /**
     * Does nothing here; a subclass may override it to react to which camera is in use.
     */
    public void setFrontCamera(boolean frontCamera) {
    }

    public void drawPreview(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        draw(textureId, vertexBuffer, textureBuffer);
    }

    public void drawFiltered(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        draw(textureId, vertexBuffer, textureBuffer);
    }

    protected void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (!initialized || textureId == -1) {
            return;
        }
        GLES20.glUseProgram(program);
        vertexBuffer.position(0);
        // Two floats per vertex, tightly packed (stride 0): four vertices take eight floats in
        // each buffer.
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        // The texture goes to unit 0, and the sampler uniform is pointed at unit 0 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uniformTexture, 0);
        // Runs after glUseProgram, so any uniforms a subclass sets land in this program.
        onDrawArraysPre();
        // Four strip vertices form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Sets a filter's own uniforms before the quad is drawn. */
    protected void onDrawArraysPre() {
    }

    public void destroy() {
        // Only deletes a program that init created; calling destroy twice does nothing more.
        if (initialized) {
            GLES20.glDeleteProgram(program);
        }
        initialized = false;
    }
}
