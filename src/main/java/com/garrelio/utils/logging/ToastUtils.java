/*
 * Posts toast tasks to the main looper and keeps a single delayed cancel. showRepeated queues one
 * ToastShowTask per repetition, then replaces any pending ToastCancelTask with a new one. The new
 * cancel is delayed by duration seconds, which starts at 3 and grows by 2 per shown toast.
 */
package com.garrelio.utils.logging;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils {

	private static Handler handler = new Handler(Looper.getMainLooper());

	static Toast toast;
	static int duration = 3;

	static WeakReference<Application> contextRef;

	private static Runnable pendingCancel;


	// positon:Center left right top bottom
	public static void showRepeated(int gravity, int xOffset, int yOffset, final String text,
			final int times, int duration) {
		final int DURATION = duration;
		for (int i = 0; i < times; i++) {
			handler.post(new ToastShowTask(text, DURATION, gravity, xOffset, yOffset));
		}
		if (pendingCancel != null) {
			handler.removeCallbacks(pendingCancel);
		}
		pendingCancel = new ToastCancelTask();
		// The static duration, not the parameter, sets this delay.
		handler.postDelayed(pendingCancel, 1000 * ToastUtils.duration);
	}

	public static void show(String text, int mDuration){
		showRepeated(0, 0, 0, text, 1, mDuration);
	}

}
