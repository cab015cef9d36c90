package com.dorlavia.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorlavia.camera.CameraStandIn;
import com.dorlavia.landwind.dvr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** The camera part's main screen and settings, against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private CameraStandIn camera;
    private ActivityController<SkyMainActivity> controller;
    private SkyMainActivity sky;

    @Before
    public void setUp() throws Exception {
        camera = new CameraStandIn(System.getProperty("camera_host", "127.0.0.1"), Integer.getInteger("camera_http_port", 18088));
        controller = Robolectric.buildActivity(SkyMainActivity.class).setup();
        sky = controller.get();
        waitFor(() -> sky.isConnected());
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        camera.close();
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and advancing the main looper 100 ms each round. A
     * condition thus gets about 5 s of real time and 10 s of looper time, and the final assert
     * fails if it still does not hold.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }

    @Test
    public void connectsAndReadsTheDeviceSettings() throws Exception {
        sky.findViewById(R.id.sky_tab_setting).performClick();
        // Idling the main looper runs the work that the tab click posted before the requests are
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> camera.received.contains("CMD_GET_ARGSETTING") && camera.received.contains("CMD_GETWIFI"));
        // The device value Middle and the translated middle label are awaited together, so the row
        // is read only after the answer has reached the screen.
        waitFor(() -> "Middle".equals(camera.settings.get("ColloLevel"))
                && sky.getString(R.string.middle).equals(((TextView) sky.findViewById(R.id.tv_collision)).getText().toString()));
        assertEquals(sky.getString(R.string.english), ((TextView) sky.findViewById(R.id.tv_language)).getText().toString());
    }

    @Test
    public void the3dnrSwitchSetsTheDevice() throws Exception {
        sky.findViewById(R.id.sky_tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> camera.received.contains("CMD_GET_ARGSETTING"));
        sky.findViewById(R.id.m_3dnr).performClick();
        waitFor(() -> "ON".equals(camera.settings.get("3DNR")));
        waitFor(() -> ((ToggleButton) sky.findViewById(R.id.m_3dnr_bt)).isChecked());
    }

    @Test
    public void aLostCameraClosesTheDeviceRows() throws Exception {
        // The state is non-null only after connecting, so waiting for it first means the later
        // null shows the loss was noticed, not that the state was never set.
        waitFor(() -> UpgradeState.state != null);
        camera.close();
        waitFor(() -> !sky.isConnected() && UpgradeState.state == null);
    }
}
