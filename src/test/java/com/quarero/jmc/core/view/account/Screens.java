package com.quarero.jmc.core.view.account;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarero.jmc.core.Host;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Steps of these tests: taps, the log-in screen, SMS codes, toasts and gestures. */
final class Screens {
    private Screens() {
    }

    /** Taps the view and lets the screen handle it (its click guard re-arms on the main looper). */
    static void click(Host host, Activity activity, int id) {
        activity.findViewById(id).performClick();
        host.run(Duration.ofMillis(100));
    }

    /** From the program's start through the agreement page to the log-in screen. */
    static Activity loginScreen(Host host) {
        host.launch();
        Activity web = host.run(Duration.ofSeconds(3));
        ((CheckBox) web.findViewById(com.quarero.jmc.core.R.id.cb_msg_item)).setChecked(true);
        click(host, web, com.quarero.jmc.core.R.id.bt_agree);
        return host.run(Duration.ofSeconds(1));
    }

    /** Asks the screen for an SMS code and gives the code the service sent to the phone. */
    static String smsCode(Host host, Activity activity, String phone) {
        click(host, activity, com.quarero.jmc.core.R.id.tv_get_verify_code);
        host.runUntil(Duration.ofSeconds(5), a -> text(activity, com.quarero.jmc.core.R.id.tv_get_verify_code).endsWith("秒后再次获取"));
        return com.quarero.jmc.core.server.CarService.lastVerifyCode(phone);
    }

    /** Lets the screens run until the toast shows, giving the latest toast. */
    static String awaitToast(Host host, String expected) {
        host.runUntil(Duration.ofSeconds(5), a -> expected.equals(toast()));
        return toast();
    }

    /** Draws a pattern over the gesture lock's 3x3 points (numbered 1 to 9, row by row). */
    static void draw(Host host, View lock, int... points) {
        float side = Math.min(lock.getWidth(), lock.getHeight()), cell = side / 3;
        float x = 0, y = 0;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            x = (lock.getWidth() - side) / 2 + cell * ((points[i] - 1) % 3 + 0.5f);
            y = (lock.getHeight() - side) / 2 + cell * ((points[i] - 1) / 3 + 0.5f);
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        host.run(Duration.ofMillis(100));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
