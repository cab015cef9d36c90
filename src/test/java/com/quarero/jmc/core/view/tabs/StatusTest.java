/*
 * Checks tab 1 of the main screen for each skin: the figures and location it shows and stores, the
 * unread-message badge, the refresh and arrow actions that each send a PIN-confirmed status query,
 * and the refusal when the car lacks the query service. Expected values are picked per skin from
 * the e33 flag, and CarService.controls gives the commands sent, in order.
 */
package com.quarero.jmc.core.view.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.garrelio.utils.badgeviewutils.YSBadgeView;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.model.api.ModelServiceContext;
import com.quarero.jmc.core.view.activity.AutoQueryDiagnoseActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.util.StorageHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Tab 1 for both skins: the home status, its refresh now and the way to the condition detail. */
public class StatusTest extends BothSkins {
    public StatusTest(String skin) {
        super(skin);
    }

    /**
     * Searches the view tree depth first for a visible YSBadgeView and returns its text, or an
     * empty string when there is none; a child's empty result is passed over, so the search goes
     * on to the next sibling.
     */
    private static String badge(View view) {
        if (view instanceof YSBadgeView && view.getVisibility() == View.VISIBLE) {
            return ((YSBadgeView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = badge(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }

    @Test
    public void homeStatus() {
        boolean e33 = Car.E33.equals(skin);
        JMHtabMainActivity main = Car.main(host, skin);
        assertEquals(skin, WEApplication.skinName);
        assertTrue(Car.text(main, R.id.tv_refresh_date).startsWith("数据更新时间："));
        assertEquals(e33 ? "420" : "310", Car.text(main, R.id.tv_total_distance));
        assertEquals(e33 ? "65.0" : "48.0", Car.text(main, R.id.tv_oil_state));
        // These read StorageHelper config strings, not views; the address line below follows from
        // them, e.g. latitude 28.682 formatted with five decimals gives 北纬28.68200.
        assertEquals(e33 ? "12850" : "3300", StorageHelper.getConfigString(main, "ACCOUNTVO_MILEAGE"));
        assertEquals(e33 ? "28.682" : "28.64", StorageHelper.getConfigString(main, "CarLocationLatitude"));
        assertEquals(e33 ? "115.8579" : "115.91", StorageHelper.getConfigString(main, "CarLocationLongitude"));
        assertEquals(e33 ? "北纬28.68200 东经115.85790附近" : "北纬28.64000 东经115.91000附近", Car.text(main, R.id.tv_location_address));
        assertTrue(WEApplication.cachedRequests.containsAll(Arrays.asList("vctl0001", "vctl0017", "vquy0")));
        assertTrue(ModelServiceContext.HOT);
        // No badge shows before any message arrives.
        assertEquals("", badge(main.getWindow().getDecorView()));

        // A message arrives; coming back to the tab shows the unread count.
        CarService.sendMessage(LoggedIn.PHONE, "远程控制结果");
        // The message is sent while the tab is open, so the test leaves for the person tab and
        // returns; the wait then polls the front window for up to 5 seconds until a badge appears.
        main.findViewById(R.id.img_main_person).performClick();
        host.run(Duration.ofMillis(300));
        main.findViewById(R.id.img_main_status).performClick();
        host.runUntil(Duration.ofSeconds(5), a -> !badge(a.getWindow().getDecorView()).isEmpty());
        assertEquals("1", badge(main.getWindow().getDecorView()));
    }

    @Test
    public void refreshNowThenConditionDetail() {
        JMHtabMainActivity main = Car.main(host, skin);
        String before = Car.text(main, R.id.tv_refresh_date);
        // The refresh control has a different id per skin, and both skins then ask for the PIN.
        main.findViewById(Car.E33.equals(skin) ? R.id.iv_title_left_refresh : R.id.iv_title_right_refresh_e315).performClick();
        Car.enterPin(host, Car.pin(skin));
        assertTrue(Car.toast(host, "远程指令执行成功"));
        // Waits until the refresh time differs from the one read before the tap, which shows the
        // status was loaded again.
        host.runUntil(Duration.ofSeconds(5), a -> !before.equals(Car.text(main, R.id.tv_refresh_date)));
        assertNotEquals(before, Car.text(main, R.id.tv_refresh_date));
        assertTrue(host.front() instanceof JMHtabMainActivity);

        // The arrow queries again and then opens the condition detail.
        ShadowToast.reset();
        main.findViewById(Car.E33.equals(skin) ? R.id.iv_icon_arrow : R.id.ll_next).performClick();
        Car.enterPin(host, Car.pin(skin));
        assertTrue(Car.toast(host, "远程指令执行成功"));
        assertTrue(host.runUntil(Duration.ofSeconds(5), a -> a instanceof AutoQueryDiagnoseActivity) instanceof AutoQueryDiagnoseActivity);
        // One STATUS_QUERY/OPEN comes from the refresh and one from the arrow.
        assertEquals(Arrays.asList("STATUS_QUERY/OPEN", "STATUS_QUERY/OPEN"), CarService.controls(Car.vin(skin)));
    }

    @Test
    public void refreshRefusedWhenTheVehicleOffersNoQuery() {
        // Without vquy0 the refresh is refused: the test enters no PIN, the main screen stays in
        // front and no command is recorded.
        CarService.dropService(Car.vin(skin), "vquy0");
        JMHtabMainActivity main = Car.main(host, skin);
        main.findViewById(Car.E33.equals(skin) ? R.id.iv_title_left_refresh : R.id.iv_title_right_refresh_e315).performClick();
        host.run(Duration.ofSeconds(1));
        assertEquals("你本月流量已超出套餐值，请购买流量", ShadowToast.getTextOfLatestToast());
        assertTrue(host.front() instanceof JMHtabMainActivity);
        assertEquals(Arrays.asList(), CarService.controls(Car.vin(skin)));
    }
}
