// Stand-in for the face-tracking library's result (native): the landmark points of one face.
package com.face.track;

import android.graphics.PointF;

public class FaceInfo {
    private final PointF[] points;

    public FaceInfo(PointF[] points) {
        this.points = points;
    }

    public PointF[] getPoints() {
        return points;
    }
}
