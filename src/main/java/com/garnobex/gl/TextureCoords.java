/*
 * Supplies texture coordinates for a four-vertex quad. getCoords picks the fixed set for a
 * rotation, then optionally mirrors the x values, the y values, or both, by swapping 0 and 1.
 */
package com.garnobex.gl;

public class TextureCoords {
    public static final float[] normalCoords = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public static final float[] rotation180Coords = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    public static final float[] rotation270Coords = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    public static final float[] rotation90Coords = new float[]{1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};

    /**
     * With no flip this returns the shared static array, so callers must not modify it; any flip
     * returns a new array. Example: NORMAL with flipHorizontal gives {1,1,0,1,1,0,0,0}.
     */
    public static float[] getCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case ROTATION_90:
                coords = rotation90Coords;
                break;
            case ROTATION_180:
                coords = rotation180Coords;
                break;
            case ROTATION_270:
                coords = rotation270Coords;
                break;
            default:
                coords = normalCoords;
                break;
        }
        if (flipHorizontal) {
            coords = new float[]{flipCoord(coords[0]), coords[1], flipCoord(coords[2]), coords[3], flipCoord(coords[4]), coords[5], flipCoord(coords[6]), coords[7]};
        }
        return flipVertical ? new float[]{coords[0], flipCoord(coords[1]), coords[2], flipCoord(coords[3]), coords[4], flipCoord(coords[5]), coords[6], flipCoord(coords[7])} : coords;
    }

    /**
     * Maps exactly 0 to 1 and every other value to 0, which works because the tables hold only 0
     * and 1.
     */
    private static float flipCoord(float coord) {
        return coord == 0.0f ? 1.0f : 0.0f;
    }
}
