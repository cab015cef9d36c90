package com.quarero.jmc.core.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircularProgressDrawable extends Drawable {

    public static final String CIRCLE_COLOR_PROPERTY = "centerColor";
    public static final String PROGRESS_PROPERTY = "progress";
    public static final String CIRCLE_SCALE_PROPERTY = "circleScale";
    public static final String RING_COLOR_PROPERTY = "ringColor";
    public static final String OUTLINE_COLOR_PROPERTY = "outlineColor";
    protected final int ringWidth;
    protected final RectF arcElements;
    public static final String TAG = "CircularProgressDrawable";
    /**
     * A fraction becomes negative degrees that draw negates. For example, 0.25 is stored as -90
     * and drawn as a 90-degree sweep from 12 o'clock to 3 o'clock.
     */
    public static final int PROGRESS_FACTOR = -360;
    protected int ringColor;
    protected int outlineColor;
    protected int centerColor;
    protected float progress = 0.0f;
    protected float circleScale;
    protected boolean indeterminate;
    private final Paint paint;

    CircularProgressDrawable(int ringWidth, float circleScale, int outlineColor, int ringColor, int centerColor) {
        this.outlineColor = outlineColor;
        this.ringColor = ringColor;
        this.centerColor = centerColor;

        paint = new Paint();
        paint.setAntiAlias(true);

        this.ringWidth = ringWidth;
        arcElements = new RectF();
        this.circleScale = circleScale;

        indeterminate = false;

    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        // Both divisions are int divisions, so the centered stroke fits inside the bounds. For
        // example, with 200x150 bounds and ringWidth 10 the radius is 75 - 5 = 70.
        final float outerRadius = Math.min(bounds.height(), bounds.width()) / 2 - ringWidth / 2;//圆环半径

            float centerRadius = circleScale * outerRadius;
            // Diameter of the circle that the arc follows, the same circle as the outline ring.
            float diametor = outerRadius * 2;//直径
            // x and y are offset by left and top, so the arc lines up with the circles drawn at
            // centerX/centerY wherever the bounds start.
            float x = bounds.left + (bounds.width() - diametor) / 2; //X
            float y = bounds.top + (bounds.height() - diametor) / 2;

            //画圆环
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            paint.setColor(outlineColor);
            // The full outline circle is drawn at the bounds' center with the ringWidth stroke.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), outerRadius, paint);

            //画内圆
            paint.setStyle(Paint.Style.STROKE);
            // The inner circle uses half the ring's stroke; ringWidth / 2 is int division, so 11
            // gives 5.
            paint.setStrokeWidth(ringWidth / 2);
            paint.setColor(centerColor);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), centerRadius, paint);

            int extraRadius = ringWidth / 2;
            //画圆弧
            paint.setColor(ringColor);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The box is rewritten on each draw. Continuing the 200x150 example, x = (200 - 140) /
            // 2 = 30 and y = (150 - 140) / 2 = 5, so the box is 30..170 by 5..145, centered at
            // (100, 75) like the circles.
            arcElements.set(x, y, x + diametor, y + diametor);
            if (indeterminate) {
                // In indeterminate mode progress is a raw start angle and the sweep is fixed at 90
                // degrees; the caller rotates the arc by changing the angle.
                canvas.drawArc(arcElements, progress, 90, false, paint);
            } else {
                // Starts at 270 degrees, the top. Because -progress is positive, the sweep is
                // clockwise, and a fraction of 1.0 gives 360 degrees, a full ring.
                canvas.drawArc(arcElements, 270, -progress, false, paint);

            }
    }

    public int getCenterColor() {
        return centerColor;
    }

    public float getCircleScale() {
        return circleScale;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    /**
     * 获取环当前显示的进度
     *
     * @return 进度
     */
    public float getProgress() {
        // Divides by the factor again; in indeterminate mode this returns the raw angle divided by
        // -360, not a fraction.
        return progress / PROGRESS_FACTOR;
    }

    public int getRingColor() {
        return ringColor;
    }

    /**
     * 获取环是否为不确定进度
     *
     * @return 不确定标记值
     */
    public boolean isIndeterminate() {
        return indeterminate;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * 设置圆环中小圆的显示颜色
     *
     * @param centerColor 圆环中小圆的颜色
     */
    public void setCenterColor(int centerColor) {
        this.centerColor = centerColor;
        invalidateSelf();
    }

    /**
     * 设置圆环中小圆的缩放比例
     *
     * @param circleScale 圆环中小圆的缩放比例
     */
    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        invalidateSelf();

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * 设置环为不确定进度状态
     *
     * @param indeterminate 不确定标记量
     */
    public void setIndeterminate(boolean indeterminate) {
        // Does not invalidate, so the mode change appears on the next redraw.
        this.indeterminate = indeterminate;
    }

    /**
     * 设置圆环中大圆的显示颜色
     *
     * @param outlineColor 圆环中大圆
     */
    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
        invalidateSelf();
    }

    /**
     * 设置圆环显示进度
     *
     * @param progress 需要显示的进度
     */
    public void setProgress(float progress) {
        if (indeterminate) {
            this.progress = progress;
        } else {
            this.progress = CircularProgressDrawable.PROGRESS_FACTOR * progress;
        }
        invalidateSelf();
    }

    /**
     * 设置圆环本身的显示颜色
     *
     * @param ringColor 圆环颜色
     */
    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidateSelf();
    }

    public static class Builder {
        /**
         * Ints left unset stay 0; a stroke width of 0 draws as a hairline.
         */
        float circleScale = (float) 0.9;
        int outlineColor;
        int ringColor;
        int ringWidth;
        int centerColor;

        public CircularProgressDrawable create() {
            return new CircularProgressDrawable(ringWidth, circleScale, outlineColor, ringColor, centerColor);
        }

        /**
         * 设置圆环中小圆的显示颜色
         *
         * @param centerColor 小圆的显示颜色
         * @return 当前的Builder对象引用
         */
        public Builder setCenterColor(int centerColor) {
            this.centerColor = centerColor;
            return this;
        }

        /**
         * 设置圆环中小圆的缩放系数
         *
         * @param circleScale 小圆的缩放系数
         * @return 当前的Builder对象引用
         */
        public Builder setInnerCircleScale(float circleScale) {
            this.circleScale = circleScale;
            return this;
        }

        /**
         * 设置圆环中大圆的显示颜色
         *
         * @param outlineColor 大圆的显示颜色
         * @return 当前的Builder对象引用
         */
        public Builder setOutlineColor(int outlineColor) {
            this.outlineColor = outlineColor;
            return this;
        }

        /**
         * 设置圆环本身的显示颜色
         *
         * @param ringColor 圆环本身的显示颜色
         * @return 当前的Builder对象引用
         */
        public Builder setRingColor(int ringColor) {
            this.ringColor = ringColor;
            return this;
        }

        /**
         * 设置圆环的宽度尺寸
         *
         * @param ringWidth 圆环的宽度尺寸
         * @return 当前的Builder对象引用
         */
        public Builder setRingWidth(int ringWidth) {
            this.ringWidth = ringWidth;
            return this;
        }

    }

}
