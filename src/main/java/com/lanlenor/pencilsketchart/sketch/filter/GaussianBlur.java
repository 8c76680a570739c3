package com.lanlenor.pencilsketchart.sketch.filter;

import android.graphics.Bitmap;

/**
 * Gaussian blur approximated by three box-blur passes with running sums, so its cost does not
 * grow with the radius.
 */
public class GaussianBlur {

    /**
     * When unset it is 0, which makes box 0 and the filter a plain copy.
     */
    private int radius;

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Returns a new blurred bitmap; the source is left as it was.
     */
    public Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Two full-size int buffers, 8 bytes per pixel besides the bitmaps.
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three boxes of radius r have the variance of a Gaussian with sigma near radius / 3;
        // a box never reaches past the far end of a row or column.
        int box = (radius + 2) / 3;
        // box is radius / 3 rounded up: 9 gives 3, 4 gives 2, 0 gives 0. On a 1-pixel row it
        // becomes 0.
        int boxX = Math.min(box, width - 1);
        int boxY = Math.min(box, height - 1);
        // Rows go from pixels into temp and columns back into pixels, so each pass ends with the
        // result in pixels.
        for (int pass = 0; pass < 3; pass++) {
            for (int y = 0; y < height; y++) {
                boxLine(pixels, temp, y * width, 1, width, boxX);
            }
            for (int x = 0; x < width; x++) {
                boxLine(temp, pixels, x, width, height, boxY);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Box-blurs one row or column of n pixels starting at start, step apart, from in into out,
     * repeating the end pixels past the edges.
     */
    private static void boxLine(int[] in, int[] out, int start, int step, int n, int r) {
        int last = start + (n - 1) * step;
        int first = in[start];
        // The window centred on the first pixel holds r repeated copies of it past the edge plus
        // the pixel itself, hence r + 1 times first.
        int sa = (r + 1) * (first >>> 24);
        int sr = (r + 1) * ((first >> 16) & 0xff);
        int sg = (r + 1) * ((first >> 8) & 0xff);
        int sb = (r + 1) * (first & 0xff);
        // Reading r pixels ahead needs r <= n - 1, which the caller's clamp guarantees.
        for (int i = 1; i <= r; i++) {
            int c = in[start + i * step];
            sa += c >>> 24;
            sr += (c >> 16) & 0xff;
            sg += (c >> 8) & 0xff;
            sb += c & 0xff;
        }
        // half makes the division round to nearest: a sum of 7 over a window of 3 gives (7 + 1) /
        // 3 = 2.
        int size = 2 * r + 1;
        int half = size / 2;
        for (int i = 0; i < n; i++) {
            // Each average is at most 255, so the shifted channels never overlap.
            out[start + i * step] = ((sa + half) / size) << 24 | ((sr + half) / size) << 16
                    | ((sg + half) / size) << 8 | ((sb + half) / size);
            // Slides the window from i to i + 1: pixel i + r + 1 enters and pixel i - r leaves,
            // both clamped to the row's end pixels.
            int add = in[Math.min(start + (i + r + 1) * step, last)];
            int remove = in[start + Math.max(i - r, 0) * step];
            sa += (add >>> 24) - (remove >>> 24);
            sr += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
            sg += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
            sb += (add & 0xff) - (remove & 0xff);
        }
    }
}
