/*
 * Turns a picture grey, keeping each pixel's alpha and replacing its colour with one integer
 * luminance value.
 */
package com.lanlenor.pencilsketchart.sketch.filter;

import android.graphics.Bitmap;

public class GrayscaleFilter {

    /**
     * Returns a new grey copy of the same size, each pixel set to its luminance.
     */
    public Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int grey = luminance(c);
            // The alpha byte is kept as it was, so transparent areas stay transparent.
            pixels[i] = (c & 0xff000000) | grey << 16 | grey << 8 | grey;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    static int luminance(int c) {
        // The weights 77 + 150 + 29 add up to 256, so >> 8 divides by 256, and + 128 rounds. For
        // example, pure red gives (77 * 255 + 128) >> 8 = 77, and white gives 255.
        return (77 * ((c >> 16) & 0xff) + 150 * ((c >> 8) & 0xff) + 29 * (c & 0xff) + 128) >> 8;
    }
}
