package com.dorlavia.dvr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The camera's file lists, picking files, downloading them, the download queue, deleting on the camera. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private static final String VIDEO = "20240101_120000.mp4", REAR = "20240101_120000_R.mp4", PHOTO = "20240102_080000.jpg";
    private CameraFiles page;

    @After
    public void tearDown() throws Exception {
        if (page != null) page.close();
    }

    private static int shown(DownloadFragment list) {
        return ((RecyclerView) list.getView().findViewById(R.id.gvPhotoMember)).getAdapter().getItemCount();
    }

    @Test
    public void theCameraFilesAreListedAndDownloadedToThePhone() throws Exception {
        page = new CameraFiles(VIDEO, 20000, REAR, 5000, PHOTO, 3000);
        page.waitFor(() -> DownloadService.getListByType(4).size() == 1);
        assertEquals(1, DownloadService.getListByType(1).size());
        assertEquals(1, DownloadService.getListByType(2).size());
        DownloadFragment list = page.openList("normal");
        page.waitFor(() -> shown(list) == 2); // the day and its video
        page.downloadAll();
        File video = new File(CameraFiles.VIDEOS, VIDEO);
        page.waitFor(video::exists);
        assertArrayEquals(page.camera.files.get(VIDEO), Files.readAllBytes(video.toPath()));
        assertEquals(DownLoadModel.STATE_FINISHED, DownloadService.getListByType(1).get(0).getState());
        assertEquals(0, DownloadService.getQueueSize());
    }

    @Test
    public void notEnoughFreeSpaceStartsNoDownload() throws Exception {
        page = new CameraFiles(VIDEO, 20000);
        DownloadFragment list = page.openList("normal");
        page.waitFor(() -> shown(list) == 2);
        CameraFiles.freeSpace(400L << 20);
        page.downloadAll();
        assertEquals(page.sky.getString(R.string.not_enough_space), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(DownLoadModel.STATE_NONE, DownloadService.getListByType(1).get(0).getState());
        assertTrue(page.camera.ranges.isEmpty());
    }

    @Test
    public void newFilesJoinTheListAndADeletedOneLeavesTheCamera() throws Exception {
        page = new CameraFiles(VIDEO, 20000);
        page.waitFor(() -> DownloadService.getListByType(1).size() == 1);
        page.camera.addFile(PHOTO, CameraFiles.content(3000));
        page.waitFor(() -> DownloadService.getListByType(4).size() == 1);

        DownLoadModel video = DownloadService.getListByType(1).get(0);
        UpgradeState.currentVideoPath = video.getUrl();
        ArrayList<DownLoadModel> videos = new ArrayList<>(DownloadService.getListByType(1));
        VideoPlay player = Robolectric.buildActivity(VideoPlay.class,
                new Intent().putExtra("position", 0).putExtra("videourl", videos)).setup().get();
        player.findViewById(R.id.common_videoView);
        ((CommonVideoView) player.findViewById(R.id.common_videoView)).getVideoDelImg().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        page.waitFor(() -> !page.camera.files.containsKey(VIDEO));
        page.waitFor(() -> DownloadService.getListByType(1).isEmpty());
        assertNotEquals(null, page.camera.files.get(PHOTO));
        assertFalse(page.camera.received.contains("CMD_DELFCAMFILENAME:" + PHOTO + "END"));
    }
}
