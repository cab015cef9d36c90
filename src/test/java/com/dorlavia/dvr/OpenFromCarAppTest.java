/*
 * Starts the camera part the way the car app does, through CameraFiles.fromTheStart, and checks
 * the steps that follow. The stored state becomes the camera_host value, a 3DNR change that stops
 * recording is undone on leaving the settings page, and picking Chinese restarts the main screen,
 * which connects again.
 */
package com.dorlavia.dvr;

import static com.dorlavia.dvr.SettingsPage.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorlavia.landwind.dvr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The car app opens the camera part from the e315 status page, and the part connects to the camera; its pages, its language. */
@RunWith(RobolectricTestRunner.class)
public class OpenFromCarAppTest {
    private CameraFiles page;

    @After
    public void tearDown() throws Exception {
        // page stays null when fromTheStart throws, so this guard keeps tearDown from hiding that
        // failure behind a NullPointerException.
        if (page != null) page.close();
    }

    @Test
    public void theE315StatusPageOpensTheCamera() throws Exception {
        page = CameraFiles.fromTheStart();
        assertEquals(System.getProperty("camera_host", "127.0.0.1"), UpgradeState.state);
        page.waitFor(() -> page.camera.received.contains("CMD_GET_Control_Recording:state"));
    }

    @Test
    public void recordingGoesOnAgainWhenTheSettingsPageIsLeft() throws Exception {
        page = CameraFiles.fromTheStart();
        page.sky.findViewById(R.id.sky_tab_setting).performClick();
        page.waitFor(() -> page.sky.findViewById(R.id.tv_collision) != null
                && page.sky.getString(R.string.middle).equals(text(page.sky, R.id.tv_collision)));
        page.sky.findViewById(R.id.m_3dnr).performClick(); // recording stops for the change
        page.waitFor(() -> "ON".equals(page.camera.settings.get("3DNR")) && !page.camera.recording);
        // Switching to the album tab leaves the settings page, and only then must recording come
        // back on.
        page.sky.findViewById(R.id.sky_tab_album).performClick();
        page.waitFor(() -> page.camera.recording);
    }

    @Test
    public void theLanguageScreenRestartsTheCameraPartInChinese() throws Exception {
        page = CameraFiles.fromTheStart();
        assertEquals("Live", text(page.sky, R.id.sky_tab_live));
        page.sky.findViewById(R.id.sky_language).performClick();
        Activity languages = page.host.runUntil(Duration.ofSeconds(5), a -> a instanceof LanguageChange);
        languages.findViewById(R.id.chinese).performClick();
        // The restarted screen is a new SkyMainActivity, told apart from page.sky by identity, and
        // it must connect on its own.
        Activity restarted = page.host.runUntil(Duration.ofSeconds(5), a -> a instanceof SkyMainActivity && a != page.sky);
        assertEquals("实时画面", text(restarted, R.id.sky_tab_live));
        page.waitFor(((SkyMainActivity) restarted)::isConnected);
    }
}
