/*
 * Builds a pencil-sketch bitmap from two blurred, textured layers of the input and one line layer.
 * A 70-radius blur screened with sketch_8 is darkened into a 140-radius blur screened with
 * sketch_5, and then grayscale lines are multiplied in. There is no 40-radius layer or alpha copy;
 * tempGaussian holds the result throughout.
 */
package com.lanlenor.pencilsketchart.sketch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;

import com.lanlenor.pencilsketchart.R;
import com.lanlenor.pencilsketchart.sketch.base.EffectBase;
import com.lanlenor.pencilsketchart.sketch.filter.BitmapBlender;
import com.lanlenor.pencilsketchart.sketch.filter.ImageTransform;
import com.lanlenor.pencilsketchart.sketch.filter.GaussianBlur;
import com.lanlenor.pencilsketchart.sketch.filter.GrayscaleFilter;
import com.lanlenor.pencilsketchart.sketch.asset.TextureLoader;

/**
 * Sketch variant using ImageTransform for lines and the lineAssets map, returning the 140-radius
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

    public Bitmap applyEffect(Bitmap bitmap) {
        Bitmap originBitmap = BitmapBlender.scale(bitmap, 1.0);

        GaussianBlur gaussianBlur = new GaussianBlur();
        // The radius of 70 from blurRadius serves the first layer, and the shared blur is then
        // reset to 140 for the second.
        gaussianBlur.setRadius(blurRadius);

        Bitmap gaussianImage = gaussianBlur.filter(originBitmap);
        // Size selection passes sketch_8 in both cases, so the texture is fixed.
        BitmapBlender.blendResource(activity, gaussianImage, SketchResources.pickResourceBySize(gaussianImage, R.drawable.sketch_8, R.drawable.sketch_8), PorterDuff.Mode.SCREEN);

        gaussianBlur.setRadius(140);
        Bitmap tempGaussian = gaussianBlur.filter(originBitmap);
        BitmapBlender.blendResource(activity, tempGaussian, SketchResources.pickResourceBySize(tempGaussian, R.drawable.sketch_5, R.drawable.sketch_5), PorterDuff.Mode.SCREEN);

        // DARKEN writes into tempGaussian, which is carried forward and returned.
        BitmapBlender.blend(gaussianImage, tempGaussian, PorterDuff.Mode.DARKEN);

        // Released as soon as its pixels are darkened into tempGaussian.
        gaussianImage.recycle();

        // lineKey 6 reads lineAssets, not lineAssetsAlt, and so names line.png; the size is the
        // shorter side, e.g. 480 for 640x480.
        Bitmap lineAsset = TextureLoader.load(activity, SketchResources.lineAssets.get(lineKey), Math.min(bitmap.getWidth(), bitmap.getHeight()));

        Bitmap detailBitmap = null;
        Bitmap greyScaleBitmap = null;
        ImageTransform detailFilter = null;
        GrayscaleFilter grayscaleFilter = null;
        // Without the line asset, lines are made by ImageTransform at level lineKey and then
        // converted to grayscale.
        if (lineAsset == null) {
            detailFilter = new ImageTransform();
            detailFilter.setStyle(lineKey);

            grayscaleFilter = new GrayscaleFilter();
            // The generated lines use the caller's bitmap and style 6.
            detailBitmap = detailFilter.transform(bitmap);

            greyScaleBitmap = grayscaleFilter.filter(detailBitmap);

        } else {
            grayscaleFilter = new GrayscaleFilter();
            greyScaleBitmap = grayscaleFilter.filter(lineAsset);
        }

        // Lines from either branch are multiplied into tempGaussian, and the gray layer is then
        // released.
        BitmapBlender.blend(greyScaleBitmap, tempGaussian, PorterDuff.Mode.MULTIPLY);
        greyScaleBitmap.recycle();

        System.gc();
        return tempGaussian;
    }
}
