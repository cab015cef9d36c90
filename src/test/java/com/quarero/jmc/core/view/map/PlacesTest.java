/*
 * Tests place search and route planning through the MapScreens helpers, which log in, open the
 * car's map, type into the tips screen and pick a tip by name. Tests that need the phone's
 * position call MapScreens.phoneAt first, then move time with MapScreens.run or runUntil, which
 * feed GPS fixes. Plain host.run feeds none. drive rebuilds the expected duration-and-distance
 * text from the route's points, using the same formatters the screen uses.
 */
package com.quarero.jmc.core.view.map;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.util.map.CoordinateUtils;
import com.quarero.jmc.core.view.activity.CarLocationPOIActivity;
import com.quarero.jmc.core.view.activity.InputTipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching a place and showing it; planning a route with start, middle and end. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * Every screen change and wait in these tests goes through this host.
     */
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
    public void searchesAPlaceAndShowsIt() {
        Activity map = MapScreens.carLocation(host);
        // pick returns the tips screen; picking a tip then leads on to the place screen read
        // below.
        Activity tips = MapScreens.pick(host, map, R.id.input_edittext, "服务站", "南昌城西服务站");
        assertTrue(tips instanceof InputTipsActivity);
        // One second is enough for the picked tip to open its place screen.
        Activity poi = host.run(Duration.ofSeconds(1));
        assertTrue(poi instanceof CarLocationPOIActivity);
        assertEquals("南昌城西服务站", ((TextView) poi.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("南昌市红谷滩区丰和大道200号", ((TextView) poi.findViewById(R.id.tv_address)).getText().toString());
        Marker place = MapScreens.field(poi, "tipMarker");
        // The marker stands at the tip's own coordinates, unchanged.
        assertEquals(28.69, place.getPosition().latitude, 1e-6);
        assertEquals(115.83, place.getPosition().longitude, 1e-6);
    }

    @Test
    public void navigatingWithBaiduBeforeThePhoneIsLocatedAsksToWait() {
        Activity poi = MapScreens.place(host, "服务站", "南昌城西服务站");
        // No phoneAt call here, so the phone has no position when navigation is asked for.
        MapScreens.tap(host, poi, R.id.rl_start_navigation);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_baidu).performClick();
        assertEquals(poi.getString(R.string.str_tima_positioning_wait), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCompassTurnsThePhoneMarkerAgainWhenThePlaceScreenComesBack() {
        // Sets the GPS place before the map opens, so the place screen's location helper gets
        // fixes.
        MapScreens.phoneAt(28.64, 115.92);
        Activity poi = MapScreens.place(host, "服务站", "南昌城西服务站");
        MapScreens.tap(host, poi, R.id.iv_site);
        // Finishes the route screen opened by the site button, so the place screen comes back to
        // the front.
        MapScreens.run(host, Duration.ofSeconds(3)).finish();
        assertEquals(poi, MapScreens.run(host, Duration.ofSeconds(1)));
        SensorManager sensors = (SensorManager) poi.getSystemService(Context.SENSOR_SERVICE);
        // Exactly one listener, the screen's location helper: it registered again on return and
        // was not added twice.
        assertEquals(Collections.singletonList(MapScreens.<SensorEventListener>field(poi, "locationHelper")), shadowOf(sensors).getListeners());
    }

    @Test
    public void plansARouteWithStartMiddleAndEnd() {
        MapScreens.phoneAt(28.64, 115.92);
        Activity route = MapScreens.route(host, "南昌城西服务站");
        // Read from the screen because the location client shifts the GPS fix, so 28.64, 115.92
        // can't be used directly.
        LatLonPoint phone = MapScreens.field(route, "startLatLonPoint");
        LatLonPoint west = new LatLonPoint(28.69, 115.83), east = new LatLonPoint(28.67, 115.90), rescue = new LatLonPoint(28.68, 115.89);
        assertEquals("我的位置", text(route, R.id.input_edittext));
        // With one start and one end, the expected text is the single segment from the phone to
        // the place.
        assertEquals(drive(phone, west), text(route, R.id.tv_dis_dur));

        MapScreens.tap(host, route, R.id.iv_add_through_point);
        MapScreens.pick(host, route, R.id.input_edittext_middle, "城东", "南昌城东服务站");
        // Picking into the start field replaces the phone's position, as the next assertions show.
        MapScreens.pick(host, route, R.id.input_edittext, "救援", "南昌道路救援中心");
        MapScreens.run(host, Duration.ofSeconds(1));
        assertEquals("南昌道路救援中心", text(route, R.id.input_edittext));
        assertEquals("南昌城东服务站", text(route, R.id.input_edittext_middle));
        // The points go start, middle, end, matching the fields checked above.
        assertEquals(drive(rescue, east, west), text(route, R.id.tv_dis_dur));

        // the end can't be a point the route has already
        Activity tips = MapScreens.pick(host, route, R.id.input_edittext_end, "救援", "南昌道路救援中心");
        // The pick is refused because the tip already stands at the route's start. The tips screen
        // stays open, and the end keeps its old place.
        assertEquals("与起始点相同", ShadowToast.getTextOfLatestToast());
        assertFalse(tips.isFinishing());
        assertEquals("南昌城西服务站", text(route, R.id.input_edittext_end));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the screen shows of a drive along straight segments at 40 km/h, as the search stand-in answers. */
    private static String drive(LatLonPoint... points) {
        // A float is enough here, since the sum is truncated to whole metres below.
        float metres = 0;
        for (int i = 1; i < points.length; i++) {
            metres += PlaceBook.distance(points[i - 1], points[i]);
        }
        // Speed is 40 / 3.6 ≈ 11.11 m/s. For example, 10 000 m gives 900 s, shown as
        // formatDuration(900) followed by formatDistance(10000) in brackets.
        return CoordinateUtils.formatDuration((int) (long) (metres / (40 / 3.6f))) + "(" + CoordinateUtils.formatDistance((int) metres) + ")";
    }
}
