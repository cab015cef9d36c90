package com.dorlavia.dvr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavia.dvr.LocalVideo.VideoGridFragment;
import com.dorlavia.landwind.dvr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The album on the phone: the overview of its folders and downloads, the local photos. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private CameraFiles page;

    @After
    public void tearDown() throws Exception {
        // A fresh test instance starts with page null; it stays null if the CameraFiles
        // constructor throws, and that constructor closes itself in that case.
        if (page != null) page.close();
    }

    private static File put(File dir, String name, int size) throws Exception {
        // The bytes come from CameraFiles.content, seeded by size, so equal sizes always give
        // identical contents.
        File f = new File(dir, name);
        Files.write(f.toPath(), CameraFiles.content(size));
        return f;
    }

    private String info(int id) {
        return ((TextView) page.sky.findViewById(id)).getText().toString();
    }

    /** "total N videos|size" and the size's unit (its text is not in the code). */
    private void shows(int id, int n, String size) {
        String start = page.sky.getString(R.string.total) + " " + n + " " + page.sky.getString(R.string.video_count) + "|" + size;
        // Compares only a prefix, because the unit that follows is not known here; with n 1 and
        // "1000.0" the text must begin with total, " 1 ", video count, then "|1000.0".
        assertTrue(info(id), info(id).startsWith(start));
    }

    @Test
    public void theOverviewCountsTheFoldersAndTheDownloads() throws Exception {
        page = new CameraFiles("20240101_100000.mp4", 40000);
        put(CameraFiles.VIDEOS, "20240101_110000.mp4", 1000);
        put(CameraFiles.VIDEOS, "20240101_120000_lock.mp4", 700);
        DownloadFragment list = page.openList("normal");
        page.waitFor(() -> ((RecyclerView) list.getView().findViewById(R.id.gvPhotoMember)).getAdapter().getItemCount() == 2);
        page.camera.httpDelayMillis = 300; // still downloading when the overview opens
        page.downloadAll();
        page.sky.findViewById(R.id.sky_tab_album).performClick();
        page.waitFor(() -> page.sky.findViewById(R.id.download_count).isShown()); // the album, shown again
        // One download is still pending, so the counters show only the local files: one normal of
        // 1000 bytes and one locked of 700.
        assertEquals("1", info(R.id.download_count));
        shows(R.id.tv_front_info, 1, "1000.0");
        shows(R.id.tv_lock_info, 1, "700.0");

        page.waitFor(() -> info(R.id.download_count).equals("0")); // the download lands in the front videos
        // An empty size checks just the count and the separator, since the new total depends on
        // the downloaded file.
        shows(R.id.tv_front_info, 2, "");
        shows(R.id.tv_lock_info, 1, "700.0");
        page.sky.findViewById(R.id.ll_lock_video).performClick();
        // Tapping the lock folder must replace the content area with the video grid.
        page.waitFor(() -> page.sky.getSupportFragmentManager().findFragmentById(R.id.sky_content) instanceof VideoGridFragment);
    }

    @Test
    public void localPhotosAreShownSharedAndDeleted() throws Exception {
        page = new CameraFiles();
        File newer = put(CameraFiles.PHOTOS, "20240102_080000.jpg", 3000);
        File older = put(CameraFiles.PHOTOS, "20240101_090000.jpg", 2000);
        page.sky.findViewById(R.id.ll_picture).performClick();
        page.waitFor(() -> page.sky.findViewById(R.id.lv_album_list) != null);
        ListView days = page.sky.findViewById(R.id.lv_album_list);
        // The two photos lie on different days, so the list shows two day rows.
        page.waitFor(() -> days.getChildCount() == 2);
        GridView first = days.getChildAt(0).findViewById(R.id.gvPhotoMember);
        // The newer photo's day comes first, and its label is built from the timestamp in its file
        // name.
        assertEquals("2024-01-02 08:00:00", ((TextView) first.getChildAt(0).findViewById(R.id.tv_album_name)).getText().toString());

        first.performItemClick(first.getChildAt(0), 0, 0);
        // The test starts ShowBigImage itself from this intent, which carries the photo's path in
        // "url".
        Intent view = shadowOf(page.sky).getNextStartedActivity();
        assertEquals(newer.getPath(), view.getStringExtra("url"));
        // Pausing before the viewer is set up and stopping after follows the order of one activity
        // covering another.
        page.main.pause();
        ActivityController<ShowBigImage> big = Robolectric.buildActivity(ShowBigImage.class, view).setup();
        page.main.stop();
        // Runs posted main-thread work, so the check below sees the viewer after start-up rather
        // than mid-setup.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(big.get().isFinishing());
        assertEquals("20240102_080000", ((TextView) big.get().findViewById(R.id.showimage_name)).getText().toString());
        ((ViewPager) big.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 holds the older photo, so the viewer pages through the folder newest first and
        // shows names without extensions.
        assertEquals("20240101_090000", ((TextView) big.get().findViewById(R.id.showimage_name)).getText().toString());
        ((ViewPager) big.get().findViewById(R.id.viewpager)).setCurrentItem(0);
        big.get().findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(big.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // the receiving app opens the copy through the file provider
        try (InputStream copy = big.get().getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // The shared stream URI must resolve through the content resolver to exactly the
            // original file's bytes.
            assertArrayEquals(Files.readAllBytes(newer.toPath()), copy.readAllBytes());
        }
        big.get().findViewById(R.id.showimage_back).performClick();
        assertTrue(big.get().isFinishing());
        big.pause().stop().destroy();
        page.main.restart().resume();

        GridView second = days.getChildAt(1).findViewById(R.id.gvPhotoMember);
        // Calls the long-click listener directly to enter selection mode with the older photo
        // selected.
        second.getOnItemLongClickListener().onItemLongClick(second, second.getChildAt(0), 0, 0);
        page.sky.findViewById(R.id.sky_delete).performClick();
        // Deletion ends once the second row is empty, and only the selected file may be gone.
        page.waitFor(() -> second.getAdapter().getCount() == 0);
        assertFalse(older.exists());
        assertTrue(newer.exists());
        page.sky.findViewById(R.id.sky_select_all).performClick();
        page.sky.findViewById(R.id.sky_delete).performClick();
        assertFalse(newer.exists());
        // With no photos left, the empty notice shows and edit is disabled.
        assertEquals(View.VISIBLE, page.sky.findViewById(R.id.tv_no_album_file).getVisibility());
        assertFalse(page.sky.findViewById(R.id.sky_edit).isEnabled());
    }
}
