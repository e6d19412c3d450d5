/*
 * Holds the capture and encoder sizes, frame rate, bitrate and mode for a live stream, choosing
 * default sizes in the constructor from SDKCore's glasses-mode flag, and offers a helper that
 * rounds a dimension to a multiple of 32.
 */
package com.bralefen.sdk.live.config;

import com.bralefen.sdk.hjbase.env.SDKCore;

public class VideoResolution {

    public int landscapeWidth;

    public int landscapeHeight;

    public int width;

    public int height;

    public int fps;

    public int bitrate;
    
    public int mode;

    /**
     * Frame rate starts at 15 and bitrate at 600 * 1024 = 614400; width and height default to
     * 640x480 in glasses mode and to 360x640 otherwise.
     */
    public VideoResolution() {
        landscapeWidth = defaultLandscapeWidth();
        landscapeHeight = defaultLandscapeHeight();
        width = defaultWidth();
        height = defaultHeight();
        fps = 15;
        bitrate = 600 * 1024;
        mode=1;
    }

    public int defaultLandscapeWidth(){
    	if (SDKCore.getInstance().isGlassesMode) {
            return 1280;
        }
        return 1280;
    }
    
    public int defaultLandscapeHeight(){
    	if (SDKCore.getInstance().isGlassesMode) {
            return 720;
        }
        return 720;
    }
    
    public int defaultWidth(){
    	if (SDKCore.getInstance().isGlassesMode) {
            return 640;
        }
        return 360;
    }
    
    public int defaultHeight(){
    	if (SDKCore.getInstance().isGlassesMode) {
            return 480;
        }
        return 640;
    }
    
    /**
     * Rounds to the nearest multiple of 32, and a remainder of exactly 16 rounds down: 360
     * (remainder 8) becomes 352, 368 (remainder 16) becomes 352, and 370 (remainder 18) becomes
     * 384.
     */
    synchronized public static int alignTo32(int width) {
        int remainder = width % 32;
        if (remainder > 16) {
            return width + 32 - remainder;
        } else {
            return width - remainder;
        }
    }
}
