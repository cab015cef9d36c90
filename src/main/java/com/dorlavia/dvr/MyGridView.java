/*
 * GridView that always measures its height with a very large AT_MOST limit. It therefore takes the
 * full height of all its rows rather than limiting itself to the height its parent offers.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {  
    public MyGridView(Context context) {  
        super(context);  
    }  
  
    public MyGridView(Context context, AttributeSet attributeSet) {  
        super(context, attributeSet);  
    }  
  
    public MyGridView(Context context, AttributeSet attributeSet, int defStyle) {  
        super(context, attributeSet, defStyle);  
    }  
  
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
       // MAX_VALUE >> 2 lies well inside the spec's 30 size bits. Adding 50 raises that size
       // without reaching the AT_MOST mode bits.
       int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,   
               MeasureSpec.AT_MOST);  
       expandSpec += 50; 
       super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
