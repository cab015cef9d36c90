/*
 * Draws a dashed ring whose stroke is tinted by a sweep gradient that fades twice between
 * transparent and gray, and can slowly rotate it. onSizeChanged builds the circle path, the dash
 * pattern and the shader from the view size, and onDraw relies on a size pass having run first.
 * startAnimator drives the rotation angle, which the detach and attach hooks cancel and restart.
 */
package com.quarero.jmc.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class BorderLineBig extends View {
	public static final int[] SWEEP_GRADIENT_COLORS = new int[]{Color.TRANSPARENT, Color.GRAY, Color.TRANSPARENT, Color.GRAY, Color.TRANSPARENT};


	private DashPathEffect dashPathEffect;
	/**
	 * Stroke width in pixels, also subtracted at each edge from the ring's diameter.
	 */
	private int tableWidth = 1;
	private Paint mPaint = new Paint();
	private Path mPath;
	private RectF mTableRectF;
	/**
	 * Rotation in degrees, 60 until the animator first overwrites it.
	 */
	private float mCurrentDegree = 60;
	private SweepGradient mColorShader;
	private ValueAnimator mAnimator;

	public BorderLineBig(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		mPath = new Path();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Centres the ring's square box in the view; a 400x300 view gives a 298 box shifted by
		// (51, 1).
		canvas.translate((getWidth() - mTableRectF.width()) / 2, (getHeight() - mTableRectF.height()) / 2);
		canvas.save();
		// Turning by the current degree about the ring's centre moves where the gradient starts;
		// restore undoes only the rotation.
		canvas.rotate(mCurrentDegree, mTableRectF.width() / 2, mTableRectF.height() / 2);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setPathEffect(dashPathEffect);
		mPaint.setStrokeWidth(tableWidth);
		mPaint.setShader(mColorShader);
		canvas.drawPath(mPath, mPaint);
		canvas.restore();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The ring fits the shorter side, minus the stroke width at each edge.
		float r = Math.min(w, h);
		float boundary = r - 2 * tableWidth;
		mTableRectF = new RectF(0, 0, boundary, boundary);

		mPath.reset();
		mPath.addArc(mTableRectF, 0, 360);
		PathMeasure pathMeasure = new PathMeasure(mPath, false);
		float arcLength = pathMeasure.getLength();
		// Cuts the circumference into 60 segments, each one third dash and two thirds gap; a 298
		// px circle (about 936 px) gives dashes near 5.2 px and gaps near 10.4 px.
		float length = arcLength / 60;
		dashPathEffect = new DashPathEffect(new float[]{length / 3, length * 2 / 3}, 0);
		float centerXY = boundary / 2;
		// Null positions spread the five colours evenly, so gray peaks fall at 90 and 270 degrees.
		mColorShader = new SweepGradient(centerXY, centerXY, SWEEP_GRADIENT_COLORS, null);


	}

	public void startAnimator() {
		// Sweeps 0 to 240 degrees over 40 seconds, then jumps back to 0 on each restart.
		ValueAnimator animator = ValueAnimator.ofFloat(0, 240);
		animator.setDuration(40000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Truncating the value to an int turns the ring in whole-degree steps.
				mCurrentDegree = 0 + (int) (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
		mAnimator = animator;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts an animator created earlier once the view is attached again; nothing turns
		// until startAnimator has been called once.
		if (mAnimator != null && !mAnimator.isStarted()) {
			mAnimator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}
}
