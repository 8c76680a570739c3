/*
 * Applies one ImageFilter library effect to a bitmap, chosen by sketchId. Ids 1, 2 and 3 select
 * oil, block and sketch. Any other id gets a light effect whose centre and radius come either from
 * the varargs or from the image size.
 */
package com.lanlenor.pencilsketchart.imagefilters;

import android.graphics.Bitmap;

import net.alhazmy13.imagefilter.ImageFilter;

public class FilterHelper {

    public static Bitmap applyFilter(Bitmap source, int sketchId,
                                     Object ... data) {
        System.out.println("check.........................." + data.length);
        if(sketchId == 1){
            System.out.println("its gotham.............." + sketchId);
            return ImageFilter.applyFilter(source, ImageFilter.Filter.OIL, 5);
        }
        if(sketchId == 2){
            System.out.println("its gotham.............." + sketchId);
            return ImageFilter.applyFilter(source, ImageFilter.Filter.BLOCK);
        }
        if(sketchId == 3){
            System.out.println("its gotham.............." + sketchId);
            return ImageFilter.applyFilter(source, ImageFilter.Filter.SKETCH);
        }

        // At least three extras are needed, and the first three must be Integer or the casts throw
        // ClassCastException. Extras beyond the third are ignored, and ids 1 to 3 ignore data
        // entirely.
        if(data.length >= 3) {
            System.out.println("yes...........light one" + data.length);
            return ImageFilter.applyFilter(source, ImageFilter.Filter.LIGHT, (Integer) data[0],
                    (Integer) data[1], (Integer) data[2]);
        } else {
            // Light centred on the image with a radius of half the shorter side.
            int width = source.getWidth();
            int height = source.getHeight();
            // For an 800x600 source, this lights from (400, 300) with a radius of 300.
            return ImageFilter.applyFilter(source, ImageFilter.Filter.LIGHT, width / 2, height / 2,
                    (Math.min(width, height) / 2));
        }
    }
}
