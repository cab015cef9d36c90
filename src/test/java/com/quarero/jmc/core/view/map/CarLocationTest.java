/*
 * Checks the car-location map against CarService. MapScreens opens the screen, reads private
 * fields such as carMarker by name, and places the phone. The car's place comes from the server:
 * its marker, title and time snippet, the camera centre and the coordinates saved in
 * StorageHelper. Locating the car now goes through the PIN screen, and the moved position and the
 * control the server recorded are then checked.
 */
package com.quarero.jmc.core.view.map;

import android.app.Activity;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.view.activity.CarLocationActivity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.util.StorageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The car's last place on the map; locating the car now through the remote-command flow. */
@RunWith(RobolectricTestRunner.class)
public class CarLocationTest {
    private final Host host = new Host(a -> { });

    @Before
    public void start() {
        CarService.start();
    }

    @After
    public void stop() {
        CarService.stop();
    }

    @Test
    public void showsTheCarsLastPlaceWithItsTimeAndAddress() {
        Activity map = MapScreens.carLocation(host);
        Marker car = MapScreens.field(map, "carMarker");
        // Marker coordinates match the server's to 1e-6; the camera centre below is checked only
        // to 1e-4.
        assertEquals(28.682, car.getPosition().latitude, 1e-6);
        assertEquals(115.8579, car.getPosition().longitude, 1e-6);
        // The title gives latitude and longitude with five decimals, so 28.682 becomes 28.68200.
        assertEquals("北纬28.68200 东经115.85790附近", car.getTitle());
        // The snippet must contain a time of the form two digits, dash, two digits, space, hh:mm;
        // the snippet itself is the failure message.
        assertTrue(car.getSnippet(), car.getSnippet().matches(".*\\d\\d-\\d\\d \\d\\d:\\d\\d.*"));
        LatLng centre = MapScreens.map(map).getCameraPosition().target;
        assertEquals(28.682, centre.latitude, 1e-4);
        // The longitude is saved as the string 115.8579.
        assertEquals("115.8579", StorageHelper.getConfigString(map, "CarLocationLongitude"));
    }

    @Test
    public void showsThePhonesOwnPosition() {
        // Sets the position the phone reports before the screen opens.
        MapScreens.phoneAt(28.64, 115.92);
        Activity map = MapScreens.carLocation(host);
        // With no Wi-Fi or cell to see, AMap's network fix fails first and the screen stops locating;
        // the GPS fix that came meanwhile stays AMap's latest and comes at once on the next tap.
        Marker phone = MapScreens.locatePhone(host, map);
        assertNotNull("no marker of the phone", phone);
        // AMap's client shifts a GPS fix by a few hundred metres into its own coordinates.
        assertEquals(28.64, phone.getPosition().latitude, 0.01);
        assertEquals(115.92, phone.getPosition().longitude, 0.01);
        // The camera moves to the phone's marker.
        assertEquals(phone.getPosition().latitude, MapScreens.map(map).getCameraPosition().target.latitude, 1e-4);
    }

    @Test
    public void locatingTheCarNowShowsWhereItHasGone() {
        Activity map = MapScreens.carLocation(host);
        // Moves the car on the server only; the screen keeps the old place until it locates again.
        CarService.moveVehicle("LJMSTANDIN0000001", 28.70, 115.90);
        map.findViewById(R.id.iv_location_car).performClick();
        Activity pin = host.runUntil(Duration.ofSeconds(5), a -> a instanceof PinActivity);
        MapScreens.typePin(pin, "123456");
        // Waits for the map to be in front again with the new latitude saved; 28.70 is stored as
        // "28.7".
        host.runUntil(Duration.ofSeconds(10), a -> a instanceof CarLocationActivity
                && "28.7".equals(StorageHelper.getConfigString(a, "CarLocationLatitude")));
        Marker car = MapScreens.field(map, "carMarker");
        assertEquals(28.70, car.getPosition().latitude, 1e-6);
        assertEquals(115.90, car.getPosition().longitude, 1e-6);
        // The server recorded exactly one control for this vehicle, the position request.
        assertEquals(Arrays.asList("VEHICLE_POSITION/OPEN"), CarService.controls("LJMSTANDIN0000001"));
    }

    @Test
    public void aRouteBeforeThePhoneIsLocatedAsksToWait() {
        Activity map = MapScreens.carLocation(host);
        // The route button is pressed before the phone has a fix, so the screen shows the wait
        // toast.
        map.findViewById(R.id.iv_location_zooma).performClick();
        host.run(Duration.ofMillis(300));
        assertEquals(map.getString(R.string.str_tima_positioning_wait), ShadowToast.getTextOfLatestToast());
    }
}
