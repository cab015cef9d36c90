// Stand-in for the MuPDF viewer's reader view (com.artifex.mupdfdemo; native, not on Maven Central):
// shows one page of its adapter at a time, filling the view; setSelection turns to another page.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * There is no touch handling here, so unlike MuPDF's ReaderView the pages can't be swiped or
 * zoomed.
 */
public class ReaderView extends AdapterView<Adapter> {
    private Adapter adapter;
    private int current;

    public ReaderView(Context context) {
        super(context);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setSelection(0);
    }

    public View getSelectedView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setSelection(int position) {
        removeAllViewsInLayout();
        if (adapter == null || position < 0 || position >= adapter.getCount()) return;
        current = position;
        addViewInLayout(adapter.getView(current, null, this), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = getSelectedView();
        if (page != null) {
            page.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View page = getSelectedView();
        if (page != null) page.layout(0, 0, right - left, bottom - top);
    }
}
