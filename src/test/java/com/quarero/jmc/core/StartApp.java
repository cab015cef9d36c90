package com.quarero.jmc.core;

import android.app.Activity;

import com.quarero.jmc.core.server.CarService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Starts the program under Robolectric against the car-service stand-in (CarService, on the
 * addresses of server.properties): the manifest's Application and launcher activity come up,
 * time passes on the main looper, each screen that comes to the front is printed, and the last one
 * is saved as a screenshot. Run: mvn test -Dtest=StartApp -Dstart.seconds=10
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        CarService.start();
        Host host = new Host(activity -> System.out.println("screen: " + activity.getClass().getName()));
        host.launch();
        Activity last = host.run(Duration.ofSeconds(Long.getLong("start.seconds", 10)));
        System.out.println("screenshot: " + Host.screenshot(last, new File("target/screens")));
    }

    @After
    public void stopService() {
        CarService.stop();
    }
}
