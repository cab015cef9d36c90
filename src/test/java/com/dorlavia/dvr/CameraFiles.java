package com.dorlavia.dvr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dorlavia.camera.CameraStandIn;
import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * The camera part's main screen connected to the camera stand-in (camera_host, camera_http_port),
 * with the system's part: the download service runs and gets what the screens start, the phone has
 * the app's folders and free space.
 */
class CameraFiles {
    static final File ROOT = new File(Environment.getExternalStorageDirectory(), "LANDWINDDVR");
    static final File VIDEOS = new File(ROOT, "DVRVideo");
    static final File PHOTOS = new File(ROOT, "DVRPhoto");
    final CameraStandIn camera;
    final ActivityController<SkyMainActivity> main;
    final SkyMainActivity sky;
    final ServiceController<DownloadService> service;

    CameraFiles(Object... files) throws Exception {
        for (String name : new String[]{"instance", "appContext"}) { // one per process in the app
            Field f = FirmwareManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        DownloadService.downloadingCount = 0;
        for (int type = 1; type <= 5; type++) DownloadService.getListByType(type).clear();
        // one phone storage for all tests of a class: the app keeps its folders' paths in statics
        ShadowEnvironment.setExternalStorageDirectory(ROOT.getParentFile().toPath());
        delete(ROOT);
        VIDEOS.mkdirs();
        PHOTOS.mkdirs();
        freeSpace(4L << 30);
        camera = new CameraStandIn(System.getProperty("camera_host", "127.0.0.1"), Integer.getInteger("camera_http_port", 18088));
        for (int i = 0; i < files.length; i += 2) camera.files.put((String) files[i], content((Integer) files[i + 1]));
        service = Robolectric.buildService(DownloadService.class).create();
        main = Robolectric.buildActivity(SkyMainActivity.class).setup();
        sky = main.get();
        try {
            waitFor(sky::isConnected);
            // on connecting, the service reads the card's lists, photos last: the files are all listed then
            if (files.length > 0) waitFor(() -> SettingsPage.sent("CMD_UPDATE_PIC_LIST"));
        } catch (Throwable e) {
            close();
            throw e;
        }
    }

    static void delete(File file) {
        File[] inside = file.listFiles();
        if (inside != null) for (File f : inside) delete(f);
        file.delete();
    }

    static byte[] content(int size) {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        return data;
    }

    static void freeSpace(long bytes) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (bytes / 4096) + 1, (int) (bytes / 4096), (int) (bytes / 4096));
    }

    void close() throws Exception {
        try {
            main.pause().stop().destroy();
            service.destroy();
        } finally {
            camera.close();
        }
    }

    /** Hands the service what the screens started. */
    void services() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(DownloadService.class.getName())) {
                service.get().onStartCommand(i, 0, 0);
            }
        }
    }

    void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            services();
        }
        assertTrue(condition.call());
    }

    /** Shows the tip a screen asked for with a result. */
    OperateTipActivity tip(android.app.Activity from) {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(OperateTipActivity.class, asked).setup().get();
    }

    /** Taps yes or no on the tip and hands its answer to the screen that asked. */
    void answer(android.app.Activity from, OperateTipActivity tip, boolean yes) {
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        tip.findViewById(yes ? R.id.yes : R.id.no).performClick();
        shadowOf(from).receiveResult(asked, shadowOf(tip).getResultCode(), shadowOf(tip).getResultIntent());
    }

    /** The live view's download choice opens the camera's list of that kind. */
    DownloadFragment openList(String mode) throws Exception {
        waitFor(() -> DownloadService.getListByType(4).size() + DownloadService.getListByType(1).size() > 0);
        sky.findViewById(R.id.sky_tab_live).performClick();
        Intent live = shadowOf(sky).getNextStartedActivityForResult().intent;
        shadowOf(sky).receiveResult(live, 2, new Intent().putExtra("mode", mode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return (DownloadFragment) sky.getSupportFragmentManager().findFragmentById(R.id.sky_content);
    }

    /** Edit, select all, download. */
    void downloadAll() {
        sky.findViewById(R.id.sky_edit).performClick();
        sky.findViewById(R.id.sky_select_all).performClick();
        sky.findViewById(R.id.sky_download).performClick();
        services();
    }
}
