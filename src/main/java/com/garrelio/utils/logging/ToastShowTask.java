/*
 * Builds and shows one toast on the handler's thread and stores it in ToastUtils.toast;
 * ToastUtils.contextRef must already hold an Application.
 */
package com.garrelio.utils.logging;

import android.widget.Toast;

final class ToastShowTask implements Runnable {
	final String text;
	final int duration;
	final int gravity;
	final int xOffset;
	final int yOffset;

	ToastShowTask(String text, int duration, int gravity, int xOffset, int yOffset) {
		this.text = text;
		this.duration = duration;
		this.gravity = gravity;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	@Override
	public void run() {
		ToastUtils.toast = Toast.makeText(ToastUtils.contextRef.get(), text, duration);
		// Each shown toast adds 2 to the shared delay, in seconds, before the cancel task runs.
		ToastUtils.duration += 2;
		if (this.gravity != 0)
			ToastUtils.toast.setGravity(gravity, xOffset, yOffset);
		ToastUtils.toast.show();
	}
}
