// Stand-in for the GL beauty library's skin-smoothing filter (its shaders are not in the tree): it
// blends each pixel with the average of its neighbours, by a level from 0 to 100.
package com.camera.beauty.gpu.image.filter;

import android.opengl.GLES20;

import com.garnobex.sdk.live.camera.filter.RenderPipeline;

public class SkinSmoothFilter extends RenderPipeline {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying highp vec2 textureCoordinate;\n"
                    + "uniform sampler2D inputImageTexture;\n"
                    + "uniform vec2 texelSize;\n"
                    + "uniform float level;\n"
                    + "void main() {\n"
                    + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
                    + "    vec4 sum = vec4(0.0);\n"
                    + "    for (int x = -1; x <= 1; x++) {\n"
                    + "        for (int y = -1; y <= 1; y++) {\n"
                    + "            sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0);\n"
                    + "        }\n"
                    + "    }\n"
                    + "    gl_FragColor = mix(centre, sum / 9.0, level);\n"
                    + "}\n";

    private float level = 0.5f;
    private int uniformTexelSize;
    private int uniformLevel;

    public SkinSmoothFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /** 0 (off) to 100 (strongest). */
    public void setLevel(float level) {
        this.level = Math.max(0f, Math.min(level, 100f)) / 100f;
    }

    @Override
    public void init() {
        super.init();
        uniformTexelSize = GLES20.glGetUniformLocation(program, "texelSize");
        uniformLevel = GLES20.glGetUniformLocation(program, "level");
    }

    @Override
    protected void onDrawArraysPre() {
        float w = inputWidth > 0 ? inputWidth : 1;
        float h = inputHeight > 0 ? inputHeight : 1;
        GLES20.glUniform2f(uniformTexelSize, 1f / w, 1f / h);
        GLES20.glUniform1f(uniformLevel, level);
    }
}
