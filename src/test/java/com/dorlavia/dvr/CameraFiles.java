package com.dorlavia.dvr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.dorlavia.camera.CameraStandIn;
import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.server.CarService;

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
 * the app's folders and free space. From the start, the start's Host does the system's part.
 */
class CameraFiles {
    static final File ROOT = new File(Environment.getExternalStorageDirectory(), "LANDWINDDVR");
    static final File VIDEOS = new File(ROOT, "DVRVideo");
    static final File PHOTOS = new File(ROOT, "DVRPhoto");
    final CameraStandIn camera;
    final ActivityController<SkyMainActivity> main;
    final SkyMainActivity sky;
    final ServiceController<DownloadService> service;
    final Host host;

    CameraFiles(Object... files) throws Exception {
        this(false, files);
    }

    /** From the program's start, as a user: logs in with the e315 car and opens the camera on its status page. */
    static CameraFiles fromTheStart(Object... files) throws Exception {
        return new CameraFiles(true, files);
    }

    private CameraFiles(boolean fromTheStart, Object... files) throws Exception {
        for (String name : new String[]{"instance", "appContext"}) { // one per process in the app
            Field f = FirmwareManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        DownloadService.downloadingCount = 0;
        for (int type = 1; type <= 5; type++) DownloadService.getListByType(type).clear();
        // one phone storage for all tests of a class: the app keeps its folders' paths in statics
        ShadowEnvironment.setExternalStorageDirectory(ROOT.getParentFile().toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(ROOT.getParentFile().toPath()); // Pictures and the rest on it too
        delete(ROOT);
        VIDEOS.mkdirs();
        PHOTOS.mkdirs();
        freeSpace(4L << 30);
        camera = new CameraStandIn(System.getProperty("camera_host", "127.0.0.1"), Integer.getInteger("camera_http_port", 18088));
        for (int i = 0; i < files.length; i += 2) camera.files.put((String) files[i], content((Integer) files[i + 1]));
        if (fromTheStart) {
            CarService.start();
            host = new Host(activity -> { });
            Activity car = LoggedIn.logIn(host);
            WEApplication.getInstance().switchSkin("E315"); // the user picks the E315 vehicle, as the vehicle list does
            car.findViewById(com.quarero.jmc.core.R.id.img_main_status).performClick();
            host.run(Duration.ofMillis(500));
            car.findViewById(com.quarero.jmc.core.R.id.rl_str_skyworth_dvr).performClick();
            service = null;
            main = null;
            sky = (SkyMainActivity) host.runUntil(Duration.ofSeconds(10), a -> a instanceof SkyMainActivity);
        } else {
            host = null;
            service = Robolectric.buildService(DownloadService.class).create();
            main = Robolectric.buildActivity(SkyMainActivity.class).setup();
            sky = main.get();
        }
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
            if (host == null) {
                main.pause().stop().destroy();
                service.destroy();
            } else {
                SocketCommander.getInstance().disconnect(); // the link is closed as the app leaves, not left to the next test
            }
        } finally {
            camera.close();
            if (host != null) CarService.stop();
        }
    }

    /** Hands the service what the screens started (from the start, through the Host). */
    void services() {
        if (host != null) {
            host.run(Duration.ofMillis(100));
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(DownloadService.class.getName())) {
                service.get().onStartCommand(i, 0, 0);
            }
        }
    }

    void waitFor(Callable<Boolean> condition) throws Exception {
        // a loaded machine takes its time: the firmware transfer alone waits some 8 s by design
        if (host != null) host.runUntil(Duration.ofSeconds(60), a -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        for (long end = System.currentTimeMillis() + 60000; host == null && System.currentTimeMillis() < end && !condition.call(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            services();
        }
        assertTrue(condition.call());
    }

    /** Shows the tip a screen asked for with a result (from the start, the tip in front). */
    OperateTipActivity tip(Activity from) {
        if (host != null) return (OperateTipActivity) host.runUntil(Duration.ofSeconds(20), a -> a instanceof OperateTipActivity && !a.isFinishing());
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(OperateTipActivity.class, asked).setup().get();
    }

    /** Taps yes or no on the tip; its answer goes to the screen that asked (from the start, through the Host). */
    void answer(Activity from, OperateTipActivity tip, boolean yes) {
        Intent asked = host != null ? null : shadowOf(from).getNextStartedActivityForResult().intent;
        tip.findViewById(yes ? R.id.yes : R.id.no).performClick();
        if (host != null) host.run(Duration.ofMillis(100));
        else shadowOf(from).receiveResult(asked, shadowOf(tip).getResultCode(), shadowOf(tip).getResultIntent());
    }

    /** The live view's download choice opens the camera's list of that kind. */
    DownloadFragment openList(String mode) throws Exception {
        waitFor(() -> DownloadService.getListByType(4).size() + DownloadService.getListByType(1).size() > 0);
        sky.findViewById(R.id.sky_tab_live).performClick();
        if (host != null) { // the live view's download button, its notice, the choice in its popup
            Activity live = host.runUntil(Duration.ofSeconds(10), a -> a instanceof VideoPlayerActivity);
            live.findViewById(R.id.rl_download).performClick();
            answer(live, tip(live), true);
            host.run(Duration.ofMillis(300));
            View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            choices.findViewById("lock".equals(mode) ? R.id.ll_download_video_lock : "picture".equals(mode) ? R.id.ll_download_image
                    : R.id.ll_download_video).performClick();
            waitFor(() -> host.front() == sky);
        } else {
            Intent live = shadowOf(sky).getNextStartedActivityForResult().intent;
            shadowOf(sky).receiveResult(live, 2, new Intent().putExtra("mode", mode));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return (DownloadFragment) sky.getSupportFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
    }

    /** Edit, select all, download. */
    void downloadAll() {
        sky.findViewById(R.id.sky_edit).performClick();
        sky.findViewById(R.id.sky_select_all).performClick();
        sky.findViewById(R.id.sky_download).performClick();
        services();
    }
}
