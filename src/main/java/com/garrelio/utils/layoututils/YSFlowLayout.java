/*
 * A ViewGroup that places children left to right and starts a new row when the next child, with
 * its left and right margins, would not fit in the width inside the padding. onMeasure runs this
 * wrapping to find the widest row and the sum of the row heights. onLayout repeats it on the
 * measured sizes, storing rows in lines and their heights in heights, and then positions each
 * child. Both passes cast child params to MarginLayoutParams, which the two overrides supply for
 * XML children and for children added without params.
 */
package com.garrelio.utils.layoututils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 自定义流布局：可根据AttributeSet获取XML中展示的属性
 */
public class YSFlowLayout extends ViewGroup {

    /**
     * Rows of children from the latest onLayout, in order; row i here matches heights.get(i).
     */
    private List<List<View>> lines = new ArrayList<>();

    /**
     * Height of each row in lines: the tallest child in that row plus its top and bottom margins.
     */
    private List<Integer> heights = new ArrayList<>();

    public YSFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YSFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the layout_margin attributes from XML, so child margins reach both layout passes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Drops the rows from the previous pass so they are not laid out twice.
        lines.clear();
        heights.clear();

        int layout_width = this.getWidth();
        int line_width = 0;
        int line_height = 0;
        List<View> views_per_line = new ArrayList<>();

        for (int i = 0, childCount = this.getChildCount(); i < childCount; i++) {

            View child = this.getChildAt(i);

            //child.getLayoutParams()返回的是LayoutParams类型的,LayoutParams是ViewGroup的一个内部类
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();

            int child_width = child.getMeasuredWidth();
            int child_height = child.getMeasuredHeight();

            // A new row starts when this child with its margins would not fit. For example, with
            // an inner width of 300 and a row already 250 wide, a 60-wide child gives 310 > 300,
            // so it opens the next row.
            if (line_width + child_width + margin.leftMargin + margin.rightMargin > layout_width - this.getPaddingLeft() - this
                    .getPaddingRight()) {
                heights.add(line_height);
                lines.add(views_per_line);
                line_width = 0;
                // The new row's height starts at this child's height with margins; the max below
                // then keeps the tallest.
                line_height = margin.topMargin + child_height + margin.bottomMargin;
                views_per_line = new ArrayList<>();
            }

            line_width += child_width + margin.leftMargin + margin.rightMargin;
            line_height = Math.max(line_height, child_height + margin.topMargin + margin.bottomMargin);
            views_per_line.add(child);

        }

        // The row still being filled when the loop ends is stored here. With no children, this
        // adds one empty row of height 0.
        heights.add(line_height);//加入最后一行高度
        lines.add(views_per_line);//加入最后一行视图

        int left = this.getPaddingLeft();
        int top = this.getPaddingTop();

        int lineNums = lines.size();
        for (int i = 0; i < lineNums; i++) {

            List<View> views_per_line_inner = lines.get(i);
            int line_height_inner = heights.get(i);

            for (int j = 0; j < views_per_line_inner.size(); j++) {

                View child = views_per_line_inner.get(j);

                // GONE children are not positioned, and left is not advanced past them.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();

                // The child's box starts inside its left and top margins; left then moves past the
                // child's full width including margins.
                int lc = left + margin.leftMargin;
                int tc = top + margin.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += margin.leftMargin + child.getMeasuredWidth() + margin.rightMargin;
            }
            left = this.getPaddingLeft();
            // Rows stack by their stored heights, so a row's top is the top padding plus the
            // heights of all rows above it.
            top += line_height_inner;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //获取父亲传过来的宽度尺寸：除去了父亲的padding
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        //获取父亲传过来的高度尺寸：除去了父亲的padding
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //测量FlowLayout中所有子View的占位
        int total_width = 0;
        int total_height = 0;

        //测量每行的占位
        int line_width = 0;
        int line_height = 0;

        for (int i = 0, nums = getChildCount(); i < nums; i++) {

            View child = this.getChildAt(i);

            // measureChild passes this layout's spec less its padding; the child's margins are
            // added separately below.
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();

            int child_width = child.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;//注意子View的margin影响
            int child_height = child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;

            // Uses the same wrap test as onLayout, but against the width offered by the parent
            // rather than the final width.
            if (line_width + child_width > sizeWidth - getPaddingLeft() - getPaddingRight()) {//注意：设置padding在测量时会影响

                //记录总宽度
                total_width = Math.max(total_width, line_width);
                // The closed row's width feeds total_width and its height is added to
                // total_height; the current child opens the next row.
                line_width = child_width;

                //记录总高度总高
                total_height += line_height;
                line_height = child_height;
            } else {
                //没超出父亲宽度就累加
                line_width += child_width;
                line_height = Math.max(line_height, child_height);
            }

            //处理最后一行的数据
            if (i == nums - 1) {
                total_width = Math.max(line_width, total_width);
                total_height += line_height;
            }
        }

        //计算实际总宽
        int width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : total_width + getPaddingLeft() + getPaddingRight();

        //计算实际总高
        int height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : total_height + getPaddingTop() + getPaddingBottom();

        // Under EXACTLY the parent's size is kept; otherwise the content totals plus padding are
        // used. For example, rows 40 and 30 tall with a top and bottom padding of 8 give a height
        // of 86.
        this.setMeasuredDimension(width, height);
    }
}
