package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Replacement for the ImageFilter library (net.alhazmy13.imagefilter), own code: the four filters
 * the app calls, each working on the pixel array and returning a new bitmap.
 */
public class ImageFilter {

    public enum Filter { OIL, BLOCK, SKETCH, LIGHT }

    /**
     * OIL takes the radius as its option; LIGHT takes centre x, centre y and radius.
     */
    public static Bitmap applyFilter(Bitmap src, Filter filter, Object... options) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        int[] out;
        switch (filter) {
            case OIL:
                out = oil(in, w, h, (Integer) options[0]);
                break;
            case BLOCK:
                out = block(in);
                break;
            case SKETCH:
                out = sketch(in, w, h);
                break;
            default:
                out = light(in, w, h, (Integer) options[0], (Integer) options[1], (Integer) options[2]);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int grey(int c) {
        return (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
    }

    /**
     * Each pixel takes the average colour of the most frequent of 20 intensity levels around it.
     */
    private static int[] oil(int[] in, int w, int h, int radius) {
        int levels = 20;
        int[] out = new int[in.length];
        int[] count = new int[levels];
        int[] r = new int[levels];
        int[] g = new int[levels];
        int[] b = new int[levels];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                Arrays.fill(count, 0);
                Arrays.fill(r, 0);
                Arrays.fill(g, 0);
                Arrays.fill(b, 0);
                for (int yy = Math.max(0, y - radius); yy <= Math.min(h - 1, y + radius); yy++) {
                    for (int xx = Math.max(0, x - radius); xx <= Math.min(w - 1, x + radius); xx++) {
                        int c = in[yy * w + xx];
                        int level = grey(c) * (levels - 1) / 255;
                        count[level]++;
                        r[level] += Color.red(c);
                        g[level] += Color.green(c);
                        b[level] += Color.blue(c);
                    }
                }
                int best = 0;
                for (int level = 1; level < levels; level++) {
                    if (count[level] > count[best]) {
                        best = level;
                    }
                }
                int n = count[best];
                out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), r[best] / n, g[best] / n, b[best] / n);
            }
        }
        return out;
    }

    /**
     * Black-and-white print: each pixel becomes black or white by its intensity.
     */
    private static int[] block(int[] in) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = grey(in[i]) < 128 ? Color.BLACK : Color.WHITE;
        }
        return out;
    }

    /**
     * Pencil sketch: the grey image colour-dodged with its blurred negative, so flat areas turn
     * white and the dark side of edges stays as grey strokes.
     */
    private static int[] sketch(int[] in, int w, int h) {
        int[] grey = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            grey[i] = grey(in[i]);
        }
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0;
                int n = 0;
                for (int yy = Math.max(0, y - 2); yy <= Math.min(h - 1, y + 2); yy++) {
                    for (int xx = Math.max(0, x - 2); xx <= Math.min(w - 1, x + 2); xx++) {
                        sum += 255 - grey[yy * w + xx];
                        n++;
                    }
                }
                int blurred = sum / n;
                int v = blurred == 255 ? 255 : Math.min(255, grey[y * w + x] * 255 / (255 - blurred));
                out[y * w + x] = Color.rgb(v, v, v);
            }
        }
        return out;
    }

    /**
     * Adds up to 150 to each channel at (cx, cy), fading linearly to nothing at the radius; pixels
     * beyond it are left as they were.
     */
    private static int[] light(int[] in, int w, int h, int cx, int cy, int radius) {
        int[] out = in.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double d = Math.hypot(x - cx, y - cy);
                if (d < radius) {
                    int add = (int) (150 * (1 - d / radius));
                    int c = in[y * w + x];
                    out[y * w + x] = Color.argb(Color.alpha(c), Math.min(255, Color.red(c) + add),
                            Math.min(255, Color.green(c) + add), Math.min(255, Color.blue(c) + add));
                }
            }
        }
        return out;
    }
}
