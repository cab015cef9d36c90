// Small stand-in for the gesture lock library (com.ys.gesturelocklib), which is not on Maven
// Central: a 3x3 grid of points (ids 1 to 9) that records the points a finger passes over.
package com.ys.gesturelocklib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GestureLockViewGroup extends RelativeLayout {
    private static final int COUNT = 3;

    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onGestureReset();

        void onGestureComplete(List<Integer> cPwd);
    }

    private final List<Integer> selected = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureLockViewListener listener;
    private Drawable pointDrawable;
    private float cellSize;
    private float offsetX;
    private float offsetY;
    private float touchX = -1;
    private float touchY = -1;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setColor(Color.parseColor("#2196F3"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The drawable shown for each point.
     */
    public void setResourceID(int resId) {
        pointDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h);
        cellSize = side / COUNT;
        offsetX = (w - side) / 2;
        offsetY = (h - side) / 2;
        linePaint.setStrokeWidth(cellSize / 16);
        pointPaint.setStrokeWidth(cellSize / 32);
    }

    private float centerX(int id) {
        return offsetX + cellSize * ((id - 1) % COUNT + 0.5f);
    }

    private float centerY(int id) {
        return offsetY + cellSize * ((id - 1) / COUNT + 0.5f);
    }

    private float radius() {
        return cellSize * 0.35f;
    }

    /**
     * The id of the point under (x, y), or 0.
     */
    private int pointAt(float x, float y) {
        for (int id = 1; id <= COUNT * COUNT; id++) {
            float dx = x - centerX(id);
            float dy = y - centerY(id);
            if (dx * dx + dy * dy <= radius() * radius()) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                // fall through: the first touch can already select a point
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                int id = pointAt(touchX, touchY);
                if (id != 0 && !selected.contains(id)) {
                    selected.add(id);
                    if (listener != null) {
                        listener.onBlockSelected(id);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchX = -1;
                touchY = -1;
                if (!selected.isEmpty() && listener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    listener.onGestureComplete(new ArrayList<>(selected));
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void reset() {
        boolean hadGesture = !selected.isEmpty();
        selected.clear();
        if (hadGesture && listener != null) {
            listener.onGestureReset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int r = (int) radius();
        for (int id = 1; id <= COUNT * COUNT; id++) {
            int cx = (int) centerX(id);
            int cy = (int) centerY(id);
            if (pointDrawable != null) {
                pointDrawable.setBounds(cx - r, cy - r, cx + r, cy + r);
                pointDrawable.draw(canvas);
            } else {
                pointPaint.setColor(Color.GRAY);
                canvas.drawCircle(cx, cy, r, pointPaint);
            }
            if (selected.contains(id)) {
                pointPaint.setColor(linePaint.getColor());
                canvas.drawCircle(cx, cy, r, pointPaint);
            }
        }
        if (!selected.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < selected.size(); i++) {
                float x = centerX(selected.get(i));
                float y = centerY(selected.get(i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, linePaint);
        }
    }
}
