/*
 * Checks that the My tab shows the owner's manual row only once the E315 vehicle is the default,
 * and that the row opens AutoOperationActivity with its WebView on the manual page. setUp starts
 * CarService, clears LocationHelper's static instance, grants background location and logs in, so
 * each test begins on the main activity. tearDown runs the host 200 ms before stopping the
 * service.
 */
package com.quarero.jmc.core.view.service;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.util.map.LocationHelper;
import com.quarero.jmc.core.view.activity.AutoOperationActivity;
import com.quarero.jmc.core.view.activity.VehiclesSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The owner's manual, offered on the My tab for the E315 car. */
@RunWith(RobolectricTestRunner.class)
public class ManualTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private Activity main;

    @Before
    public void setUp() {
        CarService.start();
        // Clearing the static instance makes the app build a new helper, as it would in a fresh
        // process.
        LocationHelper.instance = null;
        shadowOf(app).grantPermissions("android.permission.ACCESS_BACKGROUND_LOCATION");
        host = new Host(a -> { });
        main = LoggedIn.logIn(host);
    }

    @After
    public void tearDown() {
        // Lets pending work and click debounce settle before the service goes away.
        host.run(Duration.ofMillis(200));
        CarService.stop();
    }

    @Test
    public void d5TheE315CarOffersTheManualWhichLoadsItsPage() {
        main.findViewById(R.id.img_main_person).performClick();
        host.run(Duration.ofSeconds(1));
        // With the vehicle that is default at login, the manual row is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rl_my_auto_operation).getVisibility());

        // The vehicle list makes the E315 car the default; the app switches to its skin.
        main.findViewById(R.id.rl_my_change).performClick();
        // Waits until both vehicle rows are laid out, so that getChildAt(1) below exists.
        Activity cars = host.runUntil(Duration.ofSeconds(10), a -> a instanceof VehiclesSelectActivity
                && ((ListView) a.findViewById(R.id.lv_car_category)).getChildCount() == 2);
        ListView list = cars.findViewById(R.id.lv_car_category);
        // Position 1 and id 1 select the second vehicle in the list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Waits for the main activity to be in front again, then 2 s more for the skin switch to
        // finish before the tab is reopened.
        host.runUntil(Duration.ofSeconds(10), a -> a == main);
        host.run(Duration.ofSeconds(2));

        main.findViewById(R.id.img_main_person).performClick();
        host.run(Duration.ofSeconds(1));
        View row = main.findViewById(R.id.rl_my_auto_operation);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // host.run returns the activity in front once the time has passed.
        Activity manual = host.run(Duration.ofSeconds(1));
        assertEquals(AutoOperationActivity.class, manual.getClass());
        WebView page = manual.findViewById(R.id.wv_mywebview);
        assertEquals("https://owner-manual.example/userManual/#/", shadowOf(page).getLastLoadedUrl());
    }
}
