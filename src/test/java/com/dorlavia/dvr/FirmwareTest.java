package com.dorlavia.dvr;

import static com.dorlavia.dvr.SettingsPage.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ToggleButton;

import com.dorlavia.landwind.dvr.R;
import com.dorlavia.update.UpdateStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.text.MessageFormat;

/** Firmware from the camera's card, from the update server and sent to the camera; the app's own update; the help. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    private static final File FIRMWARE = new File(CameraFiles.ROOT, "Firmware");
    private CameraFiles page;
    private UpdateStandIn server;

    @Before
    public void setUp() throws Exception {
        URI url = URI.create(System.getProperty("update_url", "http://127.0.0.1:18089/"));
        server = new UpdateStandIn(url.getHost(), url.getPort(), 22, 5, 23);
        page = new CameraFiles();
    }

    @After
    public void tearDown() throws Exception {
        try {
            page.close();
        } finally {
            server.close();
        }
    }

    private FirmwareUpdate screen(String type) {
        return Robolectric.buildActivity(FirmwareUpdate.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void upgradeFromTheCameraCard() throws Exception {
        FirmwareUpdate screen = screen(null);
        screen.findViewById(R.id.local).performClick();
        OperateTipActivity check = page.tip(screen);
        page.waitFor(() -> screen.getString(R.string.firmware_update_msg).equals(text(check, R.id.content)));
        page.answer(screen, check, true);
        page.waitFor(() -> page.camera.received.contains("CMD_SYSTEM_UPGRADE"));
    }

    @Test
    public void theNewestFirmwareIsDownloaded() throws Exception {
        FirmwareUpdate screen = screen(null);
        screen.findViewById(R.id.remote).performClick();
        page.answer(screen, page.tip(screen), true); // on mobile data: go on
        OperateTipActivity check = page.tip(screen);
        page.waitFor(() -> screen.getString(R.string.firmware_version_new).equals(text(check, R.id.content)));
        page.answer(screen, check, true);
        File zip = new File(FIRMWARE, "Firmware.22.zip"), mcu = new File(FIRMWARE, "skymcu.5.zip");
        page.waitFor(() -> zip.exists() && mcu.exists());
        assertArrayEquals(server.read("Firmware.22.zip"), Files.readAllBytes(zip.toPath()));
        assertArrayEquals(server.read("skymcu.5.zip"), Files.readAllBytes(mcu.toPath()));
    }

    private void firmwareOnThePhone() throws Exception {
        FIRMWARE.mkdirs();
        for (String name : new String[]{"Firmware.22.zip", "skymcu.5.zip"})
            Files.write(new File(FIRMWARE, name).toPath(), server.read(name));
    }

    @Test
    public void theFirmwareIsSentToTheCameraInFull() throws Exception {
        firmwareOnThePhone();
        FirmwareUpdate screen = screen("firmware_transfer");
        OperateTipActivity progress = page.tip(screen);
        page.waitFor(() -> page.camera.upgradeFinished);
        page.waitFor(() -> screen.getString(R.string.firmware_transfer_finish).equals(text(progress, R.id.content)));
        for (String name : new String[]{"Firmware22.img", "Firmware22.verify"})
            assertArrayEquals(Files.readAllBytes(new File(FIRMWARE, name).toPath()), page.camera.upgrade.get(name).toByteArray());
        assertArrayEquals(Files.readAllBytes(new File(FIRMWARE, "skymcu5.bin").toPath()), page.camera.upgrade.get("skymcu.bin").toByteArray());
    }

    @Test
    public void withoutAnSdCardTheTransferStops() throws Exception {
        firmwareOnThePhone();
        page.camera.sdcard = "Unmount";
        FirmwareUpdate screen = screen("firmware_transfer");
        OperateTipActivity progress = page.tip(screen);
        page.waitFor(() -> screen.getString(R.string.no_sdcard).equals(text(progress, R.id.content)));
        assertTrue(page.camera.upgrade.isEmpty());
        assertFalse(page.camera.upgradeFinished);
    }

    @Test
    public void theAppOffersItsNewerVersionAndInstallsItsDownload() throws Exception {
        FirmwareUpdate screen = screen(null);
        screen.findViewById(R.id.app_update).performClick();
        OperateTipActivity offer = page.tip(screen);
        page.waitFor(() -> MessageFormat.format(screen.getString(R.string.update_app_mobile_type), "build 23")
                .equals(text(offer, R.id.content)));
        assertTrue(server.received.get(0).startsWith("GET /Download/Vendor/VendorDVR.json"));
        // Accepted, the system's download manager fetches the app; here the test does its part.
        page.answer(screen, offer, true);
        DownloadManager.Request asked = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(asked);
        assertTrue(request.getUri().toString().startsWith(System.getProperty("update_url", "http://127.0.0.1:18089/")));
        Files.write(new File(request.getDestination().getPath()).toPath(), new byte[]{1});
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void turningAutoUpdateOffIsKept() throws Exception {
        ToggleButton toggle = screen(null).findViewById(R.id.auto_update_button);
        toggle.setChecked(true);
        toggle.setChecked(false);
        page.waitFor(() -> SkyMainActivity.getConfigInt("app") == 1);
        ToggleButton again = screen(null).findViewById(R.id.auto_update_button);
        assertFalse(again.isChecked());
        again.setChecked(true);
        page.waitFor(() -> SkyMainActivity.getConfigInt("app") == 0);
    }

    @Test
    public void theHelpShowsThePagesOfItsDocument() throws Exception {
        UserHelp help = Robolectric.buildActivity(UserHelp.class).setup().get();
        com.artifex.mupdfdemo.ReaderView reader = help.findViewById(R.id.pdfView);
        assertEquals(2, reader.getAdapter().getCount());
        assertTrue(((android.widget.TextView) reader.getSelectedView()).getText().toString().startsWith("User help"));
        reader.setSelection(1);
        assertTrue(((android.widget.TextView) reader.getSelectedView()).getText().toString().startsWith("Page 2"));
    }
}
