/*
 * Drives the remote-control tab once per skin and checks, after each run of taps, the exact
 * ordered list of control strings CarService recorded for that skin's VIN. Each test opens the
 * main screen with Car.main, moves to a page with Car.remote, then acts through Car.tap, whose
 * true result is asserted, or through direct clicks. The E33 skin takes steps the other skin does
 * not take here: a separate air-temperature screen, a PM2.5 screen and a PIN on the offline lock.
 * Because the lists are compared whole, an extra, missing or reordered command fails.
 */
package com.quarero.jmc.core.view.tabs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.view.activity.JMHAirTemperatureControlActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.PM25Activity;
import com.quarero.jmc.core.widget.wheel_widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tab 2 for both skins: each remote command goes through the service check and the PIN to the car. */
public class RemoteTest extends BothSkins {
    public RemoteTest(String skin) {
        super(skin);
    }

    @Test
    public void lockAndUnlock() {
        JMHtabMainActivity main = Car.main(host, skin);
        View page = Car.remote(host, main, skin, 2);
        assertTrue(Car.tap(host, skin, page, R.id.remote_lock));
        assertTrue(Car.tap(host, skin, page, R.id.remote_unlocking));
        // Order matters here: the lock tap records LOCK/OPEN first and the unlock tap records
        // LOCK/CLOSE second.
        assertEquals(Arrays.asList("LOCK/OPEN", "LOCK/CLOSE"), CarService.controls(Car.vin(skin)));
    }

    @Test
    public void remoteStartAndCancel() {
        JMHtabMainActivity main = Car.main(host, skin);
        View page = Car.remote(host, main, skin, 0);
        assertTrue(Car.tap(host, skin, page, R.id.remote_state));
        assertTrue(Car.tap(host, skin, page, R.id.remote_remove));
        assertEquals(Arrays.asList("ENGINE/OPEN", "ENGINE/CLOSE"), CarService.controls(Car.vin(skin)));
    }

    @Test
    public void findTheCarAndAutoPullOut() {
        JMHtabMainActivity main = Car.main(host, skin);
        View page = Car.remote(host, main, skin, 3);
        assertTrue(Car.tap(host, skin, page, R.id.remote_whistle));
        // ShadowToast.reset drops Robolectric's record of earlier toasts, including any from the
        // whistle tap, so a toast read afterwards comes from the long press.
        ShadowToast.reset();
        // A long press on the car image, not a tap, sends the command recorded as
        // AUTO_DRAEW_OUT/OPEN.
        page.findViewById(R.id.iv_car).performLongClick();
        assertTrue(Car.sent(host, skin));
        assertEquals(Arrays.asList("FIND_VEHICLE/OPEN", "AUTO_DRAEW_OUT/OPEN"), CarService.controls(Car.vin(skin)));
    }

    @Test
    public void cockpitCleaning() {
        JMHtabMainActivity main = Car.main(host, skin);
        View page = Car.remote(host, main, skin, 4);
        assertTrue(Car.tap(host, skin, page, R.id.remote_clean_cockpit_open));
        assertTrue(Car.tap(host, skin, page, R.id.remote_clean_cockpit_close));
        assertEquals(Arrays.asList("HVAC_CockpitCleaning/OPEN", "HVAC_CockpitCleaning/CLOSE"), CarService.controls(Car.vin(skin)));
    }

