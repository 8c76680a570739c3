package com.lanlenor.pencilsketchart.sketch.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Static Canvas helpers for the sketch effects; blend and adjustAlpha draw into the bitmap they
 * are given, which must be mutable.
 */
public final class BitmapBlender {

    private BitmapBlender() {
    }

    /**
     * Returns a new mutable ARGB_8888 copy scaled by factor; the source is left as it was.
     */
    public static Bitmap scale(Bitmap bitmap, double factor) {
        // At least one pixel per side, since createBitmap rejects zero sizes: a 3-pixel side at
        // factor 0.1 rounds to 0 and becomes 1.
        int width = Math.max(1, (int) Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, (int) Math.round(bitmap.getHeight() * factor));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A null source rect takes the whole source.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Draws src over dst, stretched to dst's size, with the given mode. The result is written
     * into dst, which is returned.
     */
    public static Bitmap blend(Bitmap src, Bitmap dst, PorterDuff.Mode mode) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(mode));
        // Canvas throws on an immutable bitmap, so dst must be mutable; the editor passes a
        // mutable ARGB_8888 copy.
        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(src, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()), paint);
        return dst;
    }

    /**
     * Like blend, with the drawable resource resId as the source.
     */
    public static Bitmap blendResource(Context context, Bitmap dst, int resId,
                                       PorterDuff.Mode mode) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
        blend(src, dst, mode);
        // src is needed only for the one draw, so its pixels are freed at once.
        src.recycle();
        return dst;
    }

    /**
     * Lays a white layer of the given alpha (0..255) over the bitmap in place, so it gets lighter
     * and stays opaque.
     */
    public static void adjustAlpha(Bitmap bitmap, float alpha) {
        Canvas canvas = new Canvas(bitmap);
        // Drawn source-over, so each channel becomes c + (255 - c) * alpha / 255: alpha 128 turns
        // black into about 128 grey.
        canvas.drawColor(Color.argb(Math.round(alpha), 255, 255, 255));
    }

    /**
     * Returns a new bitmap holding the source drawn at the given alpha (0..255) over transparent.
     */
    public static Bitmap copyWithAlpha(Bitmap bitmap, int alpha) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Scales every source pixel's alpha by alpha / 255; pixels that were already transparent
        // stay transparent.
        paint.setAlpha(alpha);
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
