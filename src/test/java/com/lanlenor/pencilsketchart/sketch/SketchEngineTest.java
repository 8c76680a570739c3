/*
 * Exercises the sketch effects and the filter classes they use, on small bitmaps built by photo()
 * and solid(). Each effect is checked for its output size and for edges that come out darker than
 * flat areas. BitmapBlender, GaussianBlur and ImageTransform are checked pixel by pixel, and
 * TextureLoader and SketchResources for their lookups. effectsDrawWithALoadedLineTexture changes
 * the static maps in SketchResources and resets them in a finally block, which
 * textureLoaderAndResourcePick depends on.
 */
package com.lanlenor.pencilsketchart.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;

import com.lanlenor.pencilsketchart.R;
import com.lanlenor.pencilsketchart.sketch.asset.TextureLoader;
import com.lanlenor.pencilsketchart.sketch.base.EffectBase;
import com.lanlenor.pencilsketchart.sketch.filter.BitmapBlender;
import com.lanlenor.pencilsketchart.sketch.filter.GaussianBlur;
import com.lanlenor.pencilsketchart.sketch.filter.ImageTransform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SketchEngineTest {

    // A light 120x90 photo with a dark 60x40 rectangle at (30, 25).
    private static Bitmap photo() {
        Bitmap b = solid(120, 90, 0xFFE0E0E0);
        Paint paint = new Paint();
        paint.setColor(0xFF303030);
        new Canvas(b).drawRect(30, 25, 90, 65, paint);
        return b;
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static int green(Bitmap b, int x, int y) {
        return Color.green(b.getPixel(x, y));
    }

    /**
     * Checks full opacity, and red and blue within 1; green is not compared.
     */
    private static void assertGrey(int expected, Bitmap b, int x, int y) {
        int c = b.getPixel(x, y);
        assertEquals(255, Color.alpha(c));
        assertEquals(expected, Color.red(c), 1);
        assertEquals(expected, Color.blue(c), 1);
    }

    @Test
    public void everyEffectDrawsDarkerEdgesThanFlatAreas() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        EffectBase[] effects = {new SketchOneFilter(a), new SketchTwoFilter(a),
                new SketchThreeFilter(a), new SketchFourFilter(a), new SketchFiveFilter(a),
                new SketchSixFilter(a), new SketchSevenFilter(a), new SketchEightFilter(a),
                new SketchFilterA(a), new SketchFilterB(a), new SketchFilterC(a),
                new SketchFilterD(a), new SketchFilterE(a)};
        for (EffectBase effect : effects) {
            String name = effect.getClass().getSimpleName();
            // Each effect gets a fresh photo, so an effect that alters its input cannot affect the
            // next one.
            Bitmap out = effect.applyEffect(photo());
            assertEquals(name, 120, out.getWidth());
            assertEquals(name, 90, out.getHeight());
            // The rectangle's border against its middle and against the background.
            int edge = green(out, 30, 45);
            int flat = Math.min(green(out, 60, 45), green(out, 5, 5));
            // The edge must be below three quarters of the darker flat reading; with flat at 200
            // the edge has to be 149 or less. Taking the minimum means even the dark interior must
            // come out lighter than its border.
            assertTrue(name + " edge " + edge + " flat " + flat, edge * 4 < flat * 3);
        }
    }

    @Test
    public void effectsDrawWithALoadedLineTexture() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A picture that the framework's assets hold stands in for a line texture.
        String texture = "images/android-logo-mask.png";
        // Confirms that this asset loads at size 90 before it is swapped in as line texture 2.
        assertNotNull(TextureLoader.load(a, texture, 90));
        // put returns the former value, possibly null, and the finally block writes that value
        // back.
        String alt = SketchResources.lineAssetsAlt.put(2, texture);
        SketchResources.lineAssets.put(2, texture);
        try {
            for (EffectBase effect : new EffectBase[]{new SketchFourFilter(a),
                    new SketchFiveFilter(a), new SketchFilterB(a)}) {
                Bitmap out = effect.applyEffect(photo());
                assertNotNull(effect.getClass().getSimpleName(), out);
                assertEquals(120, out.getWidth());
            }
        } finally {
            SketchResources.lineAssetsAlt.put(2, alt);
            // lineAssets loses key 2 again, and the alternate map gets its former path back;
            // textureLoaderAndResourcePick expects that path to give null.
            SketchResources.lineAssets.remove(2);
        }
    }

    @Test
    public void blenderComposesIntoDst() {
        Mode[] modes = {Mode.SCREEN, Mode.MULTIPLY, Mode.DARKEN};
        // Worked values on a 0 to 255 scale, with src 0x40 and dst 0x80: screen gives 255 - 191 x
        // 127 / 255 = 160 = 0xA0; multiply gives 64 x 128 / 255 = 32 = 0x20; darken keeps the
        // smaller, 0x40.
        int[] expected = {0xA0, 0x20, 0x40};
        for (int i = 0; i < modes.length; i++) {
            Bitmap dst = solid(4, 4, 0xFF808080);
            BitmapBlender.blend(solid(2, 2, 0xFF404040), dst, modes[i]);
            // (3, 3) lies outside the 2x2 source, so the blend has to cover all of dst, not only
            // its corner.
            assertGrey(expected[i], dst, 3, 3);
        }
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap texture = BitmapFactory.decodeResource(a.getResources(), R.drawable.sketch_9);
        Bitmap white = solid(8, 8, Color.WHITE);
        // Multiplying white by the texture leaves the texture's own value, which is compared with
        // the texture's top-left pixel.
        BitmapBlender.blendResource(a, white, R.drawable.sketch_9, Mode.MULTIPLY);
        assertGrey(Color.green(texture.getPixel(0, 0)), white, 7, 7);

        Bitmap black = solid(4, 4, Color.BLACK);
        // Black with 50.0 is expected to become opaque grey 50, changed in place.
        BitmapBlender.adjustAlpha(black, 50.0F);
        assertGrey(50, black, 1, 1);

        // black now holds grey 50. The copy must keep that grey within 3 at alpha 90, which allows
        // for rounding when a colour is stored with a lower alpha.
        Bitmap faded = BitmapBlender.copyWithAlpha(black, 90);
        assertEquals(90, Color.alpha(faded.getPixel(2, 2)));
        assertEquals(50, Color.green(faded.getPixel(2, 2)), 3);
        // A factor of 0.5 halves 120x90 to 60x45, and the result must be mutable.
        Bitmap half = BitmapBlender.scale(photo(), 0.5);
        assertEquals(60, half.getWidth());
        assertEquals(45, half.getHeight());
        assertTrue(half.isMutable());
    }

    @Test
    public void gaussianBlurKeepsFlatSpreadsEdgesAndLeavesSource() {
        GaussianBlur blur = new GaussianBlur();
        // A radius of 140, larger than the 50x40 image, must still leave a flat colour exactly
        // unchanged out to the corners.
        blur.setRadius(140);
        Bitmap flat = blur.filter(solid(50, 40, 0xFF608040));
        assertEquals(0xFF608040, flat.getPixel(0, 0));
        assertEquals(0xFF608040, flat.getPixel(49, 39));

        Bitmap edge = solid(60, 10, Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // The left half is black and white starts at column 30. Radius 9 spreads the step a few
        // pixels each way, while column 0, thirty pixels from the step, stays pure black.
        new Canvas(edge).drawRect(30, 0, 60, 10, white);
        blur.setRadius(9);
        Bitmap out = blur.filter(edge);
        // The blur returns a new bitmap, and the source keeps its sharp step between columns 29
        // and 30.
        assertNotSame(edge, out);
        assertTrue(green(out, 28, 5) > 20);
        assertTrue(green(out, 31, 5) < 235);
        assertEquals(0, green(out, 0, 5));
        assertEquals(Color.BLACK, edge.getPixel(29, 5));
        assertEquals(Color.WHITE, edge.getPixel(30, 5));
    }

    @Test
    public void imageTransformDrawsLinesOnlyAlongEdges() {
        ImageTransform transform = new ImageTransform();
        Bitmap flat = transform.transform(solid(40, 30, 0xFF7090B0));
        // A flat picture has no edges, so the transform leaves it near white.
        assertTrue(green(flat, 20, 15) >= 250);
        Bitmap lines = transform.transform(photo());
        assertTrue(green(lines, 30, 45) < 100);
        assertTrue(green(lines, 60, 45) >= 250);
        assertTrue(green(lines, 5, 5) >= 250);
        transform.setStyle(6);
        // Four pixels inside the border, style 6 must come out at least 20 darker than the
        // transform drew before setStyle.
        assertTrue(green(transform.transform(photo()), 34, 45) < green(lines, 34, 45) - 20);
    }

    @Test
    public void textureLoaderAndResourcePick() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(TextureLoader.load(a, null, 100));
        // The alternate path for key 2, restored by the texture test, does not load here and gives
        // null.
        assertNull(TextureLoader.load(a, SketchResources.lineAssetsAlt.get(2), 100));
        // 640x480 picks the first argument, and one more row picks the second.
        assertEquals(1, SketchResources.pickResourceBySize(solid(640, 480, 0), 1, 2));
        assertEquals(2, SketchResources.pickResourceBySize(solid(640, 481, 0), 1, 2));
    }
}
