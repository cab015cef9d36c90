/*
 * Turns pinch gestures into a zoom matrix. The ScaleGestureDetector built in the constructor
 * receives every touch from onTouchEvent. Its onScale keeps a running scale clamped between 1 and
 * MAX_SCALE, starts from the fitted FIT_CENTER placement, and applies the zoom through
 * ScaleType.MATRIX.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An image that zooms with two fingers, between its fitted size and four times that. */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomImageView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The product is clamped, and only the ratio is applied to the matrix. At scale
                // 3.5 with a factor of 1.5, next is 4 and the matrix grows by 4 / 3.5 ≈ 1.14, so
                // the total never passes MAX_SCALE.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                // Back at the fitted size, the view returns to FIT_CENTER and the matrix is
                // cleared, so the next zoom starts afresh.
                if (scale == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                    zoom.reset();
                    return true;
                }
                // The current image matrix is copied before switching, so the first zoom step
                // starts from the fitted placement already on screen.
                if (getScaleType() != ScaleType.MATRIX) {
                    zoom.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // While zoomed in the view keeps the gesture; at the fitted size the pager may swipe.
        if (scale > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the view receiving the rest of each gesture.
        return true;
    }
}
