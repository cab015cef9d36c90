/*
 * Covers clip playback from the live view and the two list players. playBack builds a LiveView
 * with the given clips and calls drag, which swipes the timeline left so the screen turns to
 * playback. The list-player tests build VideoPlay or VlcVideoPlay directly and step through the
 * videos with next and previous, with toasts at either end. tearDown closes only what the test
 * created.
 */
package com.dorlavia.dvr;

import static com.dorlavia.dvr.SettingsPage.text;
import static com.dorlavia.dvr.SettingsPage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/** The camera's clips on the timeline played back from the live view, a screenshot of one, and the list players (camera clips, the phone's videos). */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * The names are one minute apart, so sorting by name puts FIRST before SECOND, and the screen
     * shows them as 12:00:00 and 12:01:00.
     */
    private static final String FIRST = "20240101_120000.mp4", SECOND = "20240101_120100.mp4";
    private LiveView live;
    private CameraFiles phone;

    @After
    public void tearDown() throws Exception {
        if (live != null) live.close();
        if (phone != null) phone.close();
    }

    /** Drags the timeline left: the live view turns to playback and starts the clip under the cursor. */
    private VideoPlayerActivity playBack(String... clips) throws Exception {
        live = new LiveView(clips);
        return drag();
    }

    /**
     * Sends a down at x 300 and moves to 250 and then 200, all at y 20 with one timestamp, so the
     * timeline sees a 100 px leftward drag. No ACTION_UP is sent.
     */
    private VideoPlayerActivity drag() {
        VideoPlayerActivity screen = live.screen;
        View timeline = screen.findViewById(R.id.play_progress);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 200}}) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 20, 0));
        }
        return screen;
    }

    /**
     * Unlike LiveViewTest's helper, this one accepts any toast shown so far, not only the latest.
     */
    private boolean toast(int text) {
        return ShadowToast.showedToast(live.screen.getString(text));
    }

    @Test
    public void aClipPlaysBackWhileRecordingPausesThenLiveResumes() throws Exception {
        VideoPlayerActivity screen = playBack(FIRST, SECOND);
        // Playback pauses the camera's recording. The 2000-byte clip shows a total of 00:02, and
        // its name is shown as a date and time.
        waitFor(() -> !live.camera.recording);
        waitFor(() -> "00:02".equals(text(screen, R.id.video_total_time)));
        assertEquals("20240101 12:00:00", text(screen, R.id.cur_file));
        assertEquals(screen.getString(R.string.front_playbacking), text(screen, R.id.text_view));
        // Progress of at least 1000 shows the seek bar moving before the clip's end is reached.
        waitFor(() -> ((SeekBar) screen.findViewById(R.id.video_seekbar)).getProgress() >= 1000);
        waitFor(() -> "20240101 12:01:00".equals(text(screen, R.id.cur_file))); // its end plays the next clip
        // the last clip's end goes back to the live view, and the camera records again
        waitFor(() -> screen.getString(R.string.front_rtp).equals(text(screen, R.id.text_view)));
        waitFor(() -> live.camera.recording);
        assertEquals("Front", live.camera.live);
    }

    @Test
    public void aScreenshotOfTheClipGoesToThePhotoFolder() throws Exception {
        VideoPlayerActivity screen = playBack(FIRST);
        waitFor(() -> "00:02".equals(text(screen, R.id.video_total_time)));
        // The folder's names are taken before the tap, so only the newly written .jpg counts,
        // whatever earlier runs left there.
        File folder = new File(StoragePathUtil.getStoragePath() + "/LANDWINDDVR/DVRPhoto");
        java.util.List<String> before = java.util.Arrays.asList(folder.list());
        screen.findViewById(R.id.rl_screenshot).performClick();
        assertTrue(toast(R.string.screenshot_success));
        File[] shots = folder.listFiles((dir, name) -> name.endsWith(".jpg") && !before.contains(name));
        assertEquals(1, shots.length);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(shots[0])) {
            in.read(head);
        }
        // Bytes 1 to 3 of the header must read PNG, so the image data is PNG even though the name
        // ends in .jpg.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
    }

    @Test
    public void aClipTheCameraCannotServeShowsAnErrorAndMovesOn() throws Exception {
        live = new LiveView(FIRST);
        live.camera.unreadable.add(FIRST);
        VideoPlayerActivity screen = drag();
        waitFor(() -> toast(R.string.video_error));
        Thread.sleep(3000); // the screen moves on after a 3 s timer of its own
        waitFor(() -> screen.getString(R.string.front_rtp).equals(text(screen, R.id.text_view)));
    }

    @Test
    public void theListPlayerStepsThroughTheCameraClips() throws Exception {
        live = new LiveView(FIRST, SECOND);
        // The list is copied and sorted by name so the test does not depend on the service's list
        // order. Index 0 is then FIRST.
        ArrayList<DownLoadModel> clips = new ArrayList<>(DownloadService.getListByType(1));
        clips.sort((a, b) -> a.getFileName().compareTo(b.getFileName()));
        UpgradeState.currentVideoPath = clips.get(0).getUrl();
        Intent intent = new Intent(live.sky, VideoPlay.class).putExtra("position", 0).putExtra("videourl", clips);
        ActivityController<VideoPlay> player = Robolectric.buildActivity(VideoPlay.class, intent).setup();
        CommonVideoView video = (CommonVideoView) player.get().findViewById(R.id.common_videoView);
        assertEquals(clips.get(0).getUrl(), video.getTvTitle().getText().toString());
        // Next moves to the second clip. A further next on the last clip only toasts
        // last_video_msg and leaves the title, so the following previous lands on the first clip,
        // and one more previous toasts first_video_msg.
        video.getVideoNextImg().performClick();
        assertEquals(clips.get(1).getUrl(), video.getTvTitle().getText().toString());
        video.getVideoNextImg().performClick();
        assertTrue(toast(R.string.last_video_msg));
        video.getVideoLastImg().performClick();
        assertEquals(clips.get(0).getUrl(), video.getTvTitle().getText().toString());
        video.getVideoLastImg().performClick();
        assertTrue(toast(R.string.first_video_msg));
        player.pause().stop().destroy();
    }

    @Test
    public void theLocalPlayerStepsToTheNeighbouringVideos() throws Exception {
        phone = new CameraFiles();
        // The sizes differ so the total time tells the videos apart: 2000 bytes shows 00:02 and
        // 5000 bytes shows 00:05.
        Files.write(new File(CameraFiles.VIDEOS, FIRST).toPath(), new byte[2000]);
        Files.write(new File(CameraFiles.VIDEOS, SECOND).toPath(), new byte[5000]);
        phone.sky.showLocalVideoTab("normal");
        GridView[] day = new GridView[1]; // the one day's grid once laid out
        // The grid is reached through the day list's first child, so the wait needs the list laid
        // out and two videos in its grid. The one-element array lets the lambda hand the grid out.
        phone.waitFor(() -> {
            ListView days = (ListView) phone.sky.findViewById(R.id.lv_video_list);
            day[0] = days == null || days.getChildCount() == 0 ? null : (GridView) days.getChildAt(0).findViewById(R.id.gvVideoMember);
            return day[0] != null && day[0].getChildCount() == 2;
        });
        day[0].performItemClick(day[0].getChildAt(0), 0, 0); // the newest
        // Robolectric only records the intent the main screen started, so the player is built from
        // it here.
        ActivityController<VlcVideoPlay> player = Robolectric.buildActivity(VlcVideoPlay.class, shadowOf(phone.sky).getNextStartedActivity()).setup();
        VlcVideoPlay screen = player.get();
        waitFor(() -> "00:05".equals(text(screen, R.id.videoTotalTime)));
        // The first item opened as SECOND (00:05), so the grid lists the newest first and next
        // steps to the older FIRST. At FIRST, one more next only toasts.
        screen.findViewById(R.id.videoNextBtn).performClick();
        assertEquals(FIRST, text(screen, R.id.tvtitle));
        waitFor(() -> "00:02".equals(text(screen, R.id.videoTotalTime)));
        screen.findViewById(R.id.videoNextBtn).performClick();
        assertEquals(screen.getString(R.string.last_video_msg), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.videoLastBtn).performClick();
        assertEquals(SECOND, text(screen, R.id.tvtitle));
        waitFor(() -> "00:05".equals(text(screen, R.id.videoTotalTime)));
        player.pause().stop().destroy();
    }
}
