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
 * Sketch variant like SketchFilterB, but it uses the line asset when available and falls back to
 * generated line texture.
 */
public class SketchFilterC extends EffectBase {
    int lineKey = 2;
    int blurRadius = 80;
    private Context activity;

    public SketchFilterC(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Bitmap applyEffect(Bitmap bitmap) {
        Bitmap bitmapMultiplied = BitmapBlender.scale(bitmap, 1.0d);

        GaussianBlur gaussianBlur = new GaussianBlur();
        gaussianBlur.setRadius(blurRadius);

        Bitmap bitmapGaussian7 = gaussianBlur.filter(bitmapMultiplied);
        // Screens the sketch_6 texture into the 80-radius blur; both size branches pass the same
        // drawable.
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

        // DARKEN merges the two textured blurs into bitmapGaussianBlur8, so bitmapGaussian7 is
        // recycled right after.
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

        // Writes the product into gaussianBlurBitmap; bitmapGaussianBlur8 is then recycled.
        BitmapBlender.blend(bitmapGaussianBlur8, gaussianBlurBitmap,
                PorterDuff.Mode.MULTIPLY);
        if (bitmapGaussianBlur8 != null && !bitmapGaussianBlur8.isRecycled()) {
            bitmapGaussianBlur8.recycle();
            System.gc();
        }

        // The texture is sized to the shorter side of the source image.
        Bitmap lineAsset = TextureLoader.load(activity, SketchResources.lineAssetsAlt.get(lineKey), Math.min(bitmap.getWidth(), bitmap.getHeight()));

        Bitmap multiplyAlphaBitmap = null;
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

            // The grayscale lines multiply into gaussianBlurBitmap; the grayscale copy is then
            // recycled.
            BitmapBlender.blend(greyScaleBitmap, gaussianBlurBitmap, PorterDuff.Mode.MULTIPLY);
            if (greyScaleBitmap != null && !greyScaleBitmap.isRecycled()) {
                greyScaleBitmap.recycle();
                System.gc();
            }

            // A 90-alpha copy of the scaled source receives the screen blend and becomes the
            // returned bitmap.
            multiplyAlphaBitmap = BitmapBlender.copyWithAlpha(bitmapMultiplied, 90);

            BitmapBlender.blend(gaussianBlurBitmap, multiplyAlphaBitmap, PorterDuff.Mode.SCREEN);
            // gaussianBlurBitmap is merged into the result and is recycled, as in the else branch.
            if (gaussianBlurBitmap != null && !gaussianBlurBitmap.isRecycled()) {
                gaussianBlurBitmap.recycle();
                System.gc();
            }
        } else {

            grayscaleFilter = new GrayscaleFilter();
            // The loaded line asset is converted to grayscale and used as the line layer.
            greyScaleBitmap = grayscaleFilter.filter(lineAsset);
            BitmapBlender.blend(greyScaleBitmap, gaussianBlurBitmap,
                    PorterDuff.Mode.MULTIPLY);
            if (greyScaleBitmap != null && !greyScaleBitmap.isRecycled()) {
                greyScaleBitmap.recycle();
                System.gc();
            }
            // As in the other branch, the 90-alpha copy receives the screen blend and is returned.
            multiplyAlphaBitmap = BitmapBlender.copyWithAlpha(bitmapMultiplied, 90);
            BitmapBlender.blend(gaussianBlurBitmap, multiplyAlphaBitmap,
                    PorterDuff.Mode.SCREEN);
            if (gaussianBlurBitmap != null && !gaussianBlurBitmap.isRecycled()) {
                gaussianBlurBitmap.recycle();
                System.gc();
            }

        }

        System.gc();
        return multiplyAlphaBitmap;
    }
}
