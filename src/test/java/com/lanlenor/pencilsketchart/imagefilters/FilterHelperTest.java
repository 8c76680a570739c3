/*
 * Checks FilterHelper.applyFilter on synthetic bitmaps. image() paints a picture in two halves,
 * and each test asserts pixel values of the filter's output. Ids 1 to 3 are checked on a two-tone
 * picture, and id 4 on a flat grey one, both with and without an explicit centre and radius.
 */
package com.lanlenor.pencilsketchart.imagefilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterHelperTest {

    /**
     * Fills the bitmap with right, then paints the columns below w / 2 with left; for width 40
     * these are columns 0 to 19.
     */
    private static Bitmap image(int w, int h, int left, int right) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(right);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w / 2; x++) {
                b.setPixel(x, y, left);
            }
        }
        return b;
    }

    private static int red(Bitmap b, int x, int y) {
        return Color.red(b.getPixel(x, y));
    }

    @Test
    public void idsOneToThreeGiveOilBlockAndSketch() {
        Bitmap src = image(40, 40, 0xFF802020, 0xFFE0E0A0);
        // This blue pixel sits inside the left half, and id 1 must replace it with the left colour
        // around it.
        src.setPixel(5, 20, Color.BLUE);

        assertEquals(0xFF802020, FilterHelper.applyFilter(src, 1).getPixel(5, 20));

        Bitmap block = FilterHelper.applyFilter(src, 2);
        // Block output is pure black and white: the dark left half turns black and the light right
        // half turns white.
        assertEquals(Color.BLACK, block.getPixel(0, 0));
        assertEquals(Color.WHITE, block.getPixel(39, 0));
        Bitmap sketch = FilterHelper.applyFilter(src, 3);
        int light = 0;
        int dark = 0;
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                int b = block.getPixel(x, y);
                assertTrue(b == Color.BLACK || b == Color.WHITE);
                int s = sketch.getPixel(x, y);
                assertTrue(Color.red(s) == Color.green(s) && Color.green(s) == Color.blue(s));
                if (Color.red(s) > 200) {
                    light++;
                } else {
                    dark++;
                }
            }
        }
        // Sketch output is grey throughout and mostly light. Of the 1600 pixels at least one must
        // be dark, and light ones must outnumber dark ones more than four to one.
        assertTrue(dark > 0 && light > 4 * dark);
    }

    @Test
    public void otherIdsLightAroundTheCentre() {
        Bitmap src = image(100, 60, 0xFF404040, 0xFF404040);

        // The extra values 20, 20, 10 act as centre and radius. (20, 20) is the brightest point,
        // and (25, 20), five away, is still lifted above 0x40. (30, 20) at distance 10 and (20,
        // 31) at distance 11 keep the original colour.
        Bitmap lit = FilterHelper.applyFilter(src, 4, 20, 20, 10);
        assertTrue(red(lit, 20, 20) > red(lit, 25, 20));
        assertTrue(red(lit, 25, 20) > 0x40);
        assertEquals(0xFF404040, lit.getPixel(30, 20));
        assertEquals(0xFF404040, lit.getPixel(20, 31));

        // Fewer than three values: centre (50, 30), radius 30.
        lit = FilterHelper.applyFilter(src, 4, 20, 20);
        // On this 100x60 image, (21, 30) is 29 from the centre and is lit. (19, 30) is 31 away and
        // (50, 0) exactly 30 away, and both stay unchanged, so a pixel exactly at the radius is
        // not lit.
        assertTrue(red(lit, 50, 30) > red(lit, 21, 30));
        assertTrue(red(lit, 21, 30) > 0x40);
        assertEquals(0xFF404040, lit.getPixel(19, 30));
        assertEquals(0xFF404040, lit.getPixel(50, 0));
    }
}
