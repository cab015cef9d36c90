/*
 * Drives the fence screens from the car's map against the car service, which is started before
 * each test and stopped after it. Every test begins with addFirstFence, which opens the edit
 * screen, names a fence and saves it. host.run and host.runUntil then move the app forward until
 * the next screen or list state shows up. The list helper is called again after each screen
 * change, because it fills in the rows of whichever list it is given, and the checks read those
 * row views.
 */
package com.quarero.jmc.core.view.map;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.amap.api.maps2d.model.Circle;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.model.entity.ElectronicFence;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.view.activity.CarLocationActivity;
import com.quarero.jmc.core.view.activity.EFenceActivity;
import com.quarero.jmc.core.view.activity.EFenceEditActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Electronic fences: add, list, switch, edit and delete, from the car's map. */
@RunWith(RobolectricTestRunner.class)
public class FenceTest {
    /**
     * The only way time moves in these tests; its callback does nothing.
     */
    private final Host host = new Host(a -> { });

    @Before
    public void start() {
        // Paired with stop in @After, so each test gets its own service run for logging in and for
        // the fence calls.
        CarService.start();
    }

    @After
    public void stop() {
        CarService.stop();
    }

    /** From the map's fence button (no fences yet) to the edit screen; saves the first fence with the given name. */
    private Activity addFirstFence(String name) {
        Activity map = MapScreens.carLocation(host);
        // With no fences yet, this button opens the edit screen straight away, as the assertion
        // below checks.
        map.findViewById(R.id.iv_location_efence).performClick();
        Activity edit = host.run(Duration.ofSeconds(1));
        assertTrue(edit instanceof EFenceEditActivity);
        ((EditText) edit.findViewById(R.id.et_fance_name)).setText(name);
        // The title bar's right button saves. The edit screen is returned so callers can check a
        // refused save, as with the empty name.
        edit.findViewById(R.id.tv_title_right).performClick();
        return edit;
    }

