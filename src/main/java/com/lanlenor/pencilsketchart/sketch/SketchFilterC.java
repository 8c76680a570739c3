/*
 * Builds a pencil-sketch bitmap from three blurred, textured layers of the input. The 80-radius
 * layer with sketch_6 and the 120-radius layer with sketch_5 are darkened together. That result is
 * multiplied into a 40-radius layer with sketch_1, and grayscale lines are multiplied in. The
 * result is then screened onto a copy of the original. Both line branches finish with the same
 * blends and recycles and differ only in where the lines come from.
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

public class SketchFilterC extends EffectBase {
    int lineKey = 2;
    int blurRadius = 80;
    private Context activity;

    public SketchFilterC(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Bitmap applyEffect(Bitmap bitmap) {
        Bitmap originBitmap = BitmapBlender.scale(bitmap, 1.0d);

        GaussianBlur gaussianBlur = new GaussianBlur();
        // The shared blur keeps the last radius set, so the values 80, 120 and 40 must each be set
        // just before their own filter call.
        gaussianBlur.setRadius(blurRadius);

        Bitmap gaussianImage = gaussianBlur.filter(originBitmap);
        // pickResourceBySize receives the same drawable twice, so the texture doesn't depend on
        // image size, although the size test still runs on the blurred bitmap.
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

        // DARKEN merges the two textured blurs into tempGaussian, so gaussianImage is
        // recycled right after.
        BitmapBlender.blend(gaussianImage, tempGaussian,
                PorterDuff.Mode.DARKEN);

        // Each guarded recycle skips bitmaps that are null or already released, and a System.gc()
        // request follows each release.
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

        // Writes the product into gaussianBlurBitmap; tempGaussian is then recycled.
        BitmapBlender.blend(tempGaussian, gaussianBlurBitmap,
                PorterDuff.Mode.MULTIPLY);
        if (tempGaussian != null && !tempGaussian.isRecycled()) {
            tempGaussian.recycle();
            System.gc();
        }

        // lineKey 2 names line2.png in lineAssetsAlt, and the texture is loaded at the shorter
        // side of the caller's bitmap, e.g. 600 for 800x600.
        Bitmap lineAsset = TextureLoader.load(activity, SketchResources.lineAssetsAlt.get(lineKey), Math.min(bitmap.getWidth(), bitmap.getHeight()));

        // Declared before the branch because each path assigns them.
        Bitmap resultImage = null;
        Bitmap greyScaleBitmap = null;
        GrayscaleFilter grayscaleFilter = null;

        if (lineAsset == null) {
            ImageTransform imageTransform = new ImageTransform();
            // The fallback lines come from the caller's bitmap at style lineKey, here 2.
            imageTransform.setStyle(lineKey);

            grayscaleFilter = new GrayscaleFilter();

            Bitmap lineBitmap = imageTransform.transform(bitmap);
            greyScaleBitmap = grayscaleFilter.filter(lineBitmap);

            // Multiplies the gray lines into gaussianBlurBitmap, which holds the layered sketch;
            // the line bitmap is released right after.
            BitmapBlender.blend(greyScaleBitmap, gaussianBlurBitmap, PorterDuff.Mode.MULTIPLY);
            if (greyScaleBitmap != null && !greyScaleBitmap.isRecycled()) {
                greyScaleBitmap.recycle();
                System.gc();
            }

            // The copy gets alpha 90 and becomes the base the sketch is screened onto, which makes
            // it the bitmap this method returns.
            resultImage = BitmapBlender.copyWithAlpha(originBitmap, 90);

            BitmapBlender.blend(gaussianBlurBitmap, resultImage, PorterDuff.Mode.SCREEN);
            // gaussianBlurBitmap is merged into the result and is recycled, as in the else branch.
            if (gaussianBlurBitmap != null && !gaussianBlurBitmap.isRecycled()) {
                gaussianBlurBitmap.recycle();
                System.gc();
            }
        } else {

            grayscaleFilter = new GrayscaleFilter();
            // Same steps as the fallback branch, starting from the loaded texture instead of
            // generated lines.
            greyScaleBitmap = grayscaleFilter.filter(lineAsset);
            BitmapBlender.blend(greyScaleBitmap, gaussianBlurBitmap,
                    PorterDuff.Mode.MULTIPLY);
            if (greyScaleBitmap != null && !greyScaleBitmap.isRecycled()) {
                greyScaleBitmap.recycle();
                System.gc();
            }
            resultImage = BitmapBlender.copyWithAlpha(originBitmap, 90);
            BitmapBlender.blend(gaussianBlurBitmap, resultImage,
                    PorterDuff.Mode.SCREEN);
            if (gaussianBlurBitmap != null && !gaussianBlurBitmap.isRecycled()) {
                gaussianBlurBitmap.recycle();
                System.gc();
            }

        }

        System.gc();
        return resultImage;
    }
}
