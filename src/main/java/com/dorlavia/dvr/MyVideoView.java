/*
 * VideoView that fills whatever space its parent offers, ignoring the video's own aspect ratio,
 * and sizes its surface buffer to match.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
    	// getDefaultSize returns the spec size for EXACTLY and AT_MOST but 0 for UNSPECIFIED, so
    	// an unconstrained dimension measures as 0.
    	int panalwidth = VideoView.getDefaultSize(0, widthMeasureSpec);
    	int panalheight = VideoView.getDefaultSize(0, heightMeasureSpec);
    	getHolder().setFixedSize(panalwidth, panalheight); 
    	setMeasuredDimension(panalwidth, panalheight);   
         
    }  

}