    private ListView list(Activity fences) {
        ListView list = fences.findViewById(R.id.lv_rescue);
        // Without this, Robolectric builds no row views, and getChildAt would find nothing to
        // read.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void addsListsSwitchesEditsAndDeletesAFence() {
        addFirstFence("公司");
        // Waits for both the list screen and its adapter, so getItem(0) has a fence to read.
        Activity fences = host.runUntil(Duration.ofSeconds(5), a -> a instanceof EFenceActivity
                && ((ListView) a.findViewById(R.id.lv_rescue)).getAdapter() != null);
        ListView list = list(fences);
        ElectronicFence fence = (ElectronicFence) list.getAdapter().getItem(0);
        assertEquals("公司", fence.getTitle());
        // The fence keeps its radius in kilometres. This 1.0 is the 1000-metre circle that
        // theCarsMapDrawsTheOpenFence checks.
        assertEquals(1.0f, fence.getRadius(), 1e-6);
        assertEquals(28.682, fence.getGeos().get(0).getLatitude(), 1e-6);
        CheckBox in = list.getChildAt(0).findViewById(R.id.cb_onoff_in);
        assertTrue(in.isChecked());

        // switch entering alarms off: the fence stays open for leaving only
        in.performClick();
        // The switch changes the fence in place, so the wait is on the toast and not on a new
        // screen. The second run below gives the list time to reload.
        fences = host.runUntil(Duration.ofSeconds(5), a -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        host.run(Duration.ofSeconds(1));
        fence = (ElectronicFence) list(fences).getAdapter().getItem(0);
        // With entering alarms off, the fence warns only on leaving, and it stays open.
        assertEquals("OUT", fence.getInOut());
        assertEquals("OPEN", fence.getStatus());

        // edit: a radius of 2.5 km
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity edit = host.run(Duration.ofSeconds(1));
        SeekBar radius = edit.findViewById(R.id.mRadiusBar);
        // A SeekBar can't be dragged through performClick, so the listener is called directly. A
        // progress of 2500 comes out as a radius of 2.5 (progress / 1000).
        shadowOf(radius).getOnSeekBarChangeListener().onProgressChanged(radius, 2500, true);
        edit.findViewById(R.id.tv_title_right).performClick();
        // The a != edit check keeps waiting while the edit screen it just saved is still in front.
        fences = host.runUntil(Duration.ofSeconds(5), a -> a instanceof EFenceActivity && a != edit
                && ((ListView) a.findViewById(R.id.lv_rescue)).getAdapter() != null);
        fence = (ElectronicFence) list(fences).getAdapter().getItem(0);
        assertEquals(2.5f, fence.getRadius(), 1e-6);

        // delete after confirming
        list = list(fences);
        // The long press is sent straight to the listener; it opens the confirm dialog read below.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // fences was reassigned above, so the lambda needs this effectively final copy.
        Activity after = fences;
        // The count only drops to 0 once the delete reply has come back and the list has reloaded.
        host.runUntil(Duration.ofSeconds(5), a -> list(after).getAdapter().getCount() == 0);
        assertEquals(0, list(fences).getAdapter().getCount());
    }

    @Test
    public void theCarsMapDrawsTheOpenFence() {
        addFirstFence("家");
        host.runUntil(Duration.ofSeconds(5), a -> a instanceof EFenceActivity);
        // back to the main screen and into the map again
        while (!(host.front() instanceof JMHtabMainActivity)) {
            host.front().finish();
            host.run(Duration.ofMillis(500));
        }
        host.front().findViewById(R.id.ll_location_address).performClick();
        // The circle field is set only after the map has loaded the fence, so the wait is on the
        // field being non-null.
        Activity map = host.runUntil(Duration.ofSeconds(5), a -> a instanceof CarLocationActivity
                && MapScreens.field(a, "fenceCircle") != null);
        Circle circle = MapScreens.field(map, "fenceCircle");
        assertNotNull(circle);
        // Radius 1.0 km on the fence gives 1000 m on the map circle.
        assertEquals(1000, circle.getRadius(), 1e-6);
        assertEquals(28.682, circle.getCenter().latitude, 1e-6);
    }

    @Test
    public void aFenceNeedsANameAndOneNotTakenYet() {
        // An empty name is refused with a toast, and the edit screen stays open for another try.
        Activity edit = addFirstFence("");
        assertEquals(edit.getString(R.string.efence_name_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.et_fance_name)).setText("家");
        edit.findViewById(R.id.tv_title_right).performClick();
        Activity fences = host.runUntil(Duration.ofSeconds(5), a -> a instanceof EFenceActivity
                && ((ListView) a.findViewById(R.id.lv_rescue)).getAdapter() != null);
        // On the list screen this button adds a fence; the next line checks that it opens the edit
        // screen.
        fences.findViewById(R.id.iv_refresh).performClick();
        Activity second = host.run(Duration.ofSeconds(1));
        assertTrue(second instanceof EFenceEditActivity);
        ((EditText) second.findViewById(R.id.et_fance_name)).setText("家");
        second.findViewById(R.id.tv_title_right).performClick();
        // A second fence with a name that already exists is refused with this toast.
        assertEquals("电子围栏名字不能重复", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheLastFenceDeletedTheAddButtonOpensANewOne() {
        addFirstFence("家");
        Activity fences = host.runUntil(Duration.ofSeconds(5), a -> a instanceof EFenceActivity
                && ((ListView) a.findViewById(R.id.lv_rescue)).getAdapter() != null);
        ListView list = list(fences);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the delete reply to empty the list before the add button is tried.
        host.runUntil(Duration.ofSeconds(5), a -> list(fences).getAdapter().getCount() == 0);

        // With no fences left, the button still opens a fresh edit screen.
        fences.findViewById(R.id.iv_refresh).performClick();
        assertTrue(host.run(Duration.ofSeconds(1)) instanceof EFenceEditActivity);
    }
}
