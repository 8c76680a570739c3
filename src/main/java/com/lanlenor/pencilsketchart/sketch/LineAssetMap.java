/*
 * Maps line keys 3, 6, 9, 12 and 15 to texture asset file names, with key 6 naming line.png.
 */
package com.lanlenor.pencilsketchart.sketch;

import java.util.HashMap;

final class LineAssetMap extends HashMap<Integer, String> {

    LineAssetMap() {
        put(3, "line_3.png");
        put(6, "line.png");
        put(9, "line_9.png");
        put(12, "line_12.png");
        put(15, "line_15.png");
    }

}
