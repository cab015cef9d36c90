/*
 * Tests the camera's file lists, downloads, the download queue page, deleting from the camera and
 * formatting its card. Each test builds a CameraFiles page, through fromTheStart or the
 * constructor, from name and size pairs, and tearDown closes it. The tests read the static lists
 * of DownloadService by type number; with one each of VIDEO, REAR and PHOTO, lists 1, 2 and 4 hold
 * one entry each. The camera object records the Range headers it was asked for and can hold or cut
 * a transfer at a byte count, which is how the pause, resume and cut-off cases are set up.
 * Completed files are checked byte for byte against the camera's copy in CameraFiles.VIDEOS.
 */
package com.dorlavia.dvr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The camera's file lists, picking files, downloading them, the download queue, deleting on the camera, formatting its card. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * REAR is VIDEO's name with _R before the extension; PHOTO has a later timestamp and a .jpg
     * extension.
     */
    private static final String VIDEO = "20240101_120000.mp4", REAR = "20240101_120000_R.mp4", PHOTO = "20240102_080000.jpg";
    /**
     * Null until a test builds it, which is why tearDown checks before closing.
     */
    private CameraFiles page;

    @After
    public void tearDown() throws Exception {
        if (page != null) page.close();
    }

    /**
     * Counts adapter items, not visible rows, so day rows are counted along with the files.
     */
    private static int shown(DownloadFragment list) {
        return ((RecyclerView) list.getView().findViewById(R.id.gvPhotoMember)).getAdapter().getItemCount();
    }

    @Test
    public void theCameraFilesAreListedAndDownloadedToThePhoneThenRecordingGoesOn() throws Exception {
        // Sizes are in bytes. The photo list is polled first, then lists 1 and 2 are asserted with
        // no further wait.
        page = CameraFiles.fromTheStart(VIDEO, 20000, REAR, 5000, PHOTO, 3000);
        page.waitFor(() -> DownloadService.getListByType(4).size() == 1);
        assertEquals(1, DownloadService.getListByType(1).size());
        assertEquals(1, DownloadService.getListByType(2).size());
        DownloadFragment list = page.openList("normal");
        page.waitFor(() -> shown(list) == 2); // the day and its video
        // Recording is switched off on the camera before downloading; the last line waits for it
        // to come back on.
        page.camera.recording = false;
        page.downloadAll();
        File video = new File(CameraFiles.VIDEOS, VIDEO);
        page.waitFor(video::exists);
        // The downloaded file has to match the camera's bytes exactly, not only its length.
        assertArrayEquals(page.camera.files.get(VIDEO), Files.readAllBytes(video.toPath()));
        assertEquals(DownLoadModel.STATE_FINISHED, DownloadService.getListByType(1).get(0).getState());
        // The queue is empty once the one download has finished.
        assertEquals(0, DownloadService.getQueueSize());
        page.waitFor(() -> page.camera.recording); // the queue is done
    }

    @Test
    public void aCardPutInIsListedAgain() throws Exception {
        page = CameraFiles.fromTheStart(VIDEO, 20000);
        // PHOTO goes straight into the camera's map, so the app can only learn of it through the
        // Mount event that follows.
        page.camera.files.put(PHOTO, CameraFiles.content(3000));
        page.camera.sdcardChanged("Mount");
        page.waitFor(() -> DownloadService.getListByType(4).size() == 1);
    }

    @Test
    public void formatEmptiesTheCardWithTheTabsOffMeanwhile() throws Exception {
        // A 16-byte file is enough, since the test only checks that the card is emptied.
        page = CameraFiles.fromTheStart(VIDEO, 16);
        SkyMainActivity sky = page.sky;
        sky.findViewById(R.id.sky_tab_setting).performClick();
        // The settings tab content appears after the click, so the format button is polled until
        // it exists and is enabled.
        page.waitFor(() -> sky.findViewById(R.id.format) != null && sky.findViewById(R.id.format).isEnabled());
        sky.findViewById(R.id.format).performClick();
        // The first tip asks for confirmation with format_msg as its content.
        OperateTipActivity ask = page.tip(sky);
        assertEquals(sky.getString(R.string.format_msg), SettingsPage.text(ask, R.id.content));
        page.answer(sky, ask, true);
        // Accepting opens a second tip that shows progress and is later answered with false to
        // close it.
        OperateTipActivity progress = page.tip(sky);
        // While formatting, the commander's file list filter is on and the live tab is disabled.
        assertTrue(SocketCommander.getInstance().isFileListFilter());
        assertFalse(sky.findViewById(R.id.sky_tab_live).isEnabled());
        page.waitFor(() -> sky.getString(R.string.format_finish_msg).equals(SettingsPage.text(progress, R.id.content)));
        assertTrue(page.camera.files.isEmpty());
        // Closing the progress tip turns the filter off at once; the live tab is enabled again
        // later, hence the polling.
        page.answer(sky, progress, false);
        assertFalse(SocketCommander.getInstance().isFileListFilter());
        page.waitFor(() -> sky.findViewById(R.id.sky_tab_live).isEnabled());
    }

    /** The album's download entry opens the queue page; its first item once shown. */
    private View queueItem() throws Exception {
        // Opens the album tab, then its loading entry, polling each time because the views appear
        // after the clicks.
        page.sky.findViewById(R.id.sky_tab_album).performClick();
        page.waitFor(() -> page.sky.findViewById(R.id.loading_show) != null);
        page.sky.findViewById(R.id.loading_show).performClick();
        // Waits for exactly one child, since the tests that call this queue a single file.
        page.waitFor(() -> page.sky.findViewById(R.id.lv_loading_list) != null
                && ((ListView) page.sky.findViewById(R.id.lv_loading_list)).getChildCount() == 1);
        return ((ListView) page.sky.findViewById(R.id.lv_loading_list)).getChildAt(0);
    }

    private void tap(View item) {
        // page.services() follows each tap, and the two are kept together here so every tap is
        // paired with it.
        item.findViewById(R.id.ll_loading_show_item).performClick();
        page.services();
    }

    @Test
    public void anItemPausedOnTheQueuePageResumesWhereItStopped() throws Exception {
        page = CameraFiles.fromTheStart(VIDEO, 60000);
        // The camera holds the transfer at this byte count.
        page.camera.holdAtBytes = 20000; // the link stalls there
        page.openList("normal");
        page.downloadAll();
        // The partial file sits in DownloadService.tempDir under the same name, not in VIDEOS.
        page.waitFor(() -> new File(DownloadService.tempDir, VIDEO).length() > 20000);
        // A one-element array, so the anonymous receiver can increment a counter that belongs to
        // the test method.
        int[] refreshed = {0};
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0]++;
            }
        }, new IntentFilter("CMD_UPDATE_VIDEO_LIST"));
        // The pushed command must lead to at least one CMD_UPDATE_VIDEO_LIST broadcast while the
        // download runs.
        page.camera.push("CMD_RECORD_FINISH_ONE"); // a new recording: the lists refresh during the download
        page.waitFor(() -> refreshed[0] > 0);
        View item = queueItem();
        assertEquals(View.GONE, item.findViewById(R.id.iv_loading_pause).getVisibility()); // shown as downloading
        // This tap pauses the download.
        tap(item);
        // The hold is lifted only after the pause, so the resumed request can run to the end.
        page.camera.holdAtBytes = 0;
        // After the pause the model is read from list 5.
        DownLoadModel queued = DownloadService.getListByType(5).get(0);
        // Progress has the form 0:N&, and 0:0& has no offset recorded yet, so the test waits for a
        // saved offset.
        page.waitFor(() -> queued.getThreadProgress() != null && !queued.getThreadProgress().equals("0:0&"));
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_loading_pause).getVisibility());
        assertEquals(DownLoadModel.STATE_PAUSED, queued.getState());
        // Takes N out of 0:N&, e.g. 0:23000& gives 23000.
        int done = Integer.parseInt(queued.getThreadProgress().replaceAll("0:(\\d+)&", "$1"));
        tap(item);
        File video = new File(CameraFiles.VIDEOS, VIDEO);
        page.waitFor(video::exists);
        // The camera got exactly two requests: the first from 0 and the second from the saved
        // offset, both ending at 60000, the file size.
        assertEquals(java.util.Arrays.asList("bytes=0-60000", "bytes=" + done + "-60000"), page.camera.ranges);
        assertArrayEquals(page.camera.files.get(VIDEO), Files.readAllBytes(video.toPath()));
    }

    @Test
    public void aDownloadCutOffMidwayStaysQueuedAndCompletesWhenStartedAgain() throws Exception {
        // Built with the constructor rather than fromTheStart.
        page = new CameraFiles(VIDEO, 60000);
        page.camera.cutAfterBytes = 20000; // the link drops there
        page.openList("normal");
        page.downloadAll();
        // Equality, not greater than: the cut leaves exactly 20000 bytes in the temp file.
        page.waitFor(() -> new File(DownloadService.tempDir, VIDEO).length() == 20000);
        View item = queueItem();
        // An unfinished download is not placed in VIDEOS.
        assertFalse(new File(CameraFiles.VIDEOS, VIDEO).exists());
        tap(item); // pause
        tap(item); // and start again
        File video = new File(CameraFiles.VIDEOS, VIDEO);
        page.waitFor(video::exists);
        assertEquals(java.util.Arrays.asList("bytes=0-60000", "bytes=20000-60000"), page.camera.ranges); // the bytes it had are kept
        assertArrayEquals(page.camera.files.get(VIDEO), Files.readAllBytes(video.toPath()));
        assertEquals(DownLoadModel.STATE_FINISHED, DownloadService.getListByType(1).get(0).getState());
    }

    @Test
    public void notEnoughFreeSpaceStartsNoDownload() throws Exception {
        page = new CameraFiles(VIDEO, 20000);
        DownloadFragment list = page.openList("normal");
        page.waitFor(() -> shown(list) == 2);
        // 400L << 20 is 400 × 1048576 bytes, i.e. 400 MiB, which the app must find too little.
        CameraFiles.freeSpace(400L << 20);
        page.downloadAll();
        assertEquals(page.sky.getString(R.string.not_enough_space), ShadowToast.getTextOfLatestToast());
        // The sleep gives any download that did start time to show before the test asserts that
        // none did.
        Thread.sleep(300);
        assertEquals(DownLoadModel.STATE_NONE, DownloadService.getListByType(1).get(0).getState());
        // No Range request reached the camera at all.
        assertTrue(page.camera.ranges.isEmpty());
    }

    @Test
    public void newFilesJoinTheListAndATappedClipIsPlayedAndDeletedFromTheCamera() throws Exception {
        page = CameraFiles.fromTheStart(VIDEO, 20000);
        page.waitFor(() -> DownloadService.getListByType(1).size() == 1);
        // The photo is added while the app is already connected, then polled for in list 4.
        page.camera.addFile(PHOTO, CameraFiles.content(3000));
        page.waitFor(() -> DownloadService.getListByType(4).size() == 1);

        DownloadFragment list = page.openList("normal");
        page.waitFor(() -> shown(list) == 2);
        RecyclerView files = list.getView().findViewById(R.id.gvPhotoMember);
        // Position 1 is the video, after its day row at position 0.
        files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download_item_layout).performClick();
        // runUntil waits up to 10 s for a VideoPlay activity and returns it.
        VideoPlay player = (VideoPlay) page.host.runUntil(Duration.ofSeconds(10), a -> a instanceof VideoPlay);
        // The clip that plays must be the URL of the listed video.
        assertEquals(DownloadService.getListByType(1).get(0).getUrl(), UpgradeState.currentVideoPath);
        ((CommonVideoView) player.findViewById(R.id.common_videoView)).getVideoDelImg().performClick();
        // Deleting needs the positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        page.waitFor(() -> !page.camera.files.containsKey(VIDEO));
        // After the camera drops the file, the app's video list is polled until it is empty.
        page.waitFor(() -> DownloadService.getListByType(1).isEmpty());
        // Only the played clip is deleted: PHOTO is still on the camera, and no delete command for
        // it was received.
        assertNotEquals(null, page.camera.files.get(PHOTO));
        assertFalse(page.camera.received.contains("CMD_DELFCAMFILENAME:" + PHOTO + "END"));
    }

    @Test
    public void aClipTappedAfterSelectModeIsLeftPlays() throws Exception {
        page = CameraFiles.fromTheStart(VIDEO, 20000);
        DownloadFragment list = page.openList("normal");
        page.waitFor(() -> shown(list) == 2);
        // The two clicks enter select mode and leave it again; the 100 ms run lets that settle.
        page.sky.findViewById(R.id.sky_edit).performClick();
        page.sky.findViewById(R.id.sky_edit).performClick();
        page.host.run(Duration.ofMillis(100));
        RecyclerView files = list.getView().findViewById(R.id.gvPhotoMember);
        files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download_item_layout).performClick();
        // Once select mode has been left, tapping a clip must open the player instead of selecting
        // the clip.
        assertTrue(page.host.runUntil(Duration.ofSeconds(10), a -> a instanceof VideoPlay) instanceof VideoPlay);
    }

    @Test
    public void selectAllUsedOnOneListSelectsEveryRowOfTheNextOnItsFirstTap() throws Exception {
        page = CameraFiles.fromTheStart(VIDEO, 20000, PHOTO, 3000);
        DownloadFragment list = page.openList("normal");
        page.waitFor(() -> shown(list) == 2);
        page.sky.findViewById(R.id.sky_edit).performClick();
        // In select mode, select all has to enable the download button.
        page.sky.findViewById(R.id.sky_select_all).performClick();
        assertTrue(page.sky.findViewById(R.id.sky_download).isEnabled());
        // Leaves select mode before the picture list is opened.
        page.sky.findViewById(R.id.sky_edit).performClick();
        page.openList("picture");
        // The first fragment's adapter is polled again, now counting the photo's day row and the
        // photo.
        page.waitFor(() -> shown(list) == 2);
        page.sky.findViewById(R.id.sky_edit).performClick();
        page.sky.findViewById(R.id.sky_select_all).performClick();
        // A single tap of select all on the second list must enable download again.
        assertTrue(page.sky.findViewById(R.id.sky_download).isEnabled());
    }
}
