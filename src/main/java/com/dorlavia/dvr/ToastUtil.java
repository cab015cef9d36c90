/*
 * Wraps one Toast built from the application context, so a caller can show it later or change it
 * with update. The four-int makeToast, makeText and create build it without showing it. The
 * three-argument makeToast shows it at once.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast that can be shown and updated. The int after the context is the duration
 * (Toast.LENGTH_SHORT or LENGTH_LONG); the last int is a vertical offset from the bottom.
 */
public class ToastUtil {
    private final Toast toast;
    private final int duration;

    private ToastUtil(Context context, int duration, String text, int yOffset) {
        this.duration = duration;
        // The duration goes straight to Toast.makeText, so it should be one of Toast's own length
        // constants.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // A zero offset keeps the Toast's default placement. Any other value puts it at the bottom
        // centre, raised by that many pixels.
        if (yOffset != 0) {
            toast.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, yOffset);
        }
    }

    public static ToastUtil makeToast(Context context, int duration, String text, int yOffset) {
        return new ToastUtil(context, duration, text, yOffset);
    }

    public static ToastUtil makeToast(Context context, int duration, String text) {
        ToastUtil toastUtil = new ToastUtil(context, duration, text, 0);
        toastUtil.show();
        return toastUtil;
    }

    public static ToastUtil makeText(Context context, int duration, String text, int yOffset) {
        return new ToastUtil(context, duration, text, yOffset);
    }

    public static ToastUtil create(Context context, int duration, String text, int yOffset) {
        return new ToastUtil(context, duration, text, yOffset);
    }

    public void show() {
        toast.show();
    }

    /**
     * Reuses the same Toast, changing its text and duration before showing it again.
     */
    public void update(Context context, int duration, String text) {
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
    }
}
