/*
 * Drives the report screen's share bottom sheet and checks where each tile sends the report. Each
 * test opens the report with Report.open. It then reaches the sheet through sheet(), which lets
 * the host run, taps the share icon and returns the newest dialog. Each tile's outcome is read
 * either as the next started activity or, through toastAfter, as the newest toast. setUp starts
 * CarService and marks external storage as mounted before the Host is built, and tearDown stops
 * the service after every test.
 */
package com.quarero.jmc.core.view.report;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report's screenshot goes to the share target picked in the bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportTest {
    /**
     * The application whose shadow records started activities and whose package manager is stubbed
     * below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    @Before
    public void setUp() {
        CarService.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The Host's callback does nothing with its argument.
        host = new Host(a -> { });
    }

    @After
    public void tearDown() {
        CarService.stop();
    }

    private Dialog sheet(Activity report) {
        // Lets 300 ms of host time pass first, so that work the report posts on opening has run
        // before the icon is clicked.
        host.run(Duration.ofMillis(300));
        report.findViewById(R.id.iv_share).performClick();
        // Takes the most recent dialog shown, so the sheet must be the last dialog the click
        // opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /**
     * Clicks the view, runs the host 300 ms for posted work, then reads the text of the newest
     * toast.
     */
    private String toastAfter(View click) {
        click.performClick();
        host.run(Duration.ofMillis(300));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void qzoneGetsTheScreenshotOfTheReport() throws Exception {
        Activity report = Report.open(host);
        // Registers an activity under this component so that the tile's lookup among installed
        // apps finds it.
        ComponentName qzone = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qzone);
        // The filter accepts ACTION_SEND_MULTIPLE with any image type, the kind of intent the tile
        // sends.
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        images.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qzone, images);

        Dialog sheet = sheet(report);
        sheet.findViewById(R.id.ll_share_qq).performClick();

        // Choosing a tile dismisses the sheet.
        assertFalse(sheet.isShowing());
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(qzone, sent.getComponent());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // The screenshot arrives as a Uri list under EXTRA_STREAM, and only its first entry is
        // checked.
        List<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        File shot = new File(streams.get(0).getPath());
        assertEquals("ys_img_share.jpg", shot.getName());
        Bitmap image = BitmapFactory.decodeFile(shot.getPath());
        // A width equal to the decor view's shows the file holds the whole window at full size.
        assertEquals(report.getWindow().getDecorView().getWidth(), image.getWidth());
    }

    @Test
    public void targetsThatAreNotInstalledSayso() {
        // No target is registered here, and each check reopens the sheet through sheet(), because
        // choosing a tile closes it.
        Activity report = Report.open(host);
        // the WeChat SDK finds no WeChat here
        assertEquals("请先安装微信", toastAfter(sheet(report).findViewById(R.id.ll_share_wx_friend)));
        // Moments and QZone are looked up among the installed apps
        assertEquals("微博分享异常，请检查客户端再试！", toastAfter(sheet(report).findViewById(R.id.ll_share)));
        // The same tile that the first test sent to the registered activity gives this toast when
        // nothing is registered.
        assertEquals("QQ空间分享异常，请检查客户端再试！", toastAfter(sheet(report).findViewById(R.id.ll_share_qq)));
        // the QQ SDK (a stand-in here) answers with an error
        assertEquals("QQ分享错误", toastAfter(sheet(report).findViewById(R.id.ll_share_qq_friend)));
        // None of the four taps started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The cancel text closes a freshly opened sheet without any share.
        Dialog sheet = sheet(report);
        sheet.findViewById(R.id.tv_share_cancel).performClick();
        host.run(Duration.ofMillis(300));
        assertFalse(sheet.isShowing());
    }
}
