/*
 * Draws a progress fill under a FlatButton's text. setProgress stores the value and redraws.
 * onDraw then calls the subclass's drawProgress before the button's own drawing, so the text stays
 * on top. Only values from 1 to 100 are drawn.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * A FlatButton that shows a progress (0 to the maximum, 100) behind its text; subclasses draw it
 * in drawProgress with getProgressDrawable.
 */
public abstract class ProcessButton extends FlatButton {
    private int progress;
    private final int maxProgress = 100;
    private final GradientDrawable progressDrawable = new GradientDrawable();

    public ProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProcessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The fill's corners use the radius getCornerRadius returns, and its colour comes from
        // blue_pressed.
        progressDrawable.setCornerRadius(getCornerRadius());
        progressDrawable.setColor(getResources().getColor(com.dorlavia.landwind.dvr.R.color.blue_pressed));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public GradientDrawable getProgressDrawable() {
        return progressDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A progress of 0, a negative value or one over 100 is stored but draws no fill.
        if (progress > 0 && progress <= maxProgress) {
            drawProgress(canvas);
        }
        super.onDraw(canvas);
    }

    public abstract void drawProgress(Canvas canvas);
}
