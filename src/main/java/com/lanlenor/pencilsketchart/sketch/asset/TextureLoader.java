package com.lanlenor.pencilsketchart.sketch.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helper only; the private constructor keeps it from being instantiated.
 */
public final class TextureLoader {

    private TextureLoader() {
    }

    /**
     * Loads the named picture from assets scaled to size x size, or returns null when the name is
     * null or there is no such asset.
     */
    public static Bitmap load(Context context, String assetName, int size) {
        if (assetName == null) {
            return null;
        }
        Bitmap texture;
        try {
            InputStream in = context.getAssets().open(assetName);
            try {
                texture = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        // decodeStream gives null for data that is not a decodable picture.
        if (texture == null) {
            return null;
        }
        // Always square, so a non-square asset is stretched to size x size.
        return Bitmap.createScaledBitmap(texture, size, size, true);
    }
}
