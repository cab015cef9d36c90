package com.dorlavia.dvr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorlavia.camera.CameraStandIn;
import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The camera part's main screen on its settings page, connected to the camera stand-in, with the
 * system's part (running the download service, showing the screens the app starts, handing back
 * their results) and the user's steps.
 */
class SettingsPage {
    final CameraStandIn camera;
    final ActivityController<SkyMainActivity> main;
    final SkyMainActivity sky;
    private final ServiceController<DownloadService> service;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    SettingsPage() throws Exception {
        camera = new CameraStandIn(System.getProperty("camera_host", "127.0.0.1"), Integer.getInteger("camera_http_port", 18088));
        main = Robolectric.buildActivity(SkyMainActivity.class).setup();
        sky = main.get();
        service = Robolectric.buildService(DownloadService.class).create();
        try {
            waitFor(sky::isConnected);
            sky.findViewById(R.id.sky_tab_setting).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(() -> sky.getString(R.string.middle).equals(text(sky, R.id.tv_collision)));
        } catch (Throwable e) {
            close();
            throw e;
        }
    }

    void close() throws Exception {
        try {
            for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
            main.pause().stop().destroy();
            service.destroy();
        } finally {
            camera.close();
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }

    /** Whether the app has sent a broadcast of the action (its threads add to the list meanwhile). */
    static boolean sent(String action) {
        try {
            return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> i != null && action.equals(i.getAction()));
        } catch (ConcurrentModificationException e) {
            return false;
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a settings row and shows the screen it opens. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(int row) throws Exception {
        sky.findViewById(row).performClick();
        main.pause();
        return (T) show(shadowOf(sky).getNextStartedActivity());
    }

    /** Leaves a screen opened from the settings page; the page comes to the front again. */
    void back(Activity screen) {
        for (ActivityController<? extends Activity> c : new ArrayList<>(opened)) {
            if (c.get() == screen) {
                c.pause().stop().destroy();
                opened.remove(c);
            }
        }
        main.resume();
    }

    Activity show(Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Shows the tip the screen asked for with a result. */
    OperateTipActivity tip(Activity from) throws Exception {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        return (OperateTipActivity) show(asked);
    }

    /** Taps yes or no on the tip and hands its answer to the screen that asked. */
    void answer(Activity from, OperateTipActivity tip, boolean yes) {
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        tip.findViewById(yes ? R.id.yes : R.id.no).performClick();
        shadowOf(from).receiveResult(asked, shadowOf(tip).getResultCode(), shadowOf(tip).getResultIntent());
    }
}
