/*
 * A WebView whose onTouchEvent always returns false, so it handles no touch events: taps and
 * scrolls are not handled by the page itself and are left to parent views.
 */
package com.quarero.jmc.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Suppresses the lint API-level check for this superclass constructor.
	 */
	@SuppressLint("NewApi")
	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
