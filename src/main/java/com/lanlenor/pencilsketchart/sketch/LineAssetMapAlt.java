/*
 * Maps keys 1 to 5 to line2 texture asset file names, with key 2 naming line2.png; SketchFilterA
 * to D all read key 2.
 */
package com.lanlenor.pencilsketchart.sketch;

import java.util.HashMap;

final class LineAssetMapAlt extends HashMap<Integer, String>  {

    LineAssetMapAlt() {
        put(1, "line2_1.png");
        put(2, "line2.png");
        put(3, "line2_3.png");
        put(4, "line2_4.png");
        put(5, "line2_5.png");
    }

}
