/*
 * Holds the shared line-texture name maps that the sketch filters read, and chooses between two
 * drawables by image size.
 */
package com.lanlenor.pencilsketchart.sketch;

import android.graphics.Bitmap;

import java.util.HashMap;

public final class SketchResources {
    public static final HashMap<Integer, String> lineAssets = new LineAssetMap();
    public static final HashMap<Integer, String> lineAssetsAlt = new LineAssetMapAlt();

    public static int[] sizeThresholds = new int[]{640, 480, 320};
    private static int lastIndex = 0;

    // Images whose shorter side exceeds 480 px use the large resource.
    public static int pickResourceBySize(Bitmap b, int small_res, int large_res) {
        // For 1280x720, the shorter side of 720 picks large_res; 800x480 gives exactly 480 and
        // picks small_res.
        return (Math.min(b.getWidth(), b.getHeight()) > 480) ? large_res : small_res;
    }


}
