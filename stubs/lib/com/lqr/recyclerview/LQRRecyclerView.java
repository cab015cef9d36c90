// Small stand-in for LQRRecyclerView (com.lqr.recyclerview), which is not on Maven Central:
// a RecyclerView whose layout manager is chosen by type, column count and orientation.
package com.lqr.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class LQRRecyclerView extends RecyclerView {
    public static final int TYPE_LINEAR = 0;
    public static final int TYPE_GRID = 1;
    public static final int TYPE_STAGGERED_GRID = 2;

    private int type = TYPE_LINEAR;
    private int column = 1;
    private int orientation = LinearLayoutManager.VERTICAL;

    public LQRRecyclerView(Context context) {
        this(context, null);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Applies the type, column count and orientation as the layout manager.
     */
    public void a() {
        if (type == TYPE_GRID) {
            setLayoutManager(new GridLayoutManager(getContext(), column, orientation, false));
        } else if (type == TYPE_STAGGERED_GRID) {
            setLayoutManager(new StaggeredGridLayoutManager(column, orientation));
        } else {
            setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        }
    }
}
