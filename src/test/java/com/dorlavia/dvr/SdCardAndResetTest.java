package com.dorlavia.dvr;

import static com.dorlavia.dvr.SettingsPage.text;
import static com.dorlavia.dvr.SettingsPage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The SD card, reset and cache rows, and the device's own reports (read-only card, power off); formatting is in FilesTest. */
@RunWith(RobolectricTestRunner.class)
public class SdCardAndResetTest {
    private SettingsPage page;
    private SkyMainActivity sky;

    @Before
    public void setUp() throws Exception {
        page = new SettingsPage();
        sky = page.sky;
    }

    @After
    public void tearDown() throws Exception {
        page.close();
    }

    /**
     * Returns 0 when nothing was started for a result. Peek leaves the request pending, so polling
     * it inside waitFor can be repeated and page.tip can still show it.
     */
    private int nextTipType(Activity from) {
        return shadowOf(from).peekNextStartedActivityForResult() == null ? 0
                : shadowOf(from).peekNextStartedActivityForResult().intent.getIntExtra("tipType", 0);
    }

    @Test
    public void aReadOnlyCardIsRepaired() throws Exception {
        Activity screen = page.open(R.id.exposure);
        page.camera.sdcardChanged("Readonly");
        waitFor(() -> nextTipType(screen) == 16);
        OperateTipActivity ask = page.tip(screen);
        assertEquals(sky.getString(R.string.ask_fsck_sdcard), text(ask, R.id.content));
        // answer consumes the asking request, so the next page.tip on the same screen shows the
        // repair tip that the yes started.
        page.answer(screen, ask, true);
        OperateTipActivity repair = page.tip(screen);
        waitFor(() -> sky.getString(R.string.fsck_sdcard_ok).equals(text(repair, R.id.content)));
        assertEquals("RW", page.camera.sdcard);
    }

    @Test
    public void factoryResetRestoresTheDevice() throws Exception {
        page.camera.settings.put("ColloLevel", "High");
        sky.findViewById(R.id.recovery).performClick();
        page.answer(sky, page.tip(sky), true);
        waitFor(() -> "Middle".equals(page.camera.settings.get("ColloLevel")));
        // The progress bar is visible once the device setting has changed, and gone once tip 11 is
        // asked for.
        assertEquals(View.VISIBLE, sky.findViewById(R.id.progress_bar).getVisibility());
        waitFor(() -> nextTipType(sky) == 11);
        assertEquals(View.GONE, sky.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void clearingTheCacheDeletesUnfinishedDownloads() throws Exception {
        File part = new File(DownloadService.tempDir, "20240101_120000.mp4");
        part.getParentFile().mkdirs();
        // The empty file is left in the service's temp folder for the cache clearing to delete.
        // mkdirs runs first because the folder may not exist yet.
        new FileOutputStream(part).close();
        sky.findViewById(R.id.click_management).performClick();
        page.answer(sky, page.tip(sky), true);
        assertEquals(View.VISIBLE, sky.findViewById(R.id.progress_bar_management).getVisibility());
        waitFor(() -> nextTipType(sky) == 12);
        assertFalse(part.exists());
        assertEquals(View.GONE, sky.findViewById(R.id.progress_bar_management).getVisibility());
    }

    @Test
    public void powerOffClosesTheDeviceScreens() throws Exception {
        Activity screen = page.open(R.id.collision_sensitivity);
        page.camera.powerOff();
        // Power off must both finish the open settings screen and disconnect, and the stored state
        // goes back to null.
        waitFor(() -> screen.isFinishing() && !sky.isConnected());
        assertNull(UpgradeState.state);
    }
}
