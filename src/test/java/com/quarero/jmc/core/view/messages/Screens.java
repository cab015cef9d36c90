package com.quarero.jmc.core.view.messages;

import android.app.Activity;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;

import java.time.Duration;
import java.util.function.Predicate;

/** Ways through the app's screens that the tests of this package share. */
final class Screens {
    private Screens() {
    }

    /** Logs in and opens the main screen's "my" tab. */
    static Activity myTab(Host host) {
        Activity main = LoggedIn.logIn(host);
        main.findViewById(R.id.img_main_person).performClick();
        host.run(Duration.ofMillis(500));
        return main;
    }

    /** Waits until the screen in front is of the type and meets the condition; gives it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T waitFor(Host host, Class<T> type, Predicate<T> condition) {
        Activity front = host.runUntil(Duration.ofSeconds(30), a -> type.isInstance(a) && condition.test((T) a));
        if (!type.isInstance(front) || !condition.test((T) front)) {
            throw new AssertionError("expected " + type.getSimpleName() + ", in front: " + front);
        }
        return (T) front;
    }

    /** Taps the view and lets the frame pass after which the screen takes taps again. */
    static void tap(Host host, android.view.View view) {
        view.performClick();
        host.run(Duration.ofMillis(100));
    }

    /** Drags a finger across the view from one height to another, as a pull to refresh or to load more. */
    static void drag(Host host, android.view.View view, int fromY, int toY) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        int step = fromY < toY ? 20 : -20;
        for (int y = fromY + step; fromY < toY ? y <= toY : y >= toY; y += step) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
        host.run(Duration.ofMillis(100));
    }
}
