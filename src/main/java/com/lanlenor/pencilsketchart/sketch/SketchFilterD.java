/*
 * Builds a pencil-sketch bitmap from blurred, textured layers of the input. An 80-radius layer
 * with sketch_6 and a 120-radius layer with sketch_5 are darkened together and multiplied into a
 * 40-radius layer with sketch_1. Grayscale lines are multiplied in last. The 40-radius layer
 * itself carries the result and is returned, and no copy of the original is blended in.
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

public class SketchFilterD extends EffectBase {
    int lineKey = 2;
    int blurRadius = 80;
    private Context activity;

    public SketchFilterD(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Bitmap applyEffect(Bitmap bitmap) {
        Bitmap originBitmap = BitmapBlender.scale(bitmap, 1.0d);

        GaussianBlur gaussianBlur = new GaussianBlur();
        // Each setRadius changes the one shared blur, so it must come right before the filter call
        // it governs: 80, then 120, then 40.
        gaussianBlur.setRadius(blurRadius);

        Bitmap gaussianImage = gaussianBlur.filter(originBitmap);
        // Passing sketch_6 twice means the size test can't change the texture.
        BitmapBlender.blendResource(activity, gaussianImage,
                SketchResources.pickResourceBySize(gaussianImage,
                        R.drawable.sketch_6, R.drawable.sketch_6),
                PorterDuff.Mode.SCREEN);

        gaussianBlur.setRadius(120);
        Bitmap tempGaussian = gaussianBlur.filter(originBitmap);
        BitmapBlender.blendResource(activity, tempGaussian,
                SketchResources.pickResourceBySize(tempGaussian,
                        R.drawable.sketch_5, R.drawable.sketch_5),
                PorterDuff.Mode.SCREEN);

        // DARKEN writes the darker pixel of each pair into tempGaussian; gaussianImage is
        // then recycled.
        BitmapBlender.blend(gaussianImage, tempGaussian,
                PorterDuff.Mode.DARKEN);

        // The darkened result now lives in tempGaussian, so gaussianImage is released if still
        // live.
        if (gaussianImage != null && !gaussianImage.isRecycled()) {
            gaussianImage.recycle();
            System.gc();
        }

        gaussianBlur.setRadius(40);
        Bitmap gaussianBlurBitmap = gaussianBlur.filter(originBitmap);
        BitmapBlender.blendResource(activity, gaussianBlurBitmap,
                SketchResources.pickResourceBySize(gaussianBlurBitmap,
                        R.drawable.sketch_1, R.drawable.sketch_1),
                PorterDuff.Mode.SCREEN);

        // Lightened by adjustAlpha(50) before it is multiplied in.
        BitmapBlender.adjustAlpha(gaussianBlurBitmap, 50f);

        // The product lands in gaussianBlurBitmap; tempGaussian is then recycled without a
        // null check.
        BitmapBlender.blend(tempGaussian, gaussianBlurBitmap,
                PorterDuff.Mode.MULTIPLY);
        tempGaussian.recycle();

        // Looks up line2.png (lineKey 2) and asks for it at the shorter side of the caller's
        // bitmap, e.g. 1080 for 1920x1080.
        Bitmap lineAsset = TextureLoader.load(activity,
                SketchResources.lineAssetsAlt.get(lineKey),
                Math.min(bitmap.getWidth(), bitmap.getHeight()));

        Bitmap greyScaleBitmap = null;
        GrayscaleFilter grayscaleFilter = null;
        // A null texture switches to lines generated from the caller's bitmap by ImageTransform at
        // style lineKey.
        if (lineAsset == null) {
            ImageTransform imageTransform = new ImageTransform();
            imageTransform.setStyle(lineKey);

            grayscaleFilter = new GrayscaleFilter();

            Bitmap lineBitmap = imageTransform.transform(bitmap);
            greyScaleBitmap = grayscaleFilter.filter(lineBitmap);

        } else {
            grayscaleFilter = new GrayscaleFilter();
            greyScaleBitmap = grayscaleFilter.filter(lineAsset);
        }

        // Both branches meet here, so greyScaleBitmap is the line layer from either source; it is
        // multiplied into the returned bitmap and then released.
        BitmapBlender.blend(greyScaleBitmap, gaussianBlurBitmap,
                PorterDuff.Mode.MULTIPLY);
        greyScaleBitmap.recycle();

        System.gc();
        return gaussianBlurBitmap;
    }
}
