/*
 * Video view sized only by its layout constraints.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    private int videoWidth = 0;
    private int videoHeight = 0;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With both sizes at 0, getDefaultSize returns the offered size for EXACTLY and AT_MOST
        // specs and 0 for UNSPECIFIED, ignoring the video's aspect ratio.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
