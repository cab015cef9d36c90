package com.quarero.jmc.core.view.tabs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.fragment.RemoteFragment;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/** Steps of these tests: log in with a skin's vehicle as default, enter the PIN, wait for toasts. */
final class Car {
    static final String E33 = "e33", E315 = "e315";

    static String vin(String skin) {
        return E33.equals(skin) ? "LJMSTANDIN0000001" : "LJMSTANDIN0000002";
    }

    static String pin(String skin) {
        return E33.equals(skin) ? "123456" : "654321";
    }

    /** The main screen once the status tab shows the vehicle's snapshot. */
    static JMHtabMainActivity main(Host host, String skin) {
        CarService.setDefaultVehicle(vin(skin));
        Activity main = LoggedIn.logIn(host);
        assertTrue(main instanceof JMHtabMainActivity);
        host.runUntil(Duration.ofSeconds(10), a -> ((TextView) a.findViewById(R.id.tv_refresh_date)).getText().toString().startsWith("数据"));
        return (JMHtabMainActivity) main;
    }

    /** Types the digits on the PIN screen in front, which hands its result to the screen that asked. */
    static void enterPin(Host host, String digits) {
        Activity pin = host.runUntil(Duration.ofSeconds(10), a -> a instanceof PinActivity);
        assertTrue(pin instanceof PinActivity);
        for (char d : digits.toCharArray()) {
            pin.findViewById(pin.getResources().getIdentifier("tv_pin_code_" + d, "id", pin.getPackageName())).performClick();
        }
        host.run(Duration.ofMillis(300));
    }

    /**
     * Opens tab 2 and gives the view holding the remote buttons: RemoteFragment on e33; on e315 the
     * page of the pager, after the PIN that the tab's status query asks for.
     */
    static View remote(Host host, JMHtabMainActivity main, String skin, int page) {
        main.findViewById(R.id.img_main_long_range).performClick();
        host.run(Duration.ofMillis(300));
        if (E33.equals(skin)) {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof RemoteFragment) {
                    return f.getView();
                }
            }
            throw new AssertionError("no remote tab");
        }
        enterPin(host, pin(skin));
        ViewPager pager = host.runUntil(Duration.ofSeconds(5), a -> a.findViewById(R.id.vp_driver_analysis) != null)
                .findViewById(R.id.vp_driver_analysis);
        pager.setCurrentItem(page);
        host.run(Duration.ofMillis(300));
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** Taps the remote button on the page; true once the car reports success. */
    static boolean tap(Host host, String skin, View page, int button) {
        ShadowToast.reset();
        page.findViewById(button).performClick();
        return sent(host, skin);
    }

    /** After a command was asked for: on e33 enters the PIN (e315 keeps the tab's); true once the car reports success. */
    static boolean sent(Host host, String skin) {
        if (E33.equals(skin)) {
            enterPin(host, pin(skin));
        }
        return toast(host, "远程指令执行成功");
    }

    /** Waits until the latest toast is the text; true if it came. */
    static boolean toast(Host host, String text) {
        host.runUntil(Duration.ofSeconds(15), a -> ShadowToast.showedToast(text));
        return ShadowToast.showedToast(text);
    }

    /** The text of the view, "" while the screen does not show it yet. */
    static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
