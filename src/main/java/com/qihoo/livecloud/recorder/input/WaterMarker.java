/*
 * Blends a translucent bitmap into raw NV21 camera frames in place. setMediaSetting records the
 * frame rotation and size. enableWaterMark then turns the bitmap to match that rotation, maps its
 * position into unrotated frame coordinates and converts it once into NV21 bytes plus a per-pixel
 * alpha plane. addWaterMark, called per frame, alpha-blends those planes into the frame. All state
 * is static, so every instance shares one watermark, and setMediaSetting must run before
 * enableWaterMark for the rotation and bounds to apply.
 */
package com.qihoo.livecloud.recorder.input;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.qihoo.livecloud.recorder.setting.MediaSettings;

public class WaterMarker {
    private static final String TAG = "WaterMark";

    /**
     * Watermark as NV21 (w*h luma bytes, then w*h/2 interleaved VU bytes) and its alpha, one byte
     * per pixel; each successful enableWaterMark replaces both.
     */
    static byte[] _nv21Array;
    static byte[] _alphaArray;
    /**
     * Position and size of the watermark in the unrotated source frame, as computed by
     * enableWaterMark.
     */
    static int _x = 0;
    static int _y = 0;
    static int _w = 0;
    static int _h = 0;
    static float _alpha = 0;
    /**
     * Read by addWaterMark on every frame; volatile so that a change made by the thread calling
     * enableWaterMark is seen there.
     */
    static volatile boolean _doWatermark = false;
    /**
     * Used until setMediaSetting runs: frame rotation and a 1280x720 source size.
     */
    static int _rotate = 90;
    static int _bgw = 1280;
    static int _bgh = 720;

    public void setMediaSetting(MediaSettings setting) {
        _rotate = setting.getRotate();
        _bgw = setting.getSourceWidth();
        _bgh = setting.getSourceHeight();
    }

    public void enableWaterMark(boolean enable, Bitmap bitmap, int x, int y, float alpha) {
        // Cleared first so frames stop blending while the position and arrays are replaced; every
        // early return below leaves blending off.
        _doWatermark = false;
        Matrix matrix;

        if (!enable) {
            _doWatermark = false;
            return;
        }

        if (!bitmap.hasAlpha()) {
            _doWatermark = false;
            return;
        }

        // Odd sizes are refused because NV21 stores one VU pair per 2x2 luma block, so the chroma
        // blend needs an even width and height.
        if (bitmap.getWidth() % 2 != 0 || bitmap.getHeight() % 2 != 0) {
            _doWatermark = false;
            return;
        }

        // Only the four right angles are accepted; the bitmap is turned by 360 minus the frame
        // rotation before its position is mapped.
        switch (_rotate) {
            case 0:
                //rect
                _w = bitmap.getWidth();
                _h = bitmap.getHeight();
                _x = x;
                _y = y;
                // Bounds use >=, so a watermark that touches the right or bottom edge is refused
                // as well.
                if ((_x + _w) >= _bgw || (_y + _h) >= _bgh || _x < 0 || _y < 0) {
                    _doWatermark = false;
                    return;
                }
                break;
            case 90:
                matrix = new Matrix();
                matrix.setRotate(270, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                // If allocation fails, the watermark stays off, since the flag was already cleared
                // above.
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError err) {
                    return;
                }

                _w = bitmap.getWidth();
                _h = bitmap.getHeight();
                _x = y;
                // Example on a 1280x720 frame: a 100x50 bitmap at x=20, y=30 becomes 50x100, so _x
                // = 30 and _y = 720 - 20 - 100 = 600, which passes the check (80 < 1280, 700 <
                // 720).
                _y = _bgh - x - _h;
                // _x and _y are coordinates in the unrotated buffer, so _x is checked against _bgw
                // and _y against _bgh.
                if ((_x + _w) >= _bgw || (_y + _h) >= _bgh || _x < 0 || _y < 0) {
                    _doWatermark = false;
                    return;
                }
                break;
            case 180:
                matrix = new Matrix();
                matrix.setRotate(180, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError err) {
                    return;
                }

                _w = bitmap.getWidth();
                _h = bitmap.getHeight();
                // Mirrors the position on both axes; for example, a 100x50 bitmap at x=20, y=30 on
                // a 1280x720 frame lands at _x = 1160, _y = 640.
                _x = _bgw - x - _w;
                _y = _bgh - y - _h;
                if ((_x + _w) >= _bgw || (_y + _h) >= _bgh || _x < 0 || _y < 0) {
                    _doWatermark = false;
                    return;
                }
                break;
            case 270:
                matrix = new Matrix();
                matrix.setRotate(90, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError err) {
                    return;
                }

                _w = bitmap.getWidth();
                _h = bitmap.getHeight();
                // Here the rotated bitmap's left edge is y counted back from the frame's right
                // side, and its top is x.
                _x = _bgw - y - _w;
                _y = x;
                if ((_x + _w) >= _bgw || (_y + _h) >= _bgh || _x < 0 || _y < 0) {
                    _doWatermark = false;
                    return;
                }
                break;
            default:
                _doWatermark = false;
                return;
        }

        // Enabled only after the arrays are built, so addWaterMark on another thread does not
        // see the previous arrays with the new size.
        _alpha = alpha;

        getNV21fromBitmap(_w, _h, bitmap);
        _doWatermark = true;
    }

