package com.dorlavia.dvr;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorlavia.camera.CameraStandIn;
import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

/**
 * The camera part's main screen connected to the camera stand-in (on camera_host / camera_http_port,
 * as the app reads them) with the given clips on its card, and the live view its live tab opens. The
 * system's part: running the download service and telling which screen is on top.
 */
class LiveView {
    final CameraStandIn camera;
    final SkyMainActivity sky;
    final VideoPlayerActivity screen;
    private final ActivityController<SkyMainActivity> main;
    private final ServiceController<DownloadService> service;
    final ActivityController<VideoPlayerActivity> player;

    LiveView(String... clips) throws Exception {
        camera = new CameraStandIn(System.getProperty("camera_host", "127.0.0.1"), Integer.getInteger("camera_http_port", 18088));
        for (String clip : clips) camera.files.put(clip, new byte[2000]);
        for (int type = 1; type <= 5; type++) DownloadService.getListByType(type).clear(); // one per process in the app
        service = Robolectric.buildService(DownloadService.class).create(); // running before the main screen starts it
        main = Robolectric.buildActivity(SkyMainActivity.class).setup();
        sky = main.get();
        ActivityController<VideoPlayerActivity> opened = null;
        try {
            SettingsPage.waitFor(() -> {
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                    service.get().onStartCommand(i, 0, 0); // the main screen asks the service for the card's lists
                }
                return sky.isConnected() && DownloadService.getListByType(1).size() + DownloadService.getListByType(2).size() == clips.length;
            });
            sky.findViewById(R.id.sky_tab_live).performClick();
            Intent intent = shadowOf(sky).getNextStartedActivityForResult().intent;
            shadowOf(sky).getNextStartedActivity();
            main.pause();
            ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
            top.topActivity = new ComponentName(sky, VideoPlayerActivity.class);
            shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                    .setTasks(Collections.singletonList(top));
            opened = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        } catch (Throwable e) {
            try {
                close();
            } catch (Throwable second) {
                e.addSuppressed(second);
            }
            throw e;
        }
        player = opened;
        screen = player.get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void close() throws Exception {
        try {
            if (player != null) player.pause().stop().destroy();
            main.stop().destroy();
            service.destroy();
        } finally {
            camera.close();
        }
    }
}
