package com.quarero.jmc.core.view.map;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.help.Tip;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.util.map.LocationHelper;
import com.quarero.jmc.core.view.activity.CarLocationActivity;
import com.quarero.jmc.core.view.activity.PathPlanningActivity;
import com.quarero.util.StorageHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the map-screen tests: the way to the car's map, results and the screens' own state. */
final class MapScreens {
    private MapScreens() {
    }

    private static Application phoneApp;
    private static double phoneLatitude, phoneLongitude;
    private static boolean gpsAsked;

    /**
     * From now on the phone's GPS gives fixes at this place (WGS-84; AMap's location client shifts
     * them into its own coordinates) to the AMap client, which asks the system's LocationManager.
     */
    static void phoneAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fresh process: the shared helper of an earlier test is bound to that test's application.
        LocationHelper.instance = null;
        phoneApp = app;
        phoneLatitude = latitude;
        phoneLongitude = longitude;
        gpsAsked = false;
    }

    /** Host.runUntil with the phone's GPS giving a fix at each turn while the app listens (as a satellite fix, seen by 8). */
    static Activity runUntil(Host host, Duration limit, Predicate<Activity> condition) {
        return host.runUntil(limit, a -> {
            if (phoneApp == RuntimeEnvironment.getApplication()) {
                LocationManager manager = (LocationManager) phoneApp.getSystemService(Context.LOCATION_SERVICE);
                if (!shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                    gpsAsked = true;
                    Location fix = new Location(LocationManager.GPS_PROVIDER);
                    fix.setLatitude(phoneLatitude);
                    fix.setLongitude(phoneLongitude);
                    fix.setAccuracy(10);
                    fix.setAltitude(30);
                    Bundle extras = new Bundle();
                    extras.putInt("satellites", 8);
                    fix.setExtras(extras);
                    fix.setTime(System.currentTimeMillis());
                    fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(manager).simulateLocation(fix);
                }
            }
            return condition.test(a);
        });
    }

    /**
     * Taps the phone button of the car's map whenever the screen has asked the GPS and stopped (as one
     * taps again when nothing shows) until the phone's marker is there; gives the marker.
     */
    static Marker locatePhone(Host host, Activity map) {
        LocationManager manager = (LocationManager) phoneApp.getSystemService(Context.LOCATION_SERVICE);
        runUntil(host, Duration.ofSeconds(20), a -> {
            if (field(map, "pointMarker") != null) {
                return true;
            }
            // A tap is never the last thing done: butterknife enables clicks again on the next frame.
            if (gpsAsked && shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                gpsAsked = false;
                map.findViewById(R.id.iv_location_phone).performClick();
            }
            return false;
        });
        return field(map, "pointMarker");
    }

    /** Lets the time pass (in real time too) with the phone's GPS giving fixes. */
    static Activity run(Host host, Duration time) {
        return runUntil(host, time, a -> false);
    }

    /** Logs in and taps the car's address on the status tab; gives the map once the car's place is stored. */
    static Activity carLocation(Host host) {
        Activity main = LoggedIn.logIn(host);
        host.run(Duration.ofSeconds(2));
        main.findViewById(R.id.ll_location_address).performClick();
        return runUntil(host, Duration.ofSeconds(8), a -> a instanceof CarLocationActivity
                && !"000".equals(StorageHelper.getConfigString(a, "CarLocationLatitude"))
                && field(a, "titleText").toString().endsWith("附近"));
    }

    /**
     * Taps the view and lets a frame pass: butterknife's click listeners take one click a frame
     * (the next frame enables them again, for all screens).
     */
    static void tap(Host host, Activity activity, int id) {
        activity.findViewById(id).performClick();
        run(host, Duration.ofMillis(100));
    }

    /**
     * Taps the place field, types the word on the tips screen and picks the tip of that name. Gives the
     * tips screen.
     */
    static Activity pick(Host host, Activity from, int field, String word, String name) {
        tap(host, from, field);
        Activity tips = run(host, Duration.ofMillis(400));
        ((EditText) tips.findViewById(R.id.input_edittext)).setText(word);
        run(host, Duration.ofMillis(300));
        ListView list = tips.findViewById(R.id.inputtip_list);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Tip) list.getAdapter().getItem(i)).getName().equals(name)) {
                list.performItemClick(list.getChildAt(i), i, 0);
                break;
            }
        }
        run(host, Duration.ofMillis(100));
        return tips;
    }

    /** From the car's map: searches the word and picks the tip of that name; gives the place screen. */
    static Activity place(Host host, String word, String name) {
        Activity map = carLocation(host);
        pick(host, map, R.id.input_edittext, word, name);
        return run(host, Duration.ofSeconds(1));
    }

    /** From the car's map: searches the place and plans the route to it from the phone's position. */
    static Activity route(Host host, String place) {
        Activity poi = place(host, place, place);
        tap(host, poi, R.id.iv_site);
        return runUntil(host, Duration.ofSeconds(10), a -> a instanceof PathPlanningActivity
                && ((TextView) a.findViewById(R.id.tv_dis_dur)).getText().length() > 0);
    }

    static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    /** Taps digits on the PIN pad. */
    static void typePin(Activity pin, String digits) {
        int[] keys = {R.id.tv_pin_code_0, R.id.tv_pin_code_1, R.id.tv_pin_code_2, R.id.tv_pin_code_3, R.id.tv_pin_code_4,
                R.id.tv_pin_code_5, R.id.tv_pin_code_6, R.id.tv_pin_code_7, R.id.tv_pin_code_8, R.id.tv_pin_code_9};
        for (char c : digits.toCharArray()) {
            pin.findViewById(keys[c - '0']).performClick();
        }
    }

    /** A screen's private state that the map draws and no view shows. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
