/*
 * Tests the vehicle screens against CarService, which serves two vehicles for the logged-in phone.
 * The tests cover changing the default vehicle from the "my" tab, the selection that login asks
 * for when no default is set, renaming a vehicle through the editor list, and checking the
 * emergency contact's phone number. The default vehicle's VIN is read back from PreferenceHelper
 * under "vin". List rows are built through the adapter, so no screen-size qualifier is set.
 */
package com.quarero.jmc.core.view.messages;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.LinkNoticeActivity;
import com.quarero.jmc.core.view.activity.LinkedActivity;
import com.quarero.jmc.core.view.activity.VehiclesEditorActivity;
import com.quarero.jmc.core.view.activity.VehiclesSelectActivity;
import com.quarero.jmc.core.view.activity.VehiclesSelectEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Picking the default vehicle, renaming a vehicle, setting the emergency contact. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {
    private final Host host = new Host(a -> { });

    @Before
    public void start() {
        CarService.start();
    }

    @After
    public void stop() {
        CarService.stop();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.lv_car_category);
    }

    /**
     * The row is built new from the adapter with a null convertView, not taken from the screen.
     * This works whether or not the row is laid out, but the view it returns is not the one shown.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void pickingAVehicleMakesItTheDefault() {
        Activity main = Screens.myTab(host);
        Screens.tap(host, main.findViewById(R.id.rl_my_change));
        // The first of the two vehicles starts as the default.
        VehiclesSelectActivity select = Screens.waitFor(host, VehiclesSelectActivity.class, a -> list(a).getCount() == 2);
        assertTrue(((CheckBox) row(list(select), 0).findViewById(R.id.cb_car_switch)).isChecked());
        // The VIN is shown in groups of four, so "LJMSTANDIN0000002" appears as "LJMS TAND IN00
        // 0000 2".
        assertEquals("LJMS TAND IN00 0000 2", ((TextView) row(list(select), 1).findViewById(R.id.tv_vin)).getText().toString());

        // The item click passes position 1 and id 1. Picking a vehicle saves it as the default,
        // shows a toast and closes the screen.
        list(select).performItemClick(row(list(select), 1), 1, 1);
        host.runUntil(Duration.ofSeconds(10), a -> select.isFinishing());
        assertTrue(select.isFinishing());
        assertEquals("设置默认车辆成功", ShadowToast.getTextOfLatestToast());
        assertEquals("LJMSTANDIN0000002", PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getString("vin"));

        Screens.tap(host, main.findViewById(R.id.rl_my_change));
        // a != select waits for a newly created screen, whose check mark has moved to row 1.
        VehiclesSelectActivity again = Screens.waitFor(host, VehiclesSelectActivity.class, a -> a != select && list(a).getCount() == 2);
        assertFalse(((CheckBox) row(list(again), 0).findViewById(R.id.cb_car_switch)).isChecked());
        assertTrue(((CheckBox) row(list(again), 1).findViewById(R.id.cb_car_switch)).isChecked());
    }

    @Test
    public void withoutADefaultVehicleLogInAsksForOneAndTheNextLogInUsesIt() {
        // With the phone's default cleared, login lands on the vehicle selection instead of the
        // main screen.
        CarService.clearDefaultVehicle(LoggedIn.PHONE);
        Activity select = LoggedIn.logIn(host);
        assertTrue(select instanceof VehiclesSelectActivity);
        Screens.waitFor(host, VehiclesSelectActivity.class, a -> list(a).getCount() == 2);
        list(select).performItemClick(row(list(select), 1), 1, 1);
        host.runUntil(Duration.ofSeconds(10), a -> select.isFinishing());
        assertTrue(select.isFinishing());
        assertEquals("LJMSTANDIN0000002", PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getString("vin"));

        // The second login goes straight to the main tabs and leaves WEApplication.skinName at
        // "e315".
        Activity main = LoggedIn.logIn(host);
        assertTrue(main instanceof JMHtabMainActivity);
        assertEquals("e315", WEApplication.skinName);
    }

    @Test
    public void renamingAVehicleShowsTheNewNameInTheList() {
        Screens.tap(host, Screens.myTab(host).findViewById(R.id.rl_my_change));
        VehiclesSelectActivity select = Screens.waitFor(host, VehiclesSelectActivity.class, a -> list(a).getCount() == 2);
        // tv_title_right opens the editor list, and tapping its first row opens the editor for
        // that vehicle.
        Screens.tap(host, select.findViewById(R.id.tv_title_right));
        VehiclesSelectEditorActivity vehicles = Screens.waitFor(host, VehiclesSelectEditorActivity.class, a -> list(a).getCount() == 2);
        list(vehicles).performItemClick(row(list(vehicles), 0), 0, 0);
        VehiclesEditorActivity editor = Screens.waitFor(host, VehiclesEditorActivity.class, a -> true);
        assertEquals("LJMS TAND IN00 0000 1", ((TextView) editor.findViewById(R.id.tv_vin)).getText().toString());

        // An empty nickname only gives a toast, and the editor stays open.
        Screens.tap(host, editor.findViewById(R.id.btn_ok));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.et_nickname)).setText("小白");
        // Saving a name closes both the editor and the editor list and returns to a selection
        // screen that shows the new name.
        Screens.tap(host, editor.findViewById(R.id.btn_ok));
        VehiclesSelectActivity renamed = Screens.waitFor(host, VehiclesSelectActivity.class, a -> list(a).getCount() == 2);
        assertEquals("修改昵称成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing() && vehicles.isFinishing());
        assertEquals("小白", ((TextView) row(list(renamed), 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void emergencyContactTakesAPhoneNumber() {
        Screens.tap(host, Screens.myTab(host).findViewById(R.id.rl_my_contacts));
        LinkedActivity linked = Screens.waitFor(host, LinkedActivity.class, a -> true);
        Screens.tap(host, linked.findViewById(R.id.tv_notice));
        Activity notice = Screens.waitFor(host, LinkNoticeActivity.class, a -> true);
        // The notice screen is opened only to see that it appears; finishing it returns to the
        // contact screen.
        notice.finish();
        host.run(Duration.ofMillis(500));

        EditText phone = linked.findViewById(R.id.et_username);
        Screens.tap(host, linked.findViewById(R.id.btn_submit));
        // An empty number and the seven-digit "2380013" are both refused by toast, the second with
        // the string resource's text. The 11-digit number is accepted and the screen closes.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("2380013");
        Screens.tap(host, linked.findViewById(R.id.btn_submit));
        assertEquals(linked.getString(R.string.str_forgetpwd_phone_num_incorrect), ShadowToast.getTextOfLatestToast());
        assertFalse(linked.isFinishing());

        phone.setText("13900139000");
        Screens.tap(host, linked.findViewById(R.id.btn_submit));
        host.runUntil(Duration.ofSeconds(10), a -> linked.isFinishing());
        assertTrue(linked.isFinishing());
        assertEquals("修改紧急联系人成功", ShadowToast.getTextOfLatestToast());
    }
}
