/*
 * Checks that the air-temperature screen's left button is gated by the model service codes, which
 * are fed in through VehicleStatusFragment.showModelServices. With only vctl0010 listed, the tap
 * gives a toast and sends nothing. With vctl0011 listed, the tap runs the accounting check, asks
 * for a PIN in PinActivity, sends the control command and polls until the success toast. Loopback
 * answers are queued in the order the requests are expected.
 */
package com.quarero.jmc.core.util;

import android.content.Intent;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.model.Loopback;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.jmc.core.view.activity.JMHAirTemperatureControlActivity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.fragment.VehicleStatusFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A remote button sends its registry command only when the car's model services list its code. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandGateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Loopback.start();
    }

    @AfterClass
    public static void stopServer() {
        Loopback.stop();
    }

    /**
     * Parses the JSON into a ModelServicesResponse and hands it to a new fragment that is never
     * attached. The test expects the codes to reach the screen this way.
     */
    private static void servicesAre(String json) {
        new VehicleStatusFragment().showModelServices(GsonUtils.fromJson(json, ModelServicesResponse.class));
    }

    @Test
    public void anUnlistedCommandIsRefusedAndAListedOneGoesThroughPinControlAndPolling() throws Exception {
        Loopback.reset();
        JMHAirTemperatureControlActivity screen = Robolectric.buildActivity(JMHAirTemperatureControlActivity.class).setup().get();
        servicesAre("{\"status\":\"SUCCEED\",\"modelServices\":[{\"code\":\"vctl0\",\"childrenList\":[{\"code\":\"vctl0010\"}]}]}");

        screen.findViewById(R.id.str_tima_ari_left).performClick();
        assertEquals("你本月流量已超出套餐值，请购买流量", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Loopback.requests.size());
        // done is already true, so the loop body is skipped and only the final idle of the main
        // looper runs.
        Loopback.waitFor(() -> true); // lets the click debouncer re-enable the buttons

        servicesAre("{\"status\":\"SUCCEED\",\"modelServices\":[{\"code\":\"vctl0\",\"childrenList\":[{\"code\":\"vctl0011\"}]}]}");
        Loopback.answer("service-accounting/serviceAccounting/check", "{\"status\":\"SUCCEED\",\"pin\":\"p1\",\"sids\":[{\"sid\":\"vctl0011\"}]}");
        Loopback.answer("vehicle-control/public/control/control", "{\"status\":\"SUCCEED\",\"operationId\":\"op-9\"}");
        Loopback.answer("vehicle-control/public/control/polling",
                "{\"status\":\"SUCCEED\",\"result\":{\"status\":\"IN_PROGRESS\"}}", "{\"status\":\"SUCCEED\",\"result\":{\"status\":\"SUCCEED\"}}");
        screen.findViewById(R.id.str_tima_ari_left).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Loopback.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        // Request 0 is the accounting check, and its sids query carries the listed code.
        assertEquals("vctl0011", Loopback.requests.get(0).query.get("sids"));
        ShadowActivity.IntentForResult pin = shadow.getNextStartedActivityForResult();
        assertEquals(PinActivity.class.getName(), pin.intent.getComponent().getClassName());

        // The result copies opType and op from the PIN request's intent and adds the entered pin,
        // because the screen's result handling is expected to read all three.
        Intent entered = new Intent().putExtra("pin", "123456")
                .putExtra("opType", pin.intent.getStringExtra("opType")).putExtra("op", pin.intent.getStringExtra("op"));
        shadow.receiveResult(pin.intent, 1000, entered);
        Loopback.waitFor(() -> "远程指令执行成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Low", ((TextView) screen.findViewById(R.id.str_tima_ari_value_letter)).getText().toString());
        // Request 1 is the control call. Its body must name the temperature command and T1,
        // matching the Low now shown on the screen.
        String control = Loopback.requests.get(1).body;
        assertTrue(control.contains("\"opType\":\"AC_TEMPERATURE\"") && control.contains("\"op\":\"T1\""));
    }
}
