/*
 * A PlayProgress subtype that adds no behaviour; both constructors pass their arguments straight
 * to PlayProgress.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalPlayProgress extends PlayProgress {
    public VerticalPlayProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalPlayProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
