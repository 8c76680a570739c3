/*
 * Builds a pencil-sketch bitmap in layers. A heavily blurred copy is brightened with a paper
 * texture, multiplied onto a lighter blur, and then multiplied with grayscale line strokes. The
 * BitmapBlender calls change their bitmaps in place. The second bitmap of each blend is carried
 * forward and finally returned, and each layer is recycled once it is merged.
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

public class SketchFilterA extends EffectBase {
    int lineKey = 2;
    int blurRadius = 90;
    private Context activity;

    public SketchFilterA(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The blurs read originBitmap, but the fallback lines read the caller's bitmap directly.
     */
    public Bitmap applyEffect(Bitmap bitmap) {
        Bitmap originBitmap = BitmapBlender.scale(bitmap, 1.0d);

        GaussianBlur gaussianBlur = new GaussianBlur();
        // The one GaussianBlur keeps its radius, so each setRadius must come before the filter
        // call it is meant for: 90 for the textured layer, then 30 for the base.
        gaussianBlur.setRadius(blurRadius);

        Bitmap blurBitmap = gaussianBlur.filter(originBitmap);
        // pickResourceBySize gets sketch_9 for both sizes, so the texture stays the same whatever
        // the image size.
        BitmapBlender.blendResource(activity, blurBitmap,
                SketchResources.pickResourceBySize(blurBitmap, R.drawable.sketch_9,
                        R.drawable.sketch_9),
                PorterDuff.Mode.SCREEN);

        gaussianBlur.setRadius(30);
        Bitmap gaussianBitmap = gaussianBlur.filter(originBitmap);

        // Multiplies the textured blur into gaussianBitmap, which then holds the result; blurBitmap
        // is no longer needed and is recycled.
        BitmapBlender.blend(blurBitmap, gaussianBitmap, PorterDuff.Mode.MULTIPLY);
        blurBitmap.recycle();

        // lineKey 2 looks up line2.png, and the texture is requested at the shorter side, e.g. 720
        // for a 1080x720 photo.
        Bitmap lineAsset = TextureLoader.load(activity, SketchResources.lineAssetsAlt.get(this.lineKey), Math.min(bitmap.getWidth(), bitmap.getHeight()));

        Bitmap lineBitmap;
        // A null from the loader switches to lines generated by ImageTransform at style lineKey.
        if (lineAsset == null) {
            ImageTransform imageTransform = new ImageTransform();
            imageTransform.setStyle(lineKey);
            GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
            lineBitmap = grayscaleFilter.filter(imageTransform.transform(bitmap));
        } else {
            GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
            lineBitmap = grayscaleFilter.filter(lineAsset);
        }

        BitmapBlender.blend(lineBitmap, gaussianBitmap, PorterDuff.Mode.MULTIPLY);
        lineBitmap.recycle();

        System.gc();
        return gaussianBitmap;
    }
}
