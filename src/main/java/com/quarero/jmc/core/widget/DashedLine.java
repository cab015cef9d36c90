/*
 * Draws a grey dashed stroke one density-independent pixel thick. Unless the height is given
 * exactly, the view measures itself just tall enough for the stroke plus vertical padding. At draw
 * time the longer side of the padded area decides whether the dash runs across or down, and the
 * line is centered along the shorter side.
 */
package com.quarero.jmc.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A dashed separator line. It runs horizontally through the middle of the view, or vertically
 * when the view is taller than wide.
 */
public class DashedLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int defaultThickness;

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // One dip in pixels, rounded and at least 1: on a 0.75 density screen 0.75 rounds to 1 px,
        // on density 3 it is 3 px.
        defaultThickness = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(defaultThickness);
        // Dashes are 4 dip long with 3 dip gaps, scaled by density; at density 2 that is 8 px on
        // and 6 px off, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // Dash path effects are not drawn by hardware acceleration on older devices.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a wrap_content height on density 2 and 4 px top and bottom padding, the view is 2 +
        // 4 + 4 = 10 px tall.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : defaultThickness + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        path.reset();
        // A padded area 10 wide and 100 tall draws a vertical line at x = left + 5; a square area
        // falls to the horizontal branch.
        if (bottom - top > right - left) {
            float x = (left + right) / 2f;
            path.moveTo(x, top);
            path.lineTo(x, bottom);
        } else {
            float y = (top + bottom) / 2f;
            path.moveTo(left, y);
            path.lineTo(right, y);
        }
        canvas.drawPath(path, paint);
    }
}
