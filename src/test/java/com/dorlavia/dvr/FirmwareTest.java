/*
 * Tests firmware taken from the camera's card, fetched from the update server and sent to the
 * camera, plus the app's own update offer and install, the automatic check switch and the help
 * reader. Before each test an UpdateStandIn publishes firmware 22, MCU 5 and app 23, and the
 * automatic check is stored as off; tests that need the check turn it back on before connecting.
 * FIRMWARE under CameraFiles.ROOT is where fetched zips are written and where the transfer tests
 * place theirs. Screens are built with Robolectric, tips are reached with page.tip and answered
 * with page.answer, and tearDown closes the page and then the server.
 */
package com.dorlavia.dvr;

import static com.dorlavia.dvr.SettingsPage.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ToggleButton;

import com.dorlavia.camera.CameraStandIn;
import com.dorlavia.landwind.dvr.R;
import com.dorlavia.update.UpdateStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.time.Duration;

/** Firmware from the camera's card, from the update server and sent to the camera; the app's own update; the help. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    /**
     * Fetched zips land here, and the transfer tests read the files the app unpacks here.
     */
    private static final File FIRMWARE = new File(CameraFiles.ROOT, "Firmware");
    private CameraFiles page;
    /**
     * Replaced by publish, which closes the previous server first.
     */
    private UpdateStandIn server;

    @Before
    public void setUp() throws Exception {
        // App 23 is newer than the app's 21, so by default a newer app is on offer.
        publish(23);
        automaticCheck(false); // its thread would outlive a short test and answer the next one
    }

    /** The automatic update check's switch as stored: off, or nothing stored (a fresh install: on). */
    private static void automaticCheck(boolean on) {
        // Writes the app key of dvr_config directly: 1 for off, and removal for on.
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("dvr_config", Context.MODE_PRIVATE);
        // commit rather than apply, so the change is written synchronously before any screen reads
        // it.
        if (on) config.edit().remove("app").commit();
        else config.edit().putInt("app", 1).commit();
    }

    /** The update server publishes firmware 22, MCU 5 and the given app version (the app is 21). */
    private void publish(int app) throws Exception {
        // The previous server is closed first because the new one is given the same host and port.
        if (server != null) server.close();
        // The update_url system property if it is set, else the local default; only its host and
        // port are used.
        URI url = URI.create(System.getProperty("update_url", "http://127.0.0.1:18089/"));
        server = new UpdateStandIn(url.getHost(), url.getPort(), 22, 5, app);
    }

    @After
    public void tearDown() throws Exception {
        // try/finally, so the server is closed even if closing the page throws.
        try {
            if (page != null) page.close();
        } finally {
            server.close();
        }
    }

    private FirmwareUpdate screen(String type) {
        // The type extra chooses the mode: null gives the plain screen with its buttons, and
        // firmware_transfer starts sending at once.
        return Robolectric.buildActivity(FirmwareUpdate.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void upgradeFromTheCameraCard() throws Exception {
        page = new CameraFiles();
        FirmwareUpdate screen = screen(null);
        screen.findViewById(R.id.local).performClick();
        OperateTipActivity check = page.tip(screen);
        // The tip first shows firmware_update_msg; accepting it must make the camera receive
        // CMD_SYSTEM_UPGRADE.
        page.waitFor(() -> screen.getString(R.string.firmware_update_msg).equals(text(check, R.id.content)));
        page.answer(screen, check, true);
        page.waitFor(() -> page.camera.received.contains("CMD_SYSTEM_UPGRADE"));
    }

    @Test
    public void theNewestFirmwareIsDownloaded() throws Exception {
        page = new CameraFiles();
        FirmwareUpdate screen = screen(null);
        screen.findViewById(R.id.remote).performClick();
        page.answer(screen, page.tip(screen), true); // on mobile data: go on
        OperateTipActivity check = page.tip(screen);
        // After the mobile data question, a second tip says that newer firmware exists.
        page.waitFor(() -> screen.getString(R.string.firmware_version_new).equals(text(check, R.id.content)));
        page.answer(screen, check, true);
        // The file names carry the published versions, 22 and 5.
        File zip = new File(FIRMWARE, "Firmware.22.zip"), mcu = new File(FIRMWARE, "skymcu.5.zip");
        page.waitFor(() -> zip.exists() && mcu.exists());
        assertArrayEquals(server.read("Firmware.22.zip"), Files.readAllBytes(zip.toPath()));
        assertArrayEquals(server.read("skymcu.5.zip"), Files.readAllBytes(mcu.toPath()));
    }

    private void firmwareOnThePhone() throws Exception {
        // Copies both published zips from the server into FIRMWARE, as if they had already been
        // fetched.
        FIRMWARE.mkdirs();
        for (String name : new String[]{"Firmware.22.zip", "skymcu.5.zip"})
            Files.write(new File(FIRMWARE, name).toPath(), server.read(name));
    }

    @Test
    public void theFirmwareIsSentToTheCameraInFull() throws Exception {
        page = new CameraFiles();
        firmwareOnThePhone();
        FirmwareUpdate screen = screen("firmware_transfer");
        OperateTipActivity progress = page.tip(screen);
        page.waitFor(() -> page.camera.upgradeFinished);
        page.waitFor(() -> screen.getString(R.string.firmware_transfer_finish).equals(text(progress, R.id.content)));
        // The zip is unpacked: the camera must get Firmware22.img and Firmware22.verify byte for
        // byte equal to those now in FIRMWARE.
        for (String name : new String[]{"Firmware22.img", "Firmware22.verify"})
            assertArrayEquals(Files.readAllBytes(new File(FIRMWARE, name).toPath()), page.camera.upgrade.get(name).toByteArray());
        // The MCU image is kept on the phone as skymcu5.bin but reaches the camera under the name
        // skymcu.bin.
        assertArrayEquals(Files.readAllBytes(new File(FIRMWARE, "skymcu5.bin").toPath()), page.camera.upgrade.get("skymcu.bin").toByteArray());
    }

    @Test
    public void firmwareWithoutAnMcuPackageIsSentInFull() throws Exception {
        page = new CameraFiles();
        FIRMWARE.mkdirs();
        // Only the firmware zip is written this time, with no MCU zip.
        Files.write(new File(FIRMWARE, "Firmware.22.zip").toPath(), server.read("Firmware.22.zip"));
        FirmwareUpdate screen = screen("firmware_transfer");
        page.tip(screen);
        page.waitFor(() -> page.camera.upgradeFinished);
        assertArrayEquals(Files.readAllBytes(new File(FIRMWARE, "Firmware22.img").toPath()), page.camera.upgrade.get("Firmware22.img").toByteArray());
        assertFalse(page.camera.upgrade.containsKey("skymcu.bin"));
    }

    @Test
    public void withoutAnSdCardTheTransferStops() throws Exception {
        page = new CameraFiles();
        firmwareOnThePhone();
        // With the camera's card unmounted, the tip must show no_sdcard and nothing may be
        // uploaded.
        page.camera.sdcard = "Unmount";
        FirmwareUpdate screen = screen("firmware_transfer");
        OperateTipActivity progress = page.tip(screen);
        page.waitFor(() -> screen.getString(R.string.no_sdcard).equals(text(progress, R.id.content)));
        assertTrue(page.camera.upgrade.isEmpty());
        assertFalse(page.camera.upgradeFinished);
    }

    @Test
    public void theAppOffersItsNewerVersionAndInstallsItsDownload() throws Exception {
        page = new CameraFiles();
        FirmwareUpdate screen = screen(null);
        screen.findViewById(R.id.app_update).performClick();
        OperateTipActivity offer = page.tip(screen);
        // The offer formats update_app_mobile_type with build 23.
        page.waitFor(() -> MessageFormat.format(screen.getString(R.string.update_app_mobile_type), "build 23")
                .equals(text(offer, R.id.content)));
        // The first request the server got is for the vendor JSON.
        assertTrue(server.received.get(0).startsWith("GET /Download/Vendor/VendorDVR.json"));
        // Accepted, the system's download manager fetches the app; here the test does its part.
        page.answer(screen, offer, true);
        // The first request given to the shadow download manager.
        DownloadManager.Request asked = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(asked);
        // The download has to come from the update server.
        assertTrue(request.getUri().toString().startsWith(System.getProperty("update_url", "http://127.0.0.1:18089/")));
        // A one-byte file is written at the request's destination, and the status is set to
        // successful before the completion broadcast.
        Files.write(new File(request.getDestination().getPath()).toPath(), new byte[]{1});
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Idling runs the completion receiver, which starts the install activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(screen.getApplication()).getNextStartedActivity();
        // The install intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void turningAutoUpdateOffIsKept() throws Exception {
        page = new CameraFiles();
        automaticCheck(true);
        ToggleButton toggle = screen(null).findViewById(R.id.auto_update_button);
        // With the key removed, the switch reads as on.
        assertTrue(toggle.isChecked()); // on when nothing was stored
        toggle.setChecked(false);
        // Switching off stores 1 under app; switching on stores 0 rather than removing the key.
        page.waitFor(() -> SkyMainActivity.getConfigInt("app") == 1);
        ToggleButton again = screen(null).findViewById(R.id.auto_update_button);
        assertFalse(again.isChecked());
        again.setChecked(true);
        page.waitFor(() -> SkyMainActivity.getConfigInt("app") == 0);
    }

    @Test
    public void theNewerAppIsOfferedWhenTheCameraConnects() throws Exception {
        automaticCheck(true);
        page = CameraFiles.fromTheStart();
        // Connecting alone brings up the app offer, with no button pressed.
        OperateTipActivity offer = page.tip(page.sky);
        assertEquals(MessageFormat.format(page.sky.getString(R.string.update_app_mobile_type), "build 23"), text(offer, R.id.content));
        page.answer(page.sky, offer, true);
        DownloadManager.Request asked = shadowOf((DownloadManager) page.sky.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        // Accepting asks the download manager for the version 23 APK.
        assertTrue(shadowOf(asked).getUri().toString().endsWith("/VendorDVR23.apk"));
    }

    @Test
    public void theDontShowBoxTurnsTheCheckOffForTheNextConnection() throws Exception {
        automaticCheck(true);
        page = CameraFiles.fromTheStart();
        OperateTipActivity offer = page.tip(page.sky);
        // Ticks the isHide box before the offer is declined.
        offer.findViewById(R.id.isHide).performClick();
        page.answer(page.sky, offer, false);
        assertEquals(1, SkyMainActivity.getConfigInt("app")); // the switch is off
        // The number of requests so far; the reconnect must not add to it.
        int asked = server.received.size();
        page.camera.powerOff();
        page.waitFor(() -> !page.sky.isConnected());
        // A second camera object at the camera_host and camera_http_port properties, or their
        // defaults; try-with-resources closes it.
        try (CameraStandIn again = new CameraStandIn(System.getProperty("camera_host", "127.0.0.1"), Integer.getInteger("camera_http_port", 18088))) {
            page.waitFor(() -> again.received.contains("CMD_GET_Control_Recording:state"));
            // Runs for up to 8 s or until the server gets a new request, whichever comes first.
            page.host.runUntil(Duration.ofSeconds(8), a -> server.received.size() > asked); // the check would ask after 5 s
            assertEquals(asked, server.received.size());
        }
    }

    @Test
    public void withoutANetworkTheCheckSaysSoftwareUpdatesAreNotAvailable() throws Exception {
        automaticCheck(true);
        page = CameraFiles.fromTheStart();
        firmwareOnThePhone(); // the server's: no newer firmware to offer
        // A null active network means the phone has no connection.
        shadowOf((ConnectivityManager) page.sky.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The tip that appears must say software updates are not available.
        assertEquals(page.sky.getString(R.string.not_support_software_update), text(page.tip(page.sky), R.id.content));
    }

    @Test
    public void newerFirmwareOnTheServerIsOfferedAndDownloaded() throws Exception {
        publish(21); // no newer app
        automaticCheck(true);
        page = CameraFiles.fromTheStart();
        OperateTipActivity offer = page.tip(page.sky);
        // With no newer app published, the offer at connect time is for the firmware.
        assertEquals(page.sky.getString(R.string.firmware_version_new), text(offer, R.id.content));
        page.answer(page.sky, offer, true);
        File zip = new File(FIRMWARE, "Firmware.22.zip"), mcu = new File(FIRMWARE, "skymcu.5.zip");
        page.waitFor(() -> zip.exists() && mcu.exists());
        assertArrayEquals(server.read("Firmware.22.zip"), Files.readAllBytes(zip.toPath()));
        assertArrayEquals(server.read("skymcu.5.zip"), Files.readAllBytes(mcu.toPath()));
    }

    @Test
    public void theLiveViewOffersThePhonesNewerFirmwareToTheCamera() throws Exception {
        publish(21);
        page = CameraFiles.fromTheStart();
        firmwareOnThePhone(); // 22, the camera has 21 (DVR_CAMS1.21)
        page.sky.findViewById(R.id.sky_tab_live).performClick();
        Activity live = page.host.runUntil(Duration.ofSeconds(10), a -> a instanceof VideoPlayerActivity);
        OperateTipActivity offer = page.tip(live);
        // The tip for the live view's offer has tipType 25, with 0 as the fallback.
        assertEquals(25, offer.getIntent().getIntExtra("tipType", 0));
        // A22_M5 joins the phone's firmware version 22 and MCU version 5.
        assertEquals("A22_M5", OperateTipActivity.firmwareVersion);
        // Accepting sends the firmware to the camera until it reports the upgrade finished.
        page.answer(live, offer, true);
        page.waitFor(() -> page.camera.upgradeFinished);
    }

    @Test
    public void firmwareNoNewerThanTheCameraIsNotOffered() throws Exception {
        publish(21);
        page = CameraFiles.fromTheStart();
        FIRMWARE.mkdirs();
        // Named for version 21, the camera's own, though its bytes are those of the 22 zip.
        Files.write(new File(FIRMWARE, "Firmware.21.zip").toPath(), server.read("Firmware.22.zip")); // as old as the camera's
        page.sky.findViewById(R.id.sky_tab_live).performClick();
        // Runs for up to 8 s or until a tip is in front; the player still in front shows that no
        // offer came.
        Activity front = page.host.runUntil(Duration.ofSeconds(8), a -> a instanceof OperateTipActivity);
        assertTrue(front instanceof VideoPlayerActivity);
    }

    @Test
    public void theHelpShowsThePagesOfItsDocument() throws Exception {
        UserHelp help = Robolectric.buildActivity(UserHelp.class).setup().get();
        com.artifex.mupdfdemo.ReaderView reader = help.findViewById(R.id.pdfView);
        // The help document has two pages.
        assertEquals(2, reader.getAdapter().getCount());
        // The selected page starts on the first, whose text begins with User help.
        assertTrue(((android.widget.TextView) reader.getSelectedView()).getText().toString().startsWith("User help"));
        reader.setSelection(1);
        // After setSelection(1), the second page, beginning with Page 2, is shown.
        assertTrue(((android.widget.TextView) reader.getSelectedView()).getText().toString().startsWith("Page 2"));
    }
}
