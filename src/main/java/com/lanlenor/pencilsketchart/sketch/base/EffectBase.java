package com.lanlenor.pencilsketchart.sketch.base;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Base of the pencil-sketch effects; the sketch editor calls every effect through applyEffect.
 */
public abstract class EffectBase {

    /**
     * The activity is not kept here.
     */
    public EffectBase(Activity activity) {
    }

    /**
     * Receives the opened picture; a null result keeps the preview.
     */
    public abstract Bitmap applyEffect(Bitmap bitmap);
}
