/*
 * Grid cell that keeps a 16:9 shape. It takes the width offered by its parent and derives the
 * height from it; for example, a width of 320 px gives 180 px.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyGridViewItem extends LinearLayout {  
    public MyGridViewItem(Context context, AttributeSet attrs) {  
       super(context, attrs);  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
       // 先按默认规则测量，以取得宽度  
       setMeasuredDimension(getDefaultSize(0,widthMeasureSpec),  
              getDefaultSize(0, heightMeasureSpec));  
       // 获取测量后的宽度  
       int width =getMeasuredWidth();  
       // 按 16:9 的比例计算出高度  
       int height = width*9/16;  
       // Both sizes are passed as EXACTLY, so LinearLayout lays out the children within the fixed
       // box. Integer division rounds the height down.
       super.onMeasure(MeasureSpec.makeMeasureSpec(width,  
              MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,  
       MeasureSpec.EXACTLY));  
    }  
}
