// Stand-in for the face-tracking library's result (native): the landmark points of one face.
package com.face.track;

import android.graphics.PointF;

public class FaceInfo {
    private PointF[] points;

    public PointF[] getPoints() {
        return points;
    }
}
