package com.dorlavia.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorlavia.camera.CameraStandIn;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.server.CarService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The car app opens the camera part from the e315 status page, and the part connects to the camera. */
@RunWith(RobolectricTestRunner.class)
public class OpenFromCarAppTest {
    private CameraStandIn camera;

    @Before
    public void setUp() throws Exception {
        CarService.start();
        camera = new CameraStandIn(System.getProperty("camera_host", "127.0.0.1"), Integer.getInteger("camera_http_port", 18088));
    }

    @After
    public void tearDown() throws Exception {
        camera.close();
        CarService.stop();
    }

    @Test
    public void theE315StatusPageOpensTheCamera() {
        Host host = new Host(activity -> { });
        Activity main = LoggedIn.logIn(host);
        // the user picks the E315 vehicle, as the vehicle list does
        WEApplication.getInstance().switchSkin("E315");
        main.findViewById(R.id.img_main_status).performClick();
        host.run(Duration.ofMillis(500));
        main.findViewById(R.id.rl_str_skyworth_dvr).performClick();
        Activity front = host.runUntil(Duration.ofSeconds(10),
                a -> a instanceof SkyMainActivity && ((SkyMainActivity) a).isConnected() && UpgradeState.state != null);
        assertTrue(front instanceof SkyMainActivity);
        assertEquals(System.getProperty("camera_host", "127.0.0.1"), UpgradeState.state);
        host.runUntil(Duration.ofSeconds(5), a -> camera.received.contains("CMD_GET_Control_Recording:state"));
        assertTrue(camera.received.contains("CMD_GET_Control_Recording:state"));
    }
}
