/*
 * Checks the app-update flow against CarService, where releaseApp offers version 2.0, plain or
 * forced, while the installed version reads as 1.0. alert waits for the newest shown AlertDialog,
 * and confirm presses its positive button. downloaded then reads the one request the shadow
 * DownloadManager got. One test follows the download and its report at the next start, one the
 * forced wording, and one the check from the About screen.
 */
package com.quarero.jmc.core.view.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.ServerConfig;
import com.quarero.jmc.core.view.activity.AboutActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.jmc.core.view.activity.UpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static com.quarero.jmc.core.view.account.Screens.click;
import static com.quarero.jmc.core.view.account.Screens.loginScreen;
import static com.quarero.jmc.core.view.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check at log in and its download, the result reported at the next start, the check in About. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Host host = new Host(activity -> { });

    @Before
    public void setUp() {
        CarService.start();
        // The app's settings object outlives a test; no download is pending at this start.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("do_download", false);
    }

    @After
    public void tearDown() {
        CarService.stop();
    }

    /** Waits for the alert the screen shows and gives its message. */
    private AlertDialog alert() {
        // Both checks are needed: getLatestDialog still returns a dialog after it is dismissed, so
        // testing only the type could return the alert just confirmed.
        host.runUntil(Duration.ofSeconds(5), a -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // Reads the platform message view of the dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Confirms the alert (its button labels are blank in the code, so the button is pressed directly). */
    private void confirm(AlertDialog dialog) {
        // Runs 100 ms so whatever the button starts, the next alert or the download, gets going.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(Duration.ofMillis(100));
    }

    private static String downloaded() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must have been queued; its URI is read from the first.
        assertEquals(1, shadowOf(manager).getRequestCount());
        return shadowOf(shadowOf(manager).getRequest(0)).getUri().toString();
    }

    @Test
    public void aNewerVersionAtLogInIsDownloadedAndTheNextStartReportsTheResult() {
        // The server offers 2.0 as a non-forced update before the login screen checks.
        CarService.releaseApp("2.0", false);
        Activity login = loginScreen(host);
        AlertDialog update = alert();
        assertEquals("发现新版本，是否立即升级", message(update));
        confirm(update);
        AlertDialog cellular = alert();
        // The second alert is the mobile-network warning with the file size; only its start is
        // compared.
        assertTrue(message(cellular).startsWith("您当前处于移动网络，文件大小0.00M"));
        confirm(cellular);
        // The apk URL is the base URL plus files/app/app-<version>.apk, here app-2.0.apk.
        assertEquals(ServerConfig.getBaseUrl() + "files/app/app-2.0.apk", downloaded());

        // Next start: the installed version did not change, so the update is reported as failed.
        loginScreen(host);
        // Waits for the server to record the report sent during the second start.
        host.runUntil(Duration.ofSeconds(5), a -> !CarService.records("updateReports").isEmpty());
        List<com.google.gson.JsonElement> reports = CarService.records("updateReports");
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0).getAsJsonObject();
        // From and to are both 1.0, the version still running, which goes with the FAILED status.
        assertEquals("1.0", report.get("versionFrom").getAsString());
        assertEquals("1.0", report.get("versionTo").getAsString());
        assertEquals("FAILED", report.get("status").getAsString());
    }

    @Test
    public void aForcedUpdateSaysSo() {
        CarService.releaseApp("2.0", true);
        loginScreen(host);
        AlertDialog update = alert();
        // forced=true changes the wording compared here.
        assertEquals("发现新版本，需要立即升级", message(update));
    }

    @Test
    public void aboutChecksTheVersionAndOpensTheUpdate() {
        JMHtabMainActivity main = (JMHtabMainActivity) LoggedIn.logIn(host);
        main.bottomView.setSelected(4);
        host.run(Duration.ofMillis(500));
        click(host, main, R.id.rl_my_about);
        Activity about = host.front();
        assertTrue(about instanceof AboutActivity);
        // The tag is filled by the version check, so it is waited for; with nothing released it
        // says the current version is the latest.
        host.runUntil(Duration.ofSeconds(5), a -> text(about, R.id.tv_check_update_tag).equals("当前 V 1.0 已是最新版本"));
        assertEquals("当前 V 1.0 已是最新版本", text(about, R.id.tv_check_update_tag));
        click(host, about, R.id.rl_check_update);
        // With nothing newer, tapping check opens no screen.
        assertSame(about, host.front());
        // Finished so that the next click opens a fresh About, which checks again after
        // releaseApp.
        about.finish();
        host.run(Duration.ofMillis(200));

        CarService.releaseApp("2.0", false);
        click(host, main, R.id.rl_my_about);
        Activity again = host.front();
        host.runUntil(Duration.ofSeconds(5), a -> text(again, R.id.tv_check_update_tag).equals("当前 V 1.0 有新版本"));
        assertEquals("当前 V 1.0 有新版本", text(again, R.id.tv_check_update_tag));
        click(host, again, R.id.rl_check_update);
        Activity update = host.front();
        assertTrue(update instanceof UpdateActivity);
        // endsWith skips the label text before the version and the release notes.
        assertTrue(text(update, R.id.tv_app_update_version).endsWith("2.0"));
        assertTrue(text(update, R.id.tv_update_content).endsWith("首个版本"));

        click(host, update, R.id.btn_app_update);
        // Two alerts are confirmed before the same download request is seen as at log in.
        confirm(alert());
        confirm(alert());
        assertEquals(ServerConfig.getBaseUrl() + "files/app/app-2.0.apk", downloaded());
    }
}
