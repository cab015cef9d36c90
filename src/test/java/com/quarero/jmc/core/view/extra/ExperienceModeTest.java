/*
 * Runs the guest path from the launcher: the agreement web screen, the log-in screen's guest link,
 * then SelectCarActivity, where a vehicle box and a submit or cancel button are clicked. The
 * select screen's result code is kept in selectResult. Whether UserContext.loginType moved from
 * COMMON to MOCK shows if the mock path is in use. The last test calls CommonServiceDalegate
 * directly in MOCK mode to see the error when there is no data file.
 */
package com.quarero.jmc.core.view.extra;

import android.app.Activity;
import android.widget.TextView;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.exception.ApiException;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.activity.SelectCarActivity;
import com.quarero.util.StorageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The guest log-in through SelectCarActivity, served from assets/json. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceModeTest {
    private final Host host = new Host(activity -> { });
    /**
     * Set by selectCar from the select screen's result code; the tests expect 315 for the E315 box
     * and 33 for E33.
     */
    private int selectResult;

    @Before
    public void commonLogin() {
        // loginType is static and outlives a test, so each test starts from COMMON.
        UserContext.loginType = UserContext.LoginType.COMMON;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    /** The push client's connect (no broker here) fails while the test still runs, not in the next one's setup. */
    @After
    public void letThePushClientHearItsFailure() {
        // The predicate never holds, so this just runs the looper for the full 500 ms.
        host.runUntil(Duration.ofMillis(500), activity -> false);
    }

    /** From the launcher to SelectCarActivity; clicks a button there, whose result goes to LoginActivity. */
    private Activity selectCar(int box, int button) {
        // Each step runs the looper for a fixed time and takes the front activity; the web
        // screen's box is ticked before agree is pressed.
        host.launch();
        Activity web = host.run(Duration.ofSeconds(3));
        web.findViewById(R.id.cb_msg_item).performClick();
        web.findViewById(R.id.bt_agree).performClick();
        Activity login = host.run(Duration.ofSeconds(1));
        login.findViewById(R.id.tv_experience_login).performClick();
        Activity select = host.run(Duration.ofSeconds(1));
        assertTrue(select instanceof SelectCarActivity);
        select.findViewById(box).performClick();
        select.findViewById(button).performClick();
        // Read from the select screen's shadow right after the button, because the activity
        // returned below is the one that receives the result.
        selectResult = shadowOf(select).getResultCode();
        return host.run(Duration.ofSeconds(3));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guestE315ShowsTheMockVehicleOnTheStatusTab() {
        Activity main = selectCar(R.id.cb_e315, R.id.btn_select_car_submit);
        assertEquals(315, selectResult);
        assertTrue(main instanceof JMHtabMainActivity);
        assertEquals(UserContext.LoginType.MOCK, UserContext.loginType);
        assertEquals("350", text(main, R.id.tv_total_distance));
        assertEquals("45.0", text(main, R.id.tv_oil_state));
        // The mock data also stores the mileage under ACCOUNTVO_MILEAGE.
        assertEquals("12345", StorageHelper.getConfigString(main, "ACCOUNTVO_MILEAGE"));
    }

    @Test
    public void guestE33QueriesTheConditionThroughTheMockAccountingCheck() {
        Activity main = selectCar(R.id.cb_e33, R.id.btn_select_car_submit);
        assertEquals(33, selectResult);
        assertEquals("350", text(main, R.id.tv_total_distance));
        // In the guest session, tapping the arrow opens the PIN screen within 1 s.
        main.findViewById(R.id.iv_icon_arrow).performClick();
        assertTrue(host.run(Duration.ofSeconds(1)) instanceof PinActivity);
    }

    @Test
    public void cancelInSelectCarStaysOnLoginWithoutMock() {
        Activity front = selectCar(R.id.cb_e315, R.id.btn_select_car_cancel);
        assertTrue(front instanceof LoginActivity);
        // Cancel leaves the login type as setup set it.
        assertEquals(UserContext.LoginType.COMMON, UserContext.loginType);
    }

    @Test
    public void mockCallWithoutDataFileReportsMock1000AndSendsNothing() {
        // Set directly, with no screens, so the delegate takes its mock path.
        UserContext.loginType = UserContext.LoginType.MOCK;
        // A one-element array lets the anonymous callback store the error in an effectively final
        // local.
        final Throwable[] error = new Throwable[1];
        // A null service would throw if the call went on to the network.
        new CommonServiceDalegate(null).executeGet("vehicle-customer/internal/vehicle/getVehiclesByAid", null,
                new BaseResponseCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        fail("no data file, no response");
                    }

                    @Override
                    public void onError(Throwable e) {
                        error[0] = e;
                    }
                });
        // error[0] is read right after executeGet returns, so the error must come back before
        // that; if onError never ran, getCode throws NullPointerException.
        assertEquals("mock.1000", ((ApiException) error[0]).getCode());
    }
}
