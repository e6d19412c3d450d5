/*
 * The four quarter-turn rotations that TextureCoords picks coordinate sets by.
 */
package com.garnobex.gl;

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
