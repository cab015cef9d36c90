/*
 * Checks that MqttHelper.start reaches ConnectService through a started-service intent, and that
 * the service then creates or skips the shared MqttManager. Before each test,
 * MqttHolder.mqttManager is cleared and paho's MqttService binder is registered so that the
 * client's bind succeeds. The start helper creates ConnectService with the exact intent MqttHelper
 * started. The will test reads the manager's private connect options by reflection to check the
 * last-will topic and its JSON payload.
 */
package com.elranex.android.push.mqtt.sdk.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noManagerYet() {
        // The holder is static and outlives a test, so clearing it first stops a manager left by
        // an earlier test from passing or failing the null check.
        MqttHolder.mqttManager = null;
        // the manifest's paho MqttService answers the client's bind, as on a device
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(new Intent()));
    }

    private void start(String host) {
        MqttHelper.start(app, host, 18830, "key-1", "sig-1", "JMC", false);
        // Under Robolectric the start is only recorded, so the test takes that intent and checks
        // that it names ConnectService before creating the service from it, which keeps every
        // extra MqttHelper put on it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ConnectService.class.getName(), started.getComponent().getClassName());
        // Only create() runs here, not onStartCommand, so the assertions see what ConnectService
        // has done by the end of onCreate with this intent.
        Robolectric.buildService(ConnectService.class, started).create();
    }

    /** LoginActivity starts the SDK with an empty host at every log in: nothing connects. */
    @Test
    public void anEmptyHostMakesNoConnection() {
        start("");
        assertNull(MqttHolder.mqttManager);
    }

    @Test
    public void theWillCarriesTheDeviceAndTheSignatureAsJson() throws Exception {
        start("localhost");
        assertNotNull(MqttHolder.mqttManager);
        // The options are a private field of MqttManager, so renaming that field makes this lookup
        // throw NoSuchFieldException.
        Field options = MqttManager.class.getDeclaredField("mqttConnectOptions");
        options.setAccessible(true);
        MqttConnectOptions sent = (MqttConnectOptions) options.get(MqttHolder.mqttManager);

        assertEquals("JMC", sent.getWillDestination());
        // The will payload is decoded as UTF-8 and parsed as JSON; getString throws if a key is
        // absent, so the imei line fails when the key is missing, not only when its value is null.
        JSONObject will = new JSONObject(new String(sent.getWillMessage().getPayload(), "UTF-8"));
        assertEquals("key-1", will.getString("appKey"));
        assertEquals("sig-1", will.getString("signature"));
        assertEquals(1, will.getInt("deviceType"));
        assertEquals("ANDROID", will.getString("os"));
        assertNotNull(will.getString("imei"));
    }
}
