/*
 * Progress button that draws its progress drawable as a bar filling from the left edge, its width
 * scaled by progress over maximum.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SubmitProcessButton extends ProcessButton {

    public SubmitProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitProcessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawProgress(Canvas canvas) {
        // E.g. progress 30 of 100 on a 200 px wide button gives a 60 px bar.
        float span = (float) getProgress() / getMaxProgress();
        float width = getMeasuredWidth();
        float xOffset = span * width;

        getProgressDrawable().setBounds(0, 0, (int) xOffset, getMeasuredHeight());

        getProgressDrawable().draw(canvas);
    }
}
