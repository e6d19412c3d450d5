/*
 * Picks a camera preview frame-rate range for a target fps. It keeps the current range if that
 * already covers the target; otherwise it chooses one of the camera's supported ranges and applies
 * it. If applying fails, it puts the original range back.
 */
package com.qihoo.livecloud.recorder.input.camera;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class CameraUtils {
    /**
     * Synchronized on the class, so calls for any camera run one at a time; a null camera is
     * ignored.
     */
    public static synchronized void setCameraFps(Camera camera, int frameRate) {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            int[] range = new int[2];
            // Preview fps ranges are in thousandths of a frame per second, so a target of 15
            // becomes 15000.
            frameRate = frameRate * 1000;
            // 先获取当前的预览帧率范围
            params.getPreviewFpsRange(range);
            Log.e("CameraUtils", "默认" + range[0] + "=" + range[1] + ",目标帧率：" + frameRate);

            try {
                // The current range is kept only if its minimum reaches the target and its maximum
                // exceeds it; for example, with target 15000, [15000, 30000] stays but [15000,
                // 15000] goes on to the search.
                if (range[0] >= frameRate && range[1] > frameRate) {
                    Log.e("CameraUtils", "走默认");
                } else {
                    List<int[]> supportedFps = params.getSupportedPreviewFpsRange();
                    // With one or no supported range there is nothing else to pick, so the camera
                    // keeps its current range.
                    if (supportedFps == null || supportedFps.size() <= 1) {
                        Log.e("CameraUtils", "无可选，走默认" + range[0] + "=" + range[1]);
                        return;
                    }
                    int[] selectRange = new int[2];
                    selectRange[0] = range[0];
                    selectRange[1] = range[1];
                    for (int i = 0; i < supportedFps.size(); i++) {
                        int[] r = supportedFps.get(i);
                        Log.e("CameraUtils", "可选择" + r[0] + "=" + r[1]);
                    }
                    // The first range with both bounds at or above the target wins. Until then, a
                    // range that covers the current one on both bounds replaces the choice if its
                    // minimum is not lower. Example: current [7000, 30000], target 15000,
                    // supported [7000, 30000] then [15000, 15000] ends with [15000, 15000].
                    for (int i = 0; i < supportedFps.size(); i++) {
                        int[] r = supportedFps.get(i);
                        if (r[0] >= frameRate && r[1] >= frameRate) {
                            selectRange[0] = r[0];
                            selectRange[1] = r[1];
                            break;
                        } else if (r[0] >= range[0] && r[1] >= range[1]) {
                            if (r[0] >= selectRange[0]) {
                                selectRange[0] = r[0];
                                selectRange[1] = r[1];
                            }
                        }
                    }
                    params = camera.getParameters();
                    Log.e("CameraUtils", "走自己选择" + selectRange[0] + "=" + selectRange[1]);
                    params.setPreviewFpsRange(selectRange[0], selectRange[1]);
                    camera.setParameters(params);
                }
            } catch (Exception e) {
                // Any failure puts back the range read at the start; a failure during this restore
                // is ignored.
                try {
                    params = camera.getParameters();
                    params.setPreviewFpsRange(range[0], range[1]);
                    camera.setParameters(params);
                } catch (Exception e2) {
                }
            }
        }
    }
}
