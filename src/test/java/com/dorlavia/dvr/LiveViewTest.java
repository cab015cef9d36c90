package com.dorlavia.dvr;

import static com.dorlavia.dvr.SettingsPage.text;
import static com.dorlavia.dvr.SettingsPage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The live view: front and rear stream, recording state, photo and emergency recording on the camera. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    private LiveView live;
    private VideoPlayerActivity screen;

    @Before
    public void setUp() throws Exception {
        live = new LiveView("20240101_120000.mp4", "20240101_120000_R.mp4"); // a clip of each camera on the timeline
        screen = live.screen;
    }

    @After
    public void tearDown() throws Exception {
        live.close();
    }

    /**
     * Compares only the latest toast, so a matching toast followed by another one no longer
     * counts.
     */
    private boolean toast(int text) {
        return screen.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFrontStreamPlaysUntilTheCameraEndsIt() throws Exception {
        waitFor(() -> "Front".equals(live.camera.live));
        waitFor(() -> screen.findViewById(R.id.wait_show_video).getVisibility() == View.INVISIBLE);
        assertEquals(screen.getString(R.string.front_rtp), text(screen, R.id.text_view));
        live.camera.live = null; // the camera stops sending
        waitFor(screen::isFinishing);
        assertEquals(1, shadowOf(screen).getResultCode());
        waitFor(() -> live.camera.received.contains("CMD_RTP_TS_TRANS_STOP"));
    }

    @Test
    public void anUnsetClockDelaysTheStreamUntilItIsSet() throws Exception {
        live.camera.clockSet = false;
        // Clearing the received list makes the count below see only the start requests sent after
        // the switch. Setting live to null drops the front stream, so only a rear start can set it
        // again.
        live.camera.received.clear();
        live.camera.live = null;
        screen.findViewById(R.id.rl_camera_change).performClick(); // restarts the stream on the rear camera
        // Three or more rear start requests while live stays null show that the screen keeps
        // retrying while the clock is unset.
        waitFor(() -> live.camera.received.stream().filter("CMD_RTP_TS_TRANS_START:Rear"::equals).count() >= 3);
        assertEquals(null, live.camera.live);
        live.camera.clockSet = true;
        waitFor(() -> "Rear".equals(live.camera.live));
        waitFor(() -> screen.getString(R.string.rear_rtp).equals(text(screen, R.id.text_view)));
    }

    @Test
    public void theLiveViewStaysOpenWhenTheUserComesBack() throws Exception {
        waitFor(() -> "Front".equals(live.camera.live));
        live.player.pause().stop().restart().resume(); // home pressed, then the app opened again
        assertFalse(screen.isFinishing());
    }

    @Test
    public void switchingGoesToTheRearCameraOnlyWhenItIsThere() throws Exception {
        waitFor(() -> "Front".equals(live.camera.live));
        // With the rear camera reported Off, the tap only shows the disconnect toast and the front
        // stream keeps running. The last tap of the test shows that the button toggles back.
        live.camera.rear = "Off";
        screen.findViewById(R.id.rl_camera_change).performClick();
        waitFor(() -> toast(R.string.rear_camera_disconnect));
        assertEquals("Front", live.camera.live);
        live.camera.rear = "On";
        screen.findViewById(R.id.rl_camera_change).performClick();
        waitFor(() -> "Rear".equals(live.camera.live));
        waitFor(() -> screen.getString(R.string.rear_rtp).equals(text(screen, R.id.text_view)));
        screen.findViewById(R.id.rl_camera_change).performClick();
        waitFor(() -> "Front".equals(live.camera.live));
    }

    @Test
    public void theRecordingMarkFollowsTheCamera() throws Exception {
        waitFor(() -> screen.findViewById(R.id.text_record_status).getVisibility() == View.VISIBLE);
        live.camera.recording = false;
        waitFor(() -> screen.findViewById(R.id.text_record_status).getVisibility() == View.GONE);
        live.camera.recording = true;
        waitFor(() -> screen.findViewById(R.id.text_record_status).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPhotoIsTakenOnTheCardAndListed() throws Exception {
        // An unmounted card stops the screenshot tap at the no_card toast, and no photograph
        // command is sent.
        live.camera.sdcard = "Unmount";
        screen.findViewById(R.id.rl_screenshot).performClick();
        waitFor(() -> toast(R.string.no_card));
        assertFalse(live.camera.received.contains("CMD_Control_Photograph"));
        live.camera.sdcard = "RW";
        screen.findViewById(R.id.rl_screenshot).performClick();
        waitFor(() -> toast(R.string.successed_camera_msg));
        assertTrue(screen.findViewById(R.id.rl_screenshot).isEnabled());
        waitFor(() -> DownloadService.getListByType(4).size() == 1);
        assertTrue(live.camera.files.containsKey(DownloadService.getListByType(4).get(0).getFileName()));
    }

    @Test
    public void emergencyRecordingLocksAClip() throws Exception {
        screen.findViewById(R.id.rl_lock).performClick();
        waitFor(() -> toast(R.string.start_lock_video));
        // Right after the start toast the lock mark is visible and the button disabled. Both
        // revert once the emergency recording ends, and list 3 then holds one clip ending in
        // _lock.mp4.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lock_statue).getVisibility());
        assertFalse(screen.findViewById(R.id.rl_lock).isEnabled());
        waitFor(() -> screen.findViewById(R.id.lock_statue).getVisibility() == View.GONE);
        assertTrue(screen.findViewById(R.id.rl_lock).isEnabled());
        waitFor(() -> DownloadService.getListByType(3).size() == 1);
        assertTrue(DownloadService.getListByType(3).get(0).getFileName().endsWith("_lock.mp4"));
    }

    @Test
    public void aReadOnlyCardAsksForRepairInsteadOfLocking() throws Exception {
        live.camera.sdcard = "Readonly";
        screen.findViewById(R.id.rl_lock).performClick();
        // A read-only card makes the lock tap ask for tip type 16 for a result instead of sending
        // the lock command. Peek leaves that request pending, so the assert can read it again.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(16, shadowOf(screen).peekNextStartedActivityForResult().intent.getIntExtra("tipType", 0));
        assertFalse(live.camera.received.contains("CMD_Control_Lockvideo"));
    }
}
