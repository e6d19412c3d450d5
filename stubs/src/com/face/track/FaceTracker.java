// Stand-in for the face-tracking library (native, no .so here): it finds no face in any frame, so
// no sticker is drawn.
package com.face.track;

public class FaceTracker {
    public void setMaxFaces(int maxFaces) {
    }

    /** Faces in a YUV frame (format, width, height, stride, rotation): none. */
    public FaceInfo[] track(byte[] yuv, int format, int width, int height, int stride, int rotation) {
        return new FaceInfo[0];
    }
}
