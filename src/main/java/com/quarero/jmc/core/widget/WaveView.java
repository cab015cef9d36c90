/*
 * Paints a water gauge clipped to a circle or an inset rectangle. Each wave is a filled path from
 * the bottom edge up to a sine curve around the level line; the behind wave is drawn first and the
 * front wave over it, then the outline is stroked along the same clip path when a border width is
 * set. Each setter stores its value and invalidates, so an animator driving them gets a redraw per
 * frame. The ratios are used as given, without clamping.
 */
package com.quarero.jmc.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A water gauge: two sine waves (behind and front) fill the shape up to the level ratio. The
 * level, the horizontal shift and the amplitude are animatable through their setters.
 */
public class WaveView extends View {
    public enum ShapeType {
        Circle, Square
    }

    private static final int DEFAULT_BEHIND_COLOR = 0x28FFFFFF;
    private static final int DEFAULT_FRONT_COLOR = 0x3CFFFFFF;

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    private ShapeType shapeType = ShapeType.Circle;
    /** Fraction of the height filled with water, 0 = empty, 1 = full. */
    private float waveLevelRatio = 0.5f;
    /** Horizontal shift of the waves as a fraction of one wave length. */
    private float waveTranslateRatio = 0f;
    /** Wave amplitude as a fraction of the height. */
    private float waveAmplitudeRatio = 0.05f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setStyle(Paint.Style.FILL);
        behindPaint.setColor(DEFAULT_BEHIND_COLOR);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(DEFAULT_FRONT_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 is a hairline in Android, so onDraw treats 0 as no border and skips
        // the outline.
        borderPaint.setStrokeWidth(0);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveTranslateRatio(float waveTranslateRatio) {
        this.waveTranslateRatio = waveTranslateRatio;
        invalidate();
    }

    public void setWaveLevelRatio(float waveLevelRatio) {
        this.waveLevelRatio = waveLevelRatio;
        invalidate();
    }

    public void setWaveAmplitudeRatio(float waveAmplitudeRatio) {
        this.waveAmplitudeRatio = waveAmplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // A stroke is centered on its path, so the shape is inset by half the border width to keep
        // the whole border inside the view.
        float border = borderPaint.getStrokeWidth();
        clipPath.reset();
        if (shapeType == ShapeType.Circle) {
            // A 200 by 160 view with a 4 px border gets a circle at (100, 80) with radius 80 - 2 =
            // 78.
            float radius = Math.min(width, height) / 2f - border / 2f;
            clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        } else {
            clipPath.addRect(border / 2f, border / 2f, width - border / 2f, height - border / 2f, Path.Direction.CW);
        }

        int save = canvas.save();
        canvas.clipPath(clipPath);
        // The behind wave runs a quarter wave length ahead of the front one.
        drawWave(canvas, width, height, waveTranslateRatio + 0.25f, behindPaint);
        drawWave(canvas, width, height, waveTranslateRatio, frontPaint);
        canvas.restoreToCount(save);

        // Width 0 would draw a one-pixel hairline, so the border is only stroked for a positive
        // width.
        if (border > 0) {
            canvas.drawPath(clipPath, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, int width, int height, float shift, Paint paint) {
        // A level ratio of 0.3 on a 200 px height puts the water line at y = 140, 60 px above the
        // bottom; amplitude ratio 0.05 then swings the wave 10 px either way.
        float waterLevel = height * (1f - waveLevelRatio);
        float amplitude = height * waveAmplitudeRatio;
        // One sine period spans the view width, and a shift of 1.0 moves the wave by one full
        // period back to the same picture, so looping the translate ratio from 0 to 1 moves
        // smoothly.
        double angularFrequency = 2 * Math.PI / width;
        wavePath.reset();
        // The path starts at the bottom-left, follows the curve, drops to the bottom-right and
        // closes, so the filled area is everything below the curve.
        wavePath.moveTo(0, height);
        // Points are sampled every 2 px; on odd widths the loop ends one pixel short, and the
        // point added after it reaches the right edge.
        for (int x = 0; x <= width; x += 2) {
            float y = (float) (waterLevel + amplitude * Math.sin(angularFrequency * x + 2 * Math.PI * shift));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(width, (float) (waterLevel + amplitude * Math.sin(angularFrequency * width + 2 * Math.PI * shift)));
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
