/*
 * Adds nothing to PlayProgress beyond passing both constructor forms through, so it can be named
 * on its own in layouts.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalPlayProgress extends PlayProgress {

    public HorizontalPlayProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalPlayProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
