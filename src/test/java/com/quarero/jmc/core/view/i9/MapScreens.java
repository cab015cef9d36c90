package com.quarero.jmc.core.view.i9;

import android.app.Activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.view.activity.CarLocationActivity;
import com.quarero.util.StorageHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the map-screen tests: the way to the car's map, results and the screens' own state. */
final class MapScreens {
    private MapScreens() {
    }

    /** Logs in and taps the car's address on the status tab; gives the map once the car's place is stored. */
    static Activity carLocation(Host host) {
        Activity main = LoggedIn.logIn(host);
        host.run(Duration.ofSeconds(2));
        main.findViewById(R.id.ll_location_address).performClick();
        return host.runUntil(Duration.ofSeconds(8), a -> a instanceof CarLocationActivity
                && !"000".equals(StorageHelper.getConfigString(a, "CarLocationLatitude"))
                && field(a, "titleText").toString().endsWith("附近"));
    }

    static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    /** Hands the finished screen's result to the screen that asked for it, as the system does. */
    static void deliverResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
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
