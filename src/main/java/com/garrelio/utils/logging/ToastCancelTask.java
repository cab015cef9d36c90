/*
 * Cancels the shared toast, if any, and clears it for the next show.
 */
package com.garrelio.utils.logging;

final class ToastCancelTask implements Runnable {
	@Override
	public void run() {
		if (ToastUtils.toast != null) {
			ToastUtils.toast.cancel();
			ToastUtils.toast = null;
		}
	}
}
