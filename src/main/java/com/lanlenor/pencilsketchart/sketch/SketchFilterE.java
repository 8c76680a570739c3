package com.lanlenor.pencilsketchart.sketch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;

import com.lanlenor.pencilsketchart.R;
import com.lanlenor.pencilsketchart.sketch.effect.EffectBase;
import com.lanlenor.pencilsketchart.sketch.filter.BitmapBlender;
import com.lanlenor.pencilsketchart.sketch.filter.DetailFilter;
import com.lanlenor.pencilsketchart.sketch.filter.GaussianBlur;
import com.lanlenor.pencilsketchart.sketch.filter.GrayscaleFilter;
import com.lanlenor.pencilsketchart.sketch.texture.TextureLoader;

/**
 * Sketch variant using DetailFilter for lines and the lineAssets map, returning the 140-radius
 * textured blur.
 */
public class SketchFilterE extends EffectBase {
    int lineKey = 6;
    int blurRadius = 70;
    private Context activity;

    public SketchFilterE(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Bitmap applySketch(Bitmap bitmap) {
        Bitmap bitmapMultiplied = BitmapBlender.scaleBitmap(bitmap, 1.0);

        GaussianBlur gaussianBlur = new GaussianBlur();
        gaussianBlur.setRadius(blurRadius);

        Bitmap bitmapGaussian7 = gaussianBlur.apply(bitmapMultiplied);
        // Screens the sketch_8 texture into the 70-radius blur in place.
        BitmapBlender.blendResource(activity, bitmapGaussian7, SketchResources.pickResourceBySize(bitmapGaussian7, R.drawable.sketch_8, R.drawable.sketch_8), PorterDuff.Mode.SCREEN);

        gaussianBlur.setRadius(140);
        Bitmap gaussianBlurBitmap8 = gaussianBlur.apply(bitmapMultiplied);
        BitmapBlender.blendResource(activity, gaussianBlurBitmap8, SketchResources.pickResourceBySize(gaussianBlurBitmap8, R.drawable.sketch_5, R.drawable.sketch_5), PorterDuff.Mode.SCREEN);

        // DARKEN writes into gaussianBlurBitmap8, which is carried forward and returned.
        BitmapBlender.blend(bitmapGaussian7, gaussianBlurBitmap8, PorterDuff.Mode.DARKEN);

        bitmapGaussian7.recycle();

        // Key 6 maps to "line.png" in lineAssets, not lineAssetsAlt.
        Bitmap lineAsset = TextureLoader.load(activity, SketchResources.lineAssets.get(lineKey), Math.min(bitmap.getWidth(), bitmap.getHeight()));

        Bitmap detailBitmap = null;
        Bitmap greyScaleBitmap = null;
        DetailFilter detailFilter = null;
        GrayscaleFilter grayscaleFilter = null;
        // Without the line asset, lines are made by DetailFilter at level lineKey and then
        // converted to grayscale.
        if (lineAsset == null) {
            detailFilter = new DetailFilter();
            detailFilter.setLevel(lineKey);

            grayscaleFilter = new GrayscaleFilter();
            detailBitmap = detailFilter.apply(bitmap);

            greyScaleBitmap = grayscaleFilter.apply(detailBitmap);

        } else {
            grayscaleFilter = new GrayscaleFilter();
            greyScaleBitmap = grayscaleFilter.apply(lineAsset);
        }

        // Multiplies the line layer into the result, then recycles the grayscale copy.
        BitmapBlender.blend(greyScaleBitmap, gaussianBlurBitmap8, PorterDuff.Mode.MULTIPLY);
        greyScaleBitmap.recycle();

        System.gc();
        return gaussianBlurBitmap8;
    }
}
