package com.lanlenor.pencilsketchart.sketch.filter;

import android.graphics.Bitmap;

/**
 * Draws pencil lines from a photo: each grey value is colour-dodged with its inverted blur, so
 * flat areas turn white and the dark side of every edge turns into a line.
 */
public class ImageTransform {

    /**
     * The default gives a blur radius of 9 and a strength of 2.
     */
    private int style = 3;

    /**
     * A larger style gives broader, stronger lines.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Returns a new opaque grey bitmap of pencil lines of the same size as the photo.
     */
    public Bitmap transform(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap grey = new GrayscaleFilter().filter(bitmap);
        GaussianBlur blur = new GaussianBlur();
        // A radius of 3 * style makes GaussianBlur's boxes exactly style pixels wide.
        blur.setRadius(3 * style);
        Bitmap blurred = blur.filter(grey);
        int[] pixels = new int[width * height];
        int[] around = new int[width * height];
        grey.getPixels(pixels, 0, width, 0, 0, width, height);
        blurred.getPixels(around, 0, width, 0, 0, width, height);
        // Both intermediates are freed once their pixels are copied out.
        grey.recycle();
        blurred.recycle();
        // Raising the dodge result to a power above one darkens the lines more for larger styles.
        double strength = 1 + style / 3.0;
        for (int i = 0; i < pixels.length; i++) {
            int g = pixels[i] & 0xff;
            int b = around[i] & 0xff;
            // Colour dodge of g with the inverted blur (255 - b): g * 255 / b.
            double dodge = b == 0 ? 1 : Math.min(1, g / (double) b);
            // Example: g 100 and b 200 give 0.5. At style 3 the power 2 makes that 0.25, so v =
            // 64.
            int v = (int) Math.round(255 * Math.pow(dodge, strength));
            // Alpha is forced opaque whatever the photo had.
            pixels[i] = 0xff000000 | v << 16 | v << 8 | v;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
