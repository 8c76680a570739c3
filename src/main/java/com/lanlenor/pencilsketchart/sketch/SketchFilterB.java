/*
 * Builds a pencil-sketch bitmap from three blurred layers of the input, each brightened with its
 * own texture. The 80- and 120-radius layers are darkened together, and that result is multiplied
 * into the 40-radius layer. Grayscale lines are multiplied in next. The whole is then screened
 * onto a copy of the original made by copyWithAlpha with 90. Each intermediate is recycled once
 * merged, and System.gc() is requested after each release.
 */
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

public class SketchFilterB extends EffectBase {
    int lineKey = 2;
    int blurRadius = 80;
    private Context activity;

    public SketchFilterB(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Bitmap applyEffect(Bitmap bitmap) {
        Bitmap originBitmap = BitmapBlender.scale(bitmap, 1.0);

        GaussianBlur gaussianBlur = new GaussianBlur();
        // setRadius changes the shared blur in place, so each new radius (80, 120, 40) is set just
        // before the filter call it governs.
        gaussianBlur.setRadius(blurRadius);

        Bitmap gaussianImage = gaussianBlur.filter(originBitmap);
        // The textures are sketch_7, sketch_8 and sketch_1; each size choice passes the same
        // drawable twice, so image size doesn't change the texture.
        BitmapBlender.blendResource(activity, gaussianImage, SketchResources.pickResourceBySize(gaussianImage, R.drawable.sketch_7, R.drawable.sketch_7), PorterDuff.Mode.SCREEN);

        gaussianBlur.setRadius(120);
        Bitmap tempGaussian = gaussianBlur.filter(originBitmap);
        BitmapBlender.blendResource(activity, tempGaussian, SketchResources.pickResourceBySize(tempGaussian, R.drawable.sketch_8, R.drawable.sketch_8), PorterDuff.Mode.SCREEN);

        // DARKEN keeps the darker pixel of each pair, writing it into tempGaussian;
        // gaussianImage can then be recycled.
        BitmapBlender.blend(gaussianImage, tempGaussian, PorterDuff.Mode.DARKEN);

        // The check skips the recycle if the bitmap is null or already released.
        if (gaussianImage != null && !gaussianImage.isRecycled()) {
            gaussianImage.recycle();
            System.gc();
        }

        gaussianBlur.setRadius(40);
        Bitmap gaussianBlurBitmap = gaussianBlur.filter(originBitmap);
        BitmapBlender.blendResource(activity, gaussianBlurBitmap, SketchResources.pickResourceBySize(gaussianBlurBitmap, R.drawable.sketch_1, R.drawable.sketch_1), PorterDuff.Mode.SCREEN);

        // The 40-radius layer is lightened by adjustAlpha(50) before it is multiplied in.
        BitmapBlender.adjustAlpha(gaussianBlurBitmap, 50f);

        // The product lands in gaussianBlurBitmap, which carries the layered result to the last
        // blend; tempGaussian is released right after.
        BitmapBlender.blend(tempGaussian, gaussianBlurBitmap, PorterDuff.Mode.MULTIPLY);
        if (tempGaussian != null && !tempGaussian.isRecycled()) {
            tempGaussian.recycle();
            System.gc();
        }

        // A loaded line asset gives the lines; without it ImageTransform makes them.
        Bitmap line_asset = TextureLoader.load(activity, SketchResources.lineAssetsAlt.get(lineKey), Math.min(bitmap.getWidth(), bitmap.getHeight()));
        ImageTransform imageTransform = new ImageTransform();
        GrayscaleFilter grayscaleFilter = new GrayscaleFilter();

        // The fallback runs ImageTransform on the caller's bitmap, not on originBitmap.
        Bitmap bitmapGrayscale = grayscaleFilter.filter(line_asset != null ? line_asset : imageTransform.transform(bitmap));
        BitmapBlender.blend(bitmapGrayscale, gaussianBlurBitmap, PorterDuff.Mode.MULTIPLY);

        Bitmap resultImage = BitmapBlender.copyWithAlpha(originBitmap, 90);

        // The layered sketch is screened onto the copy, so resultImage becomes the returned bitmap
        // and gaussianBlurBitmap can then be released.
        BitmapBlender.blend(gaussianBlurBitmap, resultImage, PorterDuff.Mode.SCREEN);
        if (gaussianBlurBitmap != null && !gaussianBlurBitmap.isRecycled()) {
            gaussianBlurBitmap.recycle();
            System.gc();
        }

        System.gc();
        return resultImage;
    }
}
