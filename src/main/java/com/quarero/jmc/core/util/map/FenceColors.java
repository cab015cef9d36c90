package com.quarero.jmc.core.util.map;

import android.graphics.Color;

/**
 * Colours of an electronic-fence circle on the map.
 */
public class FenceColors {

    public static int FILL_COLOR = Color.argb(50, 1, 1, 1);

    public static int STROKE_COLOR = Color.argb(180, 3, 145, 255);
}
