/*
 * Drives the device settings screens of SkyMainActivity under Robolectric and checks each change
 * in up to three places: the mark on the choice screen, the value the camera object holds under a
 * settings key, and the label back on the main page. Each test gets a fresh SettingsPage in setUp,
 * which is closed in tearDown, and reaches the activity through its sky field and the camera
 * through page.camera. Five picker tests share choose. The others cover the watermark toggle, a
 * typed collision value, the app language, the Wi-Fi name and password, the about page, the
 * throughput test launch and the OTA acknowledgement.
 */
package com.dorlavia.dvr;

import static com.dorlavia.dvr.SettingsPage.text;
import static com.dorlavia.dvr.SettingsPage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.dorlavia.landwind.dvr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device settings screens against the camera stand-in: the command, the device's state, the page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Built anew before every test, so each test starts from its own SettingsPage.
     */
    private SettingsPage page;
    /**
     * The main activity taken from the page, kept so tests can click its rows and read its labels
     * directly.
     */
    private SkyMainActivity sky;

    @Before
    public void setUp() throws Exception {
        page = new SettingsPage();
        sky = page.sky;
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After even when a test fails, so the page is closed either way.
        page.close();
    }

    /** Opens the row's screen, checks the mark of the device's value, picks a choice, comes back. */
    private void choose(int row, int currentMark, int choice, int choiceMark, String key, String value, int label, String shown) throws Exception {
        // The screen opened from the given row of the main page; its marks show the value the
        // device has now.
        Activity screen = page.open(row);
        // currentMark must be visible before any click, e.g. the middle collision level or the
        // auto white balance.
        assertEquals(View.VISIBLE, screen.findViewById(currentMark).getVisibility());
        screen.findViewById(choice).performClick();
        // The asserts come straight after the click with no waiting, so the marks move at once:
        // the old one turns INVISIBLE (not GONE) and the chosen one VISIBLE.
        assertEquals(View.INVISIBLE, screen.findViewById(currentMark).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(choiceMark).getVisibility());
        // The camera's settings map is polled, not asserted, because the value reaches it some
        // time after the click, e.g. ColloLevel becoming High.
        waitFor(() -> value.equals(page.camera.settings.get(key)));
        page.back(screen);
        // The main page label is checked only after going back, and again by polling, against the
        // text the row should show.
        waitFor(() -> shown.equals(text(sky, label)));
    }

    @Test
    public void timeWatermarkWaitsForRecordingToStop() throws Exception {
        // Clicking the row has to end with DataStamp set to OFF on the camera.
        sky.findViewById(R.id.time_watermark).performClick();
        waitFor(() -> "OFF".equals(page.camera.settings.get("DataStamp")));
        // Asserted straight after DataStamp reads OFF: by then the camera must no longer be
        // recording.
        assertFalse(page.camera.recording);
        // The toggle is read last and polled, because its checked state may change after the
        // setting is stored.
        waitFor(() -> !((ToggleButton) sky.findViewById(R.id.time_watermark_bt)).isChecked());
    }

    @Test
    public void collisionLevel() throws Exception {
        // Middle is marked at first and High is picked; the label shows the hight string resource,
        // not the raw value High.
        choose(R.id.collision_sensitivity, R.id.collision_middle_imageview, R.id.collision_hight, R.id.collision_hight_imageview,
                "ColloLevel", "High", R.id.tv_collision, sky.getString(R.string.hight));
    }

    @Test
    public void exposure() throws Exception {
        // The third exposure choice is marked at first; the fifth one stores 2, and the label
        // shows that raw value unchanged.
        choose(R.id.exposure, R.id.exposure_choice_3_imageview, R.id.exposure_choice_5, R.id.exposure_choice_5_imageview, "Exposure", "2", R.id.tv_exposure, "2");
    }

    @Test
    public void whiteBalance() throws Exception {
        choose(R.id.white_balance, R.id.whiet_balabce_auto_image, R.id.white_balance_daylight, R.id.white_balance_daylight_image,
                "WhiteBalance", "Daylight", R.id.tv_white_balance, sky.getString(R.string.Daylight));
    }

    @Test
    public void lightFrequency() throws Exception {
        // 50HZ is marked at first; 60HZ is both stored and shown exactly as it is.
        choose(R.id.light_frequency, R.id.light_frequency_50hz_imageview, R.id.light_frequency_60hz, R.id.light_frequency_60hz_imageview,
                "Frequency", "60HZ", R.id.tv_light_frequency, "60HZ");
    }

    @Test
    public void deviceVoiceLanguage() throws Exception {
        // English is marked at first; picking Chinese stores CN, while the label shows the chinese
        // string resource.
        choose(R.id.click_language, R.id.english_imageview, R.id.ll_chinese, R.id.chinese_imageview,
                "Language", "CN", R.id.tv_language, sky.getString(R.string.chinese));
    }

    @Test
    public void collisionSensitivityValue() throws Exception {
        // This value is typed rather than picked, so it goes through a save button and a
        // confirmation tip instead of choose.
        Activity screen = page.open(R.id.test_collision_sensitivity);
        ((EditText) screen.findViewById(R.id.sensitivity)).setText("128");
        screen.findViewById(R.id.button_save).performClick();
        // Accepting the tip that save opened is what lets 128 reach the camera under COLLOVALUE.
        page.answer(screen, page.tip(screen), true);
        waitFor(() -> "128".equals(page.camera.settings.get("COLLOVALUE")));
        // After the save, another screen is started for result; the test expects its tipType extra
        // to be 32, with 0 as the fallback if the extra is missing.
        assertEquals(32, shadowOf(screen).getNextStartedActivityForResult().intent.getIntExtra("tipType", 0));
    }

    @Test
    public void appLanguageStaysAsChosen() throws Exception {
        // The language screen is built straight from an intent, not from a row of the main page.
        Activity screen = page.show(new Intent(sky, LanguageChange.class));
        screen.findViewById(R.id.chinese).performClick();
        // Picking a language restarts SkyMainActivity. Showing that restart intent runs the choice
        // through a real restart before the screen is opened again.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(SkyMainActivity.class.getName(), restart.getComponent().getClassName());
        page.show(restart);
        Activity again = page.show(new Intent(sky, LanguageChange.class));
        // The reopened screen has to read the stored choice back: Chinese marked and English
        // hidden.
        assertEquals(View.VISIBLE, again.findViewById(R.id.language_zh_imageview).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.language_en_imageview).getVisibility());
    }

    @Test
    public void wifiNameAndPassword() throws Exception {
        Activity screen = page.open(R.id.connect_set);
        // The test waits for the camera's current name and password to appear in the fields before
        // it edits them.
        waitFor(() -> "CAMERA-01".equals(text(screen, R.id.ap_name)) && "12345678".equals(text(screen, R.id.ap_password)));
        ((EditText) screen.findViewById(R.id.ap_name)).setText("MYCAR");
        ((EditText) screen.findViewById(R.id.ap_password)).setText("abcdefgh");
        screen.findViewById(R.id.save_button).performClick();
        // The edits are sent only after the confirmation tip is accepted; the camera's ssid and
        // password fields are then polled.
        page.answer(screen, page.tip(screen), true);
        waitFor(() -> "MYCAR".equals(page.camera.ssid) && "abcdefgh".equals(page.camera.password));
    }

    @Test
    public void aShortWifiPasswordIsRefused() throws Exception {
        Activity screen = page.open(R.id.connect_set);
        waitFor(() -> "CAMERA-01".equals(text(screen, R.id.ap_name)));
        ((EditText) screen.findViewById(R.id.ap_password)).setText("abc");
        screen.findViewById(R.id.save_button).performClick();
        OperateTipActivity tip = page.tip(screen);
        // Save opens a tip whose msg extra is the short password hint, not the usual confirmation.
        assertEquals(sky.getString(R.string.password_short_hint), tip.getIntent().getStringExtra("msg"));
        page.answer(screen, tip, true);
        // Even with the tip accepted, the camera keeps its old password 12345678.
        assertEquals("12345678", page.camera.password);
    }

    @Test
    public void aboutDeviceShowsTheDevicesValues() throws Exception {
        // the Wi-Fi name comes in its own answer, after the settings the page waited for
        waitFor(() -> SettingsPage.sent("ACTION_CONNECT_SETTING"));
        // Idling the main looper lets the answers already received be handled before the about
        // page opens, so its three values can be asserted without polling.
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = page.open(R.id.about_device);
        // These are the values as the camera reports them: Wi-Fi name, card capacity and version.
        assertEquals("CAMERA-01", text(screen, R.id.wifi_name_tv));
        assertEquals("30436MB", text(screen, R.id.capacity_tv));
        assertEquals("DVR_21", text(screen, R.id.version_tv));
    }

    @Test
    public void throughputTestOpensTheMeasuringApp() throws Exception {
        // Registered with the shadow package manager with a MAIN/LAUNCHER filter, so a launch
        // intent for this package can resolve to this activity.
        ComponentName iperf = new ComponentName("com.magicandroidapps.iperf", "com.magicandroidapps.iperf.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(sky.getPackageManager()).addActivityIfNotPresent(iperf);
        shadowOf(sky.getPackageManager()).addIntentFilterForActivity(iperf, launcher);
        sky.findViewById(R.id.test_wifi).performClick();
        // The click first puts a command line starting with iperf -c on the clipboard.
        assertTrue(((ClipboardManager) sky.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString().startsWith("iperf -c "));
        // peekNextStartedActivity leaves the intent in the queue, so polling it repeatedly does
        // not use it up.
        waitFor(() -> {
            Intent next = shadowOf(sky).peekNextStartedActivity();
            return next != null && iperf.equals(next.getComponent());
        });
        // Besides opening the app, the click must send the throughput test command to the camera.
        assertTrue(page.camera.received.contains("CMD_ARGSETTINGWIFI_TROUGHPUT_TEST"));
    }

    @Test
    public void otaUploadIsAcknowledged() throws Exception {
        // The camera reports an uploaded OTA; the test passes once the camera object marks it as
        // being applied.
        page.camera.otaUploaded();
        waitFor(() -> page.camera.otaApplying);
    }
}