    public static void addWaterMark(byte[] data, int width, int height) {
        if (!_doWatermark) {
            return;
        }

        // Copies the shared state into locals so one frame uses a single position and array pair
        // even if enableWaterMark runs meanwhile; the length checks skip frames where the size and
        // arrays disagree.
        final int x = _x;
        final int y = _y;
        final int w = _w;
        final int h = _h;
        final byte[] nv21 = _nv21Array;
        final byte[] alpha = _alphaArray;
        if (nv21 == null || alpha == null || alpha.length != w * h || nv21.length != w * h * 3 / 2) {
            return;
        }
        // Precondition: data is an NV21 frame of width*height luma bytes followed by
        // width*height/2 VU bytes, and the rectangle lies inside it; no index is checked here.
        final int yOffset = y * width + x;

        int index = -1;
        int sum = 0;

        // Chroma starts after width*height luma bytes, each chroma row is width bytes and covers
        // two luma rows, and (x/2)*2 rounds x down to an even byte so the offset lands on a V
        // byte.
        int uvOffset = (height * width) + (y / 2) * width + (x / 2) * 2;

        // pasted y;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                index++;//y_pixel
                // Blends luma around the black level 16: with watermark Y 235, alpha 255 and frame
                // Y 16, ((219*255)>>8) + 0 + 16 gives 234, so alpha 255 shows the watermark and
                // alpha 0 keeps the frame.
                sum = (((((nv21[index] & 0xff) - 16) * (alpha[index] & 0xff)) >> 8) +
                        ((((data[j * width + i + yOffset] & 0xff) - 16) * (255 - (alpha[index] & 0xff))) >> 8) + 16);
                if (sum < 0) {
                    sum = 0;
                } else if (sum > 255) {
                    sum = 255;
                }
                data[j * width + i + yOffset] = (byte) sum; //y_input
            }
        }

        //pasted uv.
        int v = 0;
        int u = 0;
        int alphaOffset = 0;
        int alphaRow = 0;
        index = 0;
        for (int j = 0; j < h / 2; j++) {
            // alpha taken from every other row of the watermark
            for (int i = 0; i < w; i++, index++) {
                v = nv21[w * h + index] & 0xff;
                // index equals j*w + i here and alphaRow equals j*w, so alphaOffset is 2*j*w + i,
                // the alpha of the even watermark row that the chroma row covers.
                alphaOffset = index + alphaRow;
                // V and U bytes are blended the same way, directly and without the 16 offset used
                // for luma.
                u = (((v * (alpha[alphaOffset] & 0xff) + ((data[j * width + i + uvOffset] & 0xff) * (0xff - (alpha[alphaOffset] & 0xff)))) >>> 8));

                if (u < 0) {
                    u = 0;
                } else if (u > 0xff) {
                    u = 0xff;
                }

                data[j * width + i + uvOffset] = (byte) u;
            }
            alphaRow += w;
        }
    }

    /**
     * Reads the pixels row by row with a stride of inputWidth, and allocates new arrays on each
     * call instead of reusing the old ones.
     */
    void getNV21fromBitmap(int inputWidth, int inputHeight, Bitmap scaledBitmap) {
        int[] argb = new int[inputWidth * inputHeight];
        scaledBitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
        _nv21Array = new byte[inputWidth * inputHeight * 3 / 2];
        _alphaArray = new byte[inputWidth * inputHeight];

        transformARGB2NV21(_nv21Array, _alphaArray, argb, inputWidth, inputHeight);
        // Recycles the bitmap passed in, except when _rotate is 0 and it is the caller's own bitmap.
        if (_rotate != 0) {
            scaledBitmap.recycle();
        }
    }

    /**
     * 将argb数组数据转换为nv21数组
     *
     * @param nv21       目标数组长度 = width * height * 3 / 2
     * @param alphaArray alpha数组长度 = width * height
     * @param argb       源数组长度 = width * height
     * @param width      图像宽度
     * @param height     图像高度
     *				公式 ：
     *				Y = 0.299R + 0.587G + 0.114B;
     *				U = -0.147R - 0.289G + 0.436B;
     *				V = 0.615R - 0.515G - 0.1B;
     * UV复用数组   V元素在前， U在后
     */
    private void transformARGB2NV21(byte[] nv21, byte[] alphaArray, int[] argb, int width, int height) {
        // 转换为NV21
        int j = 0, yIndex = j, R, G, B, Y, U, V, A;
        // Chroma is written after the whole luma plane, so uvIndex starts at width*height.
        int uvIndex = width * height;
        int index = 0;
        for (j = 0; j < height; j++) {
            for (int i = 0; i < width; index++, i++) {
                A = (argb[index] >> 24) & 0xff;
                R = (argb[index] >> 16) & 0xff;
                G = (argb[index] >> 8) & 0xff;
                B = argb[index] & 0xff;
                // RGB 转换 YUV
                Y = ((66 * R + 129 * G + 25 * B + 128) >>> 8) + 16;
                // Integer BT.601 coefficients scaled by 256: white (255,255,255) gives Y =
                // ((220*255+128)>>>8)+16 = 235, and U and V both come out at 128.
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                // NV21 has a plane of Y and interleaved planes of VU each
                // sampled by a factor of 2 // meaning for every 4 Y pixels
                // there are 1 V and 1 U.  Note the sampling is every other
                // pixel AND every other scanline.

                nv21[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // index is j*width + i and width is even, so this picks the top-left pixel of each
                // 2x2 block, whose V and U stand for all four pixels without averaging.
                if (j % 2 == 0 && index % 2 == 0) {
                    nv21[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    nv21[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }

                //alpha;
                alphaArray[j * width + i] = (byte) (A);
            }
        }
    }
}
