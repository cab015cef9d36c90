/*
 * Checks three ways a planned route leaves the phone: messages to the car, a share to another
 * phone number, and an intent to the external map app. Before each test the car service is started
 * and the phone's GPS place is set, so MapScreens.route plans from a located phone. The service's
 * records hold each message it received, and the tests read them back as JSON. sendSheet and
 * places take the sheet dialog and the list of places out of the screen's field and the messages.
 */
package com.quarero.jmc.core.view.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the route to the car's search result: sending the destination and the route to the car,
 * sharing the destination with another phone, handing the route to the AMap app.
 */
@RunWith(RobolectricTestRunner.class)
public class SendingTest {
    /**
     * Every wait and screen change in these tests goes through this host.
     */
    private final Host host = new Host(a -> { });

    @Before
    public void start() {
        CarService.start();
        // Each test runs in a new application, so the GPS place is set again here.
        MapScreens.phoneAt(28.64, 115.92);
    }

    @After
    public void stop() {
        CarService.stop();
    }

    /** Taps "send to car" and gives its sheet. */
    private Dialog sendSheet(Activity route) {
        // tap also lets a frame pass, so the sheet has been created before the field is read.
        MapScreens.tap(host, route, R.id.rl_send_to_car);
        return MapScreens.field(route, "sendCarDialog");
    }

    private static JsonArray places(JsonObject message) {
        // Each message puts its places in order under optionalMap.params. A destination message
        // has only the end.
        return message.getAsJsonObject("optionalMap").getAsJsonArray("params");
    }

    @Test
    public void sendsTheDestinationAndTheRouteToTheCar() {
        Activity route = MapScreens.route(host, "南昌城西服务站");
        sendSheet(route).findViewById(R.id.tv_send_destination).performClick();
        // Waits for exactly one record. The extra 500 ms after it lets the reply's toast appear.
        MapScreens.runUntil(host, Duration.ofSeconds(5), a -> CarService.records("sentToCar").size() == 1);
        MapScreens.run(host, Duration.ofMillis(500));
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        JsonObject sent = CarService.records("sentToCar").get(0).getAsJsonObject();
        // The target is the car's VIN.
        assertEquals("LJMSTANDIN0000001", sent.get("targetId").getAsString());
        assertEquals("OPEN_NAVI_SYNC", sent.getAsJsonObject("optionalMap").get("action").getAsString());
        JsonObject end = places(sent).get(0).getAsJsonObject();
        assertEquals("南昌城西服务站", end.get("name").getAsString());
        assertEquals(28.69, end.get("lat").getAsDouble(), 1e-6);
        assertEquals(115.83, end.get("lng").getAsDouble(), 1e-6);

        MapScreens.tap(host, route, R.id.iv_add_through_point);
        MapScreens.pick(host, route, R.id.input_edittext_middle, "城东", "南昌城东服务站");
        // The sheet is fetched again, because the route changed after the middle point was added.
        sendSheet(route).findViewById(R.id.tv_send_path).performClick();
        MapScreens.runUntil(host, Duration.ofSeconds(5), a -> CarService.records("sentToCar").size() == 2);
        JsonArray path = places(CarService.records("sentToCar").get(1).getAsJsonObject());
        // Start, middle and end, in that order.
        assertEquals(3, path.size());
        assertEquals("我的位置", path.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("南昌城东服务站", path.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(28.67, path.get(1).getAsJsonObject().get("lat").getAsDouble(), 1e-6);
        assertEquals("南昌城西服务站", path.get(2).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void sharesTheDestinationWithAnotherPhone() {
        // Registers the number first, so the share has an account to reach.
        CarService.register("13900139000", "abc12345");
        Activity route = MapScreens.route(host, "南昌城西服务站");
        sendSheet(route).findViewById(R.id.tv_send_to_other).performClick();
        MapScreens.run(host, Duration.ofMillis(300));
        // The number dialog is a fragment found by its tag; its view holds the field and the
        // commit button.
        View dialog = route.getFragmentManager().findFragmentByTag("EditNameDialog").getView();
        // Committing an empty field gives a prompt toast and sends nothing.
        dialog.findViewById(R.id.id_commit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.id_txt)).setText(" 13900139000 ");
        dialog.findViewById(R.id.id_commit).performClick();
        MapScreens.runUntil(host, Duration.ofSeconds(5), a -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        JsonObject shared = CarService.records("sharedLocations").get(0).getAsJsonObject();
        assertEquals("13900139000", shared.get("targetId").getAsString());
        JsonObject place = places(shared).get(0).getAsJsonObject();
        assertEquals("南昌城西服务站", place.get("name").getAsString());
        assertEquals(28.69, place.get("lat").getAsDouble(), 1e-6);
        assertEquals(115.83, place.get("lng").getAsDouble(), 1e-6);
    }

    @Test
    public void handsTheRouteToTheMapApp() {
        Activity route = MapScreens.route(host, "南昌城西服务站");
        MapScreens.tap(host, route, R.id.rl_start_navigation);
        Dialog maps = MapScreens.field(route, "mapSelectDialog");
        maps.findViewById(R.id.tv_send_gaode).performClick();
        // Without the package installed, the screen shows a toast and starts no activity.
        assertEquals("您尚未安装高德地图或地图版本过低", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the package is enough for the check to pass. The button is tapped again to
        // reopen the dialog.
        shadowOf(route.getPackageManager()).installPackage(amap);
        MapScreens.tap(host, route, R.id.rl_start_navigation);
        maps.findViewById(R.id.tv_send_gaode).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.autonavi.minimap", sent.getPackage());
        Uri uri = sent.getData();
        assertEquals("androidamap://route", uri.getScheme() + "://" + uri.getHost());
        assertEquals("我的位置", uri.getQueryParameter("sname"));
        // Looser tolerance, because the start comes from the shifted GPS fix, while the
        // destination's coordinates are exact.
        assertEquals(28.64, Double.parseDouble(uri.getQueryParameter("slat")), 0.01);
        assertEquals("南昌城西服务站", uri.getQueryParameter("dname"));
        assertEquals(28.69, Double.parseDouble(uri.getQueryParameter("dlat")), 1e-6);
        assertEquals(115.83, Double.parseDouble(uri.getQueryParameter("dlon")), 1e-6);
        assertEquals("0", uri.getQueryParameter("t"));
    }
}
