/*
 * Checks a signed request end to end. The Loopback server is started once for the class, and the
 * appkey, secret key and token are set. Then loadVehicleLocation, on a presenter built over a real
 * LocationModel, must deliver the parsed location to a RecordingView and also put the signed query
 * on the wire.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.presenter.VehicleControlPresenter2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Loopback.start();
    }

    @AfterClass
    public static void stopServer() {
        Loopback.stop();
        UserContext.token = null;
        // Resets the statics this class set, so later test classes start without them.
        HttpContext.appkey = HttpContext.secretKey = "";
    }

    @Test
    public void aSignedCallSendsItsParamsWithAppkeyTokenAndTheSignatureOfTheSortedQuery() throws Exception {
        Loopback.reset();
        Loopback.answer("location/public/location/getLastLocation",
                "{\"status\":\"SUCCEED\",\"location\":{\"uniqueId\":\"LVIN0001\",\"latitude\":28.68,\"longitude\":115.89}}");
        HttpContext.appkey = "ak";
        HttpContext.secretKey = "sk";
        UserContext.token = "tk";
        AppComponent app = ((WEApplication) RuntimeEnvironment.getApplication()).getAppComponent();
        RecordingView view = new RecordingView();
        VehicleControlPresenter2 presenter = new VehicleControlPresenter2(
                new LocationModel(app.getServiceManager(), app.getCacheManager()), view, null, null);

        presenter.loadVehicleLocation("LVIN0001");
        Loopback.waitFor(() -> view.location != null);

        assertEquals(28.68, view.location.getLocation().getLatitude(), 1e-9);
        // The expected plain text: the URL-encoded path, then appkey, token and uniqueId as
        // encoded key=value pairs in alphabetical order, joined by underscores and ending with the
        // secret key.
        String signed = "location%2Fpublic%2Flocation%2FgetLastLocation_appkey%3Dak_token%3Dtk_uniqueId%3DLVIN0001_sk";
        Map<String, String> expected = new TreeMap<>();
        expected.put("uniqueId", "LVIN0001");
        expected.put("appkey", "ak");
        expected.put("token", "tk");
        // %032x pads to 32 hex digits, because BigInteger drops leading zeros from the digest.
        expected.put("sign", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8")))));
        assertEquals(expected, Loopback.requests.get(0).query);
    }
}