    @Test
    public void airConditioning() {
        JMHtabMainActivity main = Car.main(host, skin);
        View page = Car.remote(host, main, skin, 1);
        // On E33 the temperature buttons are not on the tab page: clicking iv_remote_wendu opens
        // JMHAirTemperatureControlActivity, and page is rebound to that screen's root view so the
        // taps below find their ids there.
        if (Car.E33.equals(skin)) {
            page.findViewById(R.id.iv_remote_wendu).performClick();
            Activity screen = host.runUntil(Duration.ofSeconds(3), a -> a instanceof JMHAirTemperatureControlActivity);
            page = screen.findViewById(R.id.rl_jmhari_layout).getRootView();
        }
        assertTrue(Car.tap(host, skin, page, R.id.str_tima_ari_left));
        assertTrue(Car.tap(host, skin, page, R.id.str_tima_ari_right));
        assertTrue(Car.tap(host, skin, page, R.id.str_tima_ari_front_demister));
        assertTrue(Car.tap(host, skin, page, R.id.str_tima_ari_switch_conditioner));
        page.findViewById(R.id.ll_tima_ari_value_letter).performClick();
        // In the wheel dialog, the content view's single root holds a group at child 0 and the
        // WheelView at child 1, which must start at item 0.
        ViewGroup wheel = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) wheel.getChildAt(0);
        assertEquals(0, ((WheelView) root.getChildAt(1)).getCurrentItem()); // 18℃
        // Clicking the second child of that group sends one more temperature command, recorded
        // last as AC_TEMPERATURE/T2.
        ShadowToast.reset();
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(Car.sent(host, skin));
        // There are five entries in tap order: left, right, front demister, conditioner switch,
        // then the dialog click.
        assertEquals(Arrays.asList("AC_TEMPERATURE/T1", "AC_TEMPERATURE/T31", "AC_FRONT_DEFROST/OPEN", "AC_SWITCH/CLOSE", "AC_TEMPERATURE/T2"),
                CarService.controls(Car.vin(skin)));
    }

    @Test
    public void pm25InsideAndOutside() {
        JMHtabMainActivity main = Car.main(host, skin);
        View page = Car.remote(host, main, skin, 5);
        // E33 shows PM2.5 on its own PM25Activity, so the wait ends only once that screen is in
        // front and its outside-level text is non-empty, within 10 seconds.
        if (Car.E33.equals(skin)) {
            assertTrue(Car.tap(host, skin, page, R.id.remote_pm25));
            Activity pm25 = host.runUntil(Duration.ofSeconds(10), a -> a instanceof PM25Activity && Car.text(a, R.id.tv_pnOutLe).length() > 0);
            assertEquals("车内PM2.5值: 35", Car.text(pm25, R.id.tv_pnIn));
            assertEquals("车内PM2.5等级: 1", Car.text(pm25, R.id.tv_pnInLe));
            assertEquals("车外PM2.5值: 80", Car.text(pm25, R.id.tv_pnOut));
            assertEquals("车外PM2.5等级: 3", Car.text(pm25, R.id.tv_pnOutLe));
        } else {
            assertTrue(Car.tap(host, skin, page, R.id.rl_pm25_check));
            TextView outLevel = page.findViewById(R.id.tv_pm_out_lev);
            // Without a separate screen, the wait polls the outside-level view on the tab page
            // itself until it has text.
            host.runUntil(Duration.ofSeconds(10), a -> outLevel.getText().length() > 0);
            assertEquals("12", ((TextView) page.findViewById(R.id.tv_pm_inner)).getText().toString());
            assertEquals("150", ((TextView) page.findViewById(R.id.tv_pm_out)).getText().toString());
            assertEquals("重度污染", outLevel.getText().toString());
        }
        // Either skin sends a single STATUS_QUERY/OPEN for the query.
        assertEquals(Arrays.asList("STATUS_QUERY/OPEN"), CarService.controls(Car.vin(skin)));
    }

    @Test
    public void aCommandToACarOffLineFailsWithTheServicesCode() {
        JMHtabMainActivity main = Car.main(host, skin);
        View page = Car.remote(host, main, skin, 2);
        // The car is set offline before the tap, so the lock is still recorded but fails with the
        // service's message as a toast.
        CarService.setOnline(Car.vin(skin), false);
        ShadowToast.reset();
        page.findViewById(R.id.remote_lock).performClick();
        if (Car.E33.equals(skin)) {
            Car.enterPin(host, Car.pin(skin));
        }
        assertTrue(Car.toast(host, "车辆不在线，唤醒失败，请联系运营人员！"));
        assertEquals(Arrays.asList("LOCK/OPEN"), CarService.controls(Car.vin(skin)));
    }

    @Test
    public void unofferedCommandWrongPinAndCancelSendNothing() {
        // The service is dropped before Car.main, so it is already gone when the main screen
        // starts and the whistle tap below gets the not-supported toast.
        CarService.dropService(Car.vin(skin), "vctl0005");
        JMHtabMainActivity main = Car.main(host, skin);
        if (Car.E315.equals(skin)) {
            // The tab's status query asks for the PIN: a wrong one is refused, cancel stays on tab 1.
            main.findViewById(R.id.img_main_long_range).performClick();
            Car.enterPin(host, "000000");
            assertEquals("操控码错误", ShadowToast.getTextOfLatestToast());
            host.front().findViewById(R.id.tv_pin_code_cancel).performClick();
            // The 300 ms run lets the cancelled PIN screen close before the check that tab 1's
            // refresh date is showing again.
            host.run(Duration.ofMillis(300));
            assertTrue(main.findViewById(R.id.tv_refresh_date).isShown());
        }
        View page = Car.remote(host, main, skin, 3);
        page.findViewById(R.id.remote_whistle).performClick();
        assertEquals("此车型不支持该功能！", ShadowToast.getTextOfLatestToast());
        if (Car.E33.equals(skin)) {
            host.run(Duration.ofMillis(300));
            page.findViewById(R.id.remote_lock).performClick();
            Car.enterPin(host, "000000");
            assertEquals("操控码错误", ShadowToast.getTextOfLatestToast());
            host.front().findViewById(R.id.tv_pin_code_cancel).performClick();
            host.run(Duration.ofMillis(300));
        }
        // A final second of running lets any delayed request through, so the empty list shows that
        // neither the refused command nor a refused or cancelled PIN sent anything.
        host.run(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(), CarService.controls(Car.vin(skin)));
    }
}
