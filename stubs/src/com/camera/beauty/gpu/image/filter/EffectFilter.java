// Stand-in for the GL beauty library's effect filter: the frame passes as it is; the stickers of an
// effect are drawn over it by the renderer.
package com.camera.beauty.gpu.image.filter;

import com.garnobex.sdk.live.camera.filter.RenderPipeline;

public class EffectFilter extends RenderPipeline {
}
