/*
 * Runs the service features of the main screen against CarService: the station list and map on tab
 * 3, the booking form and its checks, the appointment list and history, and road rescue from the
 * My tab. setUp gives every test a logged-in main activity and a cleared location helper. Steps
 * pass through shared helpers: a real down/up touch pair taps a row, a fixed GPS fix is pushed
 * into the helper's listener, and dialogs are fetched by their fragment tags. Waits use
 * host.runUntil with a predicate on the front activity, and the short runs between clicks let the
 * click debounce reset.
 */
package com.quarero.jmc.core.view.service;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.model.entity.ServiceStation;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.util.map.LocationHelper;
import com.quarero.jmc.core.view.activity.AppointAddActivity;
import com.quarero.jmc.core.view.activity.AppointAddResultActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.MaintenanceActivity;
import com.quarero.jmc.core.view.activity.RoadRescueActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service stations, maintenance booking, appointments and history, road rescue. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    /**
     * The main activity returned by logging in, which every test starts from.
     */
    private Activity main;

    @Before
    public void setUp() {
        CarService.start();
        // A new process: the app creates its shared location helper on first use.
        LocationHelper.instance = null;
        // The location library asks for background location on this target SDK; the user allows it.
        shadowOf(app).grantPermissions("android.permission.ACCESS_BACKGROUND_LOCATION");
        host = new Host(a -> { });
        main = LoggedIn.logIn(host);
    }

    @After
    public void tearDown() {
        // Lets butterknife's click debounce, a static flag, be reset before the next test.
        host.run(Duration.ofMillis(200));
        CarService.stop();
    }

    @Test
    public void d1StationsNearTheCarAsListAndMapAndCallDialogDials() {
        // Stations come from CarService through stationList, which waits until all three are in
        // the adapter.
        RecyclerView list = stationList();
        // Stations that take bookings (flag 1) first, nearest first, then the others.
        assertEquals(listOf("南昌城西服务站", "南昌城东服务站", "南昌新建特约维修点"), names(list, R.id.tv_serviceStationName));
        // Both checks read the first laid-out row, which is the first station because names()
        // scrolls back to position 0.
        assertEquals("0791-80000002", text(list.getChildAt(0), R.id.tv_koriyasu_list_tel_num));
        assertEquals("2.9km", text(list.getChildAt(0), R.id.tv_serviceStationDistance));

        // The left position icon swaps the list for the map, whose card list rv starts with the
        // same station.
        main.findViewById(R.id.iv_title_left_position).performClick();
        host.run(Duration.ofMillis(300));
        assertTrue(main.findViewById(R.id.map_koriyasuMap).isShown());
        assertTrue(!list.isShown());
        RecyclerView cards = main.findViewById(R.id.rv);
        assertEquals("南昌城西服务站", text(cards.getChildAt(0), R.id.tv_serviceStationName));
        // Switches back to the list so that the tap below hits a shown row.
        main.findViewById(R.id.iv_title_left_list).performClick();
        host.run(Duration.ofMillis(300));

        // A station without an entity code takes no booking: its phones are offered instead.
        tap(list, 2);
        // The station tap waits for a phone fix; supplying one lets it go on to the info dialog,
        // and without one the next test gets a retry toast.
        phoneLocated();
        Dialog info = dialog(main, "EditNameDialog");
        assertEquals("电话：0791-80000003", text(info.getWindow().getDecorView(), R.id.id_txt_tel));
        // Committing the info dialog replaces it with the call list dialog.
        info.findViewById(R.id.id_commit).performClick();
        host.run(Duration.ofMillis(300));
        Dialog calls = dialog(main, "CallListDialog");
        // This station has two numbers, so the second call row shows and the third stays gone.
        assertEquals(View.VISIBLE, calls.findViewById(R.id.id_call_second).getVisibility());
        assertEquals(View.GONE, calls.findViewById(R.id.id_call_third).getVisibility());
        calls.findViewById(R.id.id_call_second).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialed Uri carries the number without its dash.
        assertEquals("tel:079180000013", dial.getDataString());
    }

    @Test
    public void d1WithoutAPhoneFixTheStationTapAsksToRetry() {
        // No fix is supplied here, so the tap can only end in the retry toast, waited for up to 20
        // s.
        tap(stationList(), 0);
        host.runUntil(Duration.ofSeconds(20), a -> ShadowToast.showedToast("没有获取到当前手机位置，建议重试"));
        assertTrue(ShadowToast.showedToast("没有获取到当前手机位置，建议重试"));
        // The app stays on the main screen and opens no form.
        assertTrue(host.front() instanceof JMHtabMainActivity);
    }

    @Test
    public void d2BookMaintenanceAndD3SeeItInAppointmentsAndHistory() {
        // The first station takes bookings, so the form opens prefilled with its name.
        Activity form = openBookingForm();
        assertEquals("南昌城西服务站", ((EditText) form.findViewById(R.id.et_dealerName)).getText().toString());
        // The type dialog needs both the maintenance choice and the confirm button before the form
        // shows the type.
        form.findViewById(R.id.tv_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.tv_maintenance).performClick();
        types.findViewById(R.id.tv_determine).performClick();
        assertEquals("保养", text(form.getWindow().getDecorView(), R.id.tv_type));
        // The static maintainTimeList fills with the four time slots after the type is chosen, and
        // the date picker below needs those slots.
        host.runUntil(Duration.ofSeconds(10), a -> AppointAddActivity.maintainTimeList.size() == 4);

        form.findViewById(R.id.tv_arriveDate).performClick();
        // Gives the picker dialog 1.5 s to open and fill its wheels.
        host.run(Duration.ofMillis(1500));
        Dialog wheel = ShadowDialog.getLatestDialog();
        // Turning the second wheel one row picks the slot after the first, which the form then
        // shows as 10:00-11:00.
        turnOneRow((ViewGroup) wheel.findViewById(R.id.HeightPicker2));
        wheel.findViewById(R.id.dialog_height_entry).performClick();
        // today() builds the date the way the form writes it, with no zero padding, so month 3 and
        // day 5 give "-3-5" at the end.
        String today = today();
        // trim drops padding around the shown value.
        assertEquals(today + " 10:00-11:00", text(form.getWindow().getDecorView(), R.id.tv_arriveDate).trim());
        ((EditText) form.findViewById(R.id.et_desc)).setText("更换机油");
        form.findViewById(R.id.btn_submit).performClick();

        // Submitting opens a result screen that repeats each entered field.
        Activity result = host.runUntil(Duration.ofSeconds(10), a -> a instanceof AppointAddResultActivity);
        View shown = result.getWindow().getDecorView();
        assertEquals("南昌城西服务站", text(shown, R.id.et_dealerName));
        assertEquals("保养", text(shown, R.id.et_type));
        assertEquals(today + " 10:00-11:00", text(shown, R.id.et_arriveDate));
        assertEquals("更换机油", text(shown, R.id.et_desc));
        result.findViewById(R.id.btn_submit).performClick();
        // The result screen's button goes back to the main activity.
        assertTrue(host.run(Duration.ofMillis(500)) instanceof JMHtabMainActivity);

        // The list tab's right icon opens my appointments; the booking is there, then in the history.
        main.findViewById(R.id.iv_new_msg_right_icon).performClick();
        // Waits up to 10 s for the appointment list to lay out exactly one row, the booking just
        // made.
        Activity maintenance = host.runUntil(Duration.ofSeconds(10), a -> a instanceof MaintenanceActivity
                && rows(a, R.id.recyclerview_maintenance_history_list) == 1);
        View row = ((RecyclerView) maintenance.findViewById(R.id.recyclerview_maintenance_history_list)).getChildAt(0);
        assertEquals("保养", text(row, R.id.tv_servicetypeValue));
        assertEquals("预约商家：南昌城西服务站", text(row, R.id.tv_service_list_address));
        // The list shows the slot's start time with seconds instead of the range.
        assertEquals("预约时间：" + today + " 10:00:00", text(row, R.id.tv_service_reserve_date).trim());
        assertEquals("待确定", text(row, R.id.tv_satus));
        assertEquals(LoggedIn.PHONE, text(row, R.id.tv_service_list_tel_num));

        // The history tab uses a list with the same id, so firstVisibleRow picks whichever list is
        // shown. The wait ends only when that list's row carries the history address prefix.
        maintenance.findViewById(R.id.tv_maintence_history).performClick();
        host.runUntil(Duration.ofSeconds(10), a -> visibleRows(a) == 1 && text(firstVisibleRow(a), R.id.tv_service_list_address).startsWith("商家"));
        View past = firstVisibleRow(maintenance);
        assertEquals("商家：南昌城西服务站", text(past, R.id.tv_service_list_address));
        assertEquals("0791-80000000", text(past, R.id.tv_service_list_tel_num));
    }

    @Test
    public void d2FormWantsATypeBeforeTimesAndATimeBeforeSubmit() {
        Activity form = openBookingForm();

        // Opening the time picker before a type is chosen gives the type-missing toast.
        form.findViewById(R.id.tv_arriveDate).performClick();

        assertTrue(ShadowToast.showedToast("预约类型不能为空"));
        // The 100 ms run lets the click debounce reset so the submit click is handled.
        host.run(Duration.ofMillis(100));
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("预约时间不能为空"));
        host.run(Duration.ofSeconds(1));
        // Neither failed check leaves the form.
        assertTrue(host.front() instanceof AppointAddActivity);
    }

    @Test
    public void d2TheFormHandsTheWayToTheStationToTheMapApp() {
        Activity form = openBookingForm();
        form.findViewById(R.id.btn_navigation).performClick();
        // With no map app installed, the button only shows a toast.
        assertTrue(ShadowToast.showedToast("您尚未安装高德地图或地图版本过低"));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installs a package under the map app's name; the second tap, after a 1 s run, then
        // starts the route intent.
        shadowOf(app.getPackageManager()).installPackage(amap);
        host.run(Duration.ofSeconds(1));
        form.findViewById(R.id.btn_navigation).performClick();
        Uri route = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("androidamap://route", route.getScheme() + "://" + route.getHost());
        // The start latitude is the phone fix given in phoneLocated.
        assertEquals(28.68, Double.parseDouble(route.getQueryParameter("slat")), 1e-6);
        // The way leads to the station the form was opened for, with its address as the name.
        ServiceStation station = (ServiceStation) form.getIntent().getSerializableExtra(AppointAddActivity.serviceStationKey);
        assertEquals(station.getAddress(), route.getQueryParameter("dname"));
        assertEquals(Double.parseDouble(station.getLon()), Double.parseDouble(route.getQueryParameter("dlon")), 1e-6);
    }

    @Test
    public void d4RoadRescueListsRescueStationsSendsTheSheetAndDials() {
        // Road rescue is reached from the My tab, and its list is waited for until one row is laid
        // out.
        main.findViewById(R.id.img_main_person).performClick();
        host.run(Duration.ofSeconds(1));
        main.findViewById(R.id.rl_my_road_rescue).performClick();
        Activity rescue = host.runUntil(Duration.ofSeconds(10), a -> a instanceof RoadRescueActivity
                && rows(a, R.id.recyclerview_koriyasu_list) == 1);
        RecyclerView list = rescue.findViewById(R.id.recyclerview_koriyasu_list);
        assertEquals("南昌道路救援中心", text(list.getChildAt(0), R.id.tv_serviceStationName));
        assertEquals("电话：0791-80000009", text(list.getChildAt(0), R.id.tv_koriyasu_list_tel_num));

        tap(list, 0);
        // Tapping a rescue station first sends a rescue sheet to CarService and then shows the
        // call list dialog.
        host.runUntil(Duration.ofSeconds(10), a -> a.getFragmentManager().findFragmentByTag("CallListDialog") != null);
        JsonObject sheet = CarService.records("rescueSheets").get(0).getAsJsonObject();
        // The first sheet carries the logged-in default vehicle's VIN and the tapped station's
        // code.
        assertEquals("LJMSTANDIN0000001", sheet.get("vin").getAsString());
        assertEquals("R001", sheet.get("spCode").getAsString());
        dialog(rescue, "CallListDialog").findViewById(R.id.id_call_first).performClick();
        assertEquals("tel:079180000009", shadowOf(app).getNextStartedActivity().getDataString());
        // Lets the debounce reset before the next click.
        host.run(Duration.ofMillis(300));

        // The call button sends a sheet without a station and offers the service hotline.
        rescue.findViewById(R.id.tv_call).performClick();
        // The wait needs both the second sheet recorded and the dialog present, since the sheet is
        // sent before the dialog appears.
        host.runUntil(Duration.ofSeconds(10), a -> CarService.records("rescueSheets").size() == 2
                && a.getFragmentManager().findFragmentByTag("CallListDialog") != null);
        host.run(Duration.ofMillis(300));
        assertEquals("", CarService.records("rescueSheets").get(1).getAsJsonObject().get("spCode").getAsString());
        // The shown hotline text begins with a space and is compared untrimmed.
        assertEquals(" 0791-80000000", text(dialog(rescue, "CallListDialog").getWindow().getDecorView(), R.id.id_call_first));
    }

    // ---------------------------------------------------------------- helpers

    /** Tab 3 with the stand-in's stations listed. */
    private RecyclerView stationList() {
        // Counts adapter items rather than laid-out rows, so the wait ends as soon as the data for
        // all three stations has arrived.
        main.findViewById(R.id.img_main_koriyasu).performClick();
        host.runUntil(Duration.ofSeconds(10), a -> items(a, R.id.recyclerview_koriyasu_list) == 3);
        return main.findViewById(R.id.recyclerview_koriyasu_list);
    }

    /**
     * The tap on station 0 waits for the fix that phoneLocated supplies. After 500 ms the activity
     * in front is returned, which is the booking form.
     */
    private Activity openBookingForm() {
        tap(stationList(), 0);
        phoneLocated();
        return host.run(Duration.ofMillis(500));
    }

    /** The location library reports the phone's position to the app's listener. */
    private void phoneLocated() {
        // A fix with error code 0 counts as a successful location at the given latitude and
        // longitude.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(28.68);
        fix.setLongitude(115.86);
        fix.setErrorCode(0);
        // Calls the listener on the helper the app created; this needs the app to have used
        // LocationHelper since setUp cleared it, or instance is null.
        LocationHelper.instance.onLocationChanged(fix);
        host.run(Duration.ofMillis(300));
    }

    /**
     * Scrolls and runs 200 ms so that the row is laid out, because
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.run(Duration.ofMillis(200));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Row left and top are in the list's own coordinates, so the centre point suits the list's
        // dispatchTouchEvent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so the list's touch handling
        // sees a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags the picker's wheel up by one row, slowly, so that the next row is selected. */
    private static void turnOneRow(ViewGroup picker) {
        View wheel = picker.getChildAt(0);
        // One wheel row is taken as an 18 sp text size times 2.2, rounded: at a scaled density of
        // 1 this is round(39.6) = 40 px.
        float row = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2.2f);
        long t = SystemClock.uptimeMillis();
        // Starts at y 200 and moves up by one row over 1 s, then lifts 1 s later, slow enough that
        // the wheel settles without flinging.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 200 - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 200 - row, 0));
    }

    private Dialog dialog(Activity activity, String tag) {
        // Running the host first lets the dialog fragment's transaction commit before the lookup.
        // A missing tag makes the cast yield null and getDialog throw.
        host.run(Duration.ofMillis(100));
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Gives 0 when the view is missing, is not a RecyclerView, or has no adapter yet, so the wait
     * predicates keep polling without failing.
     */
    private static int items(Activity a, int id) {
        View list = a.findViewById(id);
        return list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null ? ((RecyclerView) list).getAdapter().getItemCount() : 0;
    }

    /**
     * Counts laid-out children, not adapter items, so it only rises once rows are attached.
     */
    private static int rows(Activity a, int id) {
        View list = a.findViewById(id);
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildCount() : 0;
    }

    private static int visibleRows(Activity a) {
        View row = firstVisibleRow(a);
        // Counts the rows of the list that holds the first shown row, or 0 when no shown list has
        // rows.
        return row == null ? 0 : ((ViewGroup) row.getParent()).getChildCount();
    }

    /** First row of the maintenance list in the fragment that is shown. */
    private static View firstVisibleRow(Activity a) {
        // Several lists share this id across the activity's fragments, so all of them are gathered
        // and the first shown one with rows wins.
        List<View> lists = new ArrayList<>();
        collect(a.getWindow().getDecorView(), lists);
        for (View v : lists) {
            if (v.isShown() && ((RecyclerView) v).getChildCount() > 0) {
                return ((RecyclerView) v).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Walks the view tree depth first and adds every view with the history list id.
     */
    private static void collect(View v, List<View> out) {
        if (v.getId() == R.id.recyclerview_maintenance_history_list) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts of all rows, scrolling each into view. */
    private List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        // Each row is scrolled into view and given 100 ms so that its holder exists before its
        // text is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(Duration.ofMillis(100));
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, id));
        }
        // Scrolls back to the top so that callers reading getChildAt(0) get the first station.
        list.scrollToPosition(0);
        host.run(Duration.ofMillis(100));
        return names;
    }

    private static List<String> listOf(String... values) {
        return java.util.Arrays.asList(values);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String today() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, hence the +1.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
    }
}
