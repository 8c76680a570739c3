package com.lanlenor.pencilsketchart.sketch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;

import com.lanlenor.pencilsketchart.R;
import com.lanlenor.pencilsketchart.sketch.base.EffectBase;
import com.lanlenor.pencilsketchart.sketch.filter.BitmapBlender;
import com.lanlenor.pencilsketchart.sketch.filter.GaussianBlur;
import com.lanlenor.pencilsketchart.sketch.filter.GrayscaleFilter;
import com.lanlenor.pencilsketchart.sketch.filter.ImageTransform;
import com.lanlenor.pencilsketchart.sketch.asset.TextureLoader;

/**
 * Sketch variant that returns the 40-radius textured blur multiplied by the darkened blur pair and
 * the line layer.
 */
public class SketchFilterD extends EffectBase {
    int lineKey = 2;
    int blurRadius = 80;
    private Context activity;

    public SketchFilterD(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Bitmap applyEffect(Bitmap bitmap) {
        Bitmap bitmapMultiplied = BitmapBlender.scale(bitmap, 1.0d);

        GaussianBlur gaussianBlur = new GaussianBlur();
        gaussianBlur.setRadius(blurRadius);

        Bitmap bitmapGaussian7 = gaussianBlur.filter(bitmapMultiplied);
        // Screens the sketch_6 texture into the 80-radius blur in place.
        BitmapBlender.blendResource(activity, bitmapGaussian7,
                SketchResources.pickResourceBySize(bitmapGaussian7,
                        R.drawable.sketch_6, R.drawable.sketch_6),
                PorterDuff.Mode.SCREEN);

        gaussianBlur.setRadius(120);
        Bitmap bitmapGaussianBlur8 = gaussianBlur.filter(bitmapMultiplied);
        BitmapBlender.blendResource(activity, bitmapGaussianBlur8,
                SketchResources.pickResourceBySize(bitmapGaussianBlur8,
                        R.drawable.sketch_5, R.drawable.sketch_5),
                PorterDuff.Mode.SCREEN);

        // DARKEN writes the darker pixel of each pair into bitmapGaussianBlur8; bitmapGaussian7 is
        // then recycled.
        BitmapBlender.blend(bitmapGaussian7, bitmapGaussianBlur8,
                PorterDuff.Mode.DARKEN);

        if (bitmapGaussian7 != null && !bitmapGaussian7.isRecycled()) {
            bitmapGaussian7.recycle();
            System.gc();
        }

        gaussianBlur.setRadius(40);
        Bitmap gaussianBlurBitmap = gaussianBlur.filter(bitmapMultiplied);
        BitmapBlender.blendResource(activity, gaussianBlurBitmap,
                SketchResources.pickResourceBySize(gaussianBlurBitmap,
                        R.drawable.sketch_1, R.drawable.sketch_1),
                PorterDuff.Mode.SCREEN);

        // Level-adjusted by 50 before it is multiplied in.
        BitmapBlender.adjustAlpha(gaussianBlurBitmap, 50f);

        // The product lands in gaussianBlurBitmap; bitmapGaussianBlur8 is then recycled without a
        // null check.
        BitmapBlender.blend(bitmapGaussianBlur8, gaussianBlurBitmap,
                PorterDuff.Mode.MULTIPLY);
        bitmapGaussianBlur8.recycle();

        // The texture is sized to the shorter side of the source image.
        Bitmap lineAsset = TextureLoader.load(activity,
                SketchResources.lineAssetsAlt.get(lineKey),
                Math.min(bitmap.getWidth(), bitmap.getHeight()));

        Bitmap greyScaleBitmap = null;
        GrayscaleFilter grayscaleFilter = null;
        // Without the line asset, line texture is made from the source image by ImageTransform at
        // level lineKey.
        if (lineAsset == null) {
            ImageTransform imageTransform = new ImageTransform();
            imageTransform.setStyle(lineKey);

            grayscaleFilter = new GrayscaleFilter();

            Bitmap bitmapMultiplied1 = imageTransform.transform(bitmap);
            greyScaleBitmap = grayscaleFilter.filter(bitmapMultiplied1);

        } else {
            // The loaded line asset is converted to grayscale and used as the line layer.
            grayscaleFilter = new GrayscaleFilter();
            greyScaleBitmap = grayscaleFilter.filter(lineAsset);
        }

        // Both branches end with greyScaleBitmap set, so it is multiplied in and recycled
        // unconditionally.
        BitmapBlender.blend(greyScaleBitmap, gaussianBlurBitmap,
                PorterDuff.Mode.MULTIPLY);
        greyScaleBitmap.recycle();

        System.gc();
        return gaussianBlurBitmap;
    }
}
