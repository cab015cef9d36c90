/*
 * Drives the presenter's remote-command flow over the Loopback server. setUp queues an accepted
 * control answer that carries operation id op-7. Each test then queues polling answers, calls
 * requestVehicleControl and waits on the strings the RecordingView records. The cases are: success
 * after an in-progress poll, a failed result whose error code picks the message, a poll whose own
 * status is FAILED, and a command that never leaves IN_PROGRESS. The presenter's timer field is
 * expected to be null once polling has ended.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.model.LocationModel;
import com.quarero.jmc.core.model.Loopback;
import com.quarero.jmc.core.model.RecordingView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A remote command is accepted, then its result is polled until it ends or times out. */
@RunWith(RobolectricTestRunner.class)
public class ControlPollingTest {
    private static final String CONTROL = "vehicle-control/public/control/control";
    private static final String POLLING = "vehicle-control/public/control/polling";

    private final RecordingView view = new RecordingView();
    private VehicleControlPresenter2 presenter;

    @BeforeClass
    public static void startServer() throws Exception {
        Loopback.start();
    }

    @AfterClass
    public static void stopServer() {
        Loopback.stop();
    }

    @Before
    public void setUp() {
        Loopback.reset();
        Loopback.answer(CONTROL, "{\"status\":\"SUCCEED\",\"operationId\":\"op-7\"}");
        AppComponent app = ((WEApplication) RuntimeEnvironment.getApplication()).getAppComponent();
        presenter = new VehicleControlPresenter2(new LocationModel(app.getServiceManager(), app.getCacheManager()), view, null, null);
    }

    /**
     * Builds a polling answer whose envelope succeeded and whose inner result carries the given
     * status and errCode.
     */
    private static String result(String status, String errCode) {
        return "{\"status\":\"SUCCEED\",\"operationId\":\"op-7\",\"result\":{\"status\":\"" + status + "\",\"errCode\":\"" + errCode + "\"}}";
    }

    @Test
    public void aCommandThatSucceedsIsReportedOnceItsPollSaysSoAndPollingStops() throws Exception {
        // The IN_PROGRESS answer is used once and then SUCCEED repeats, so success can only come
        // from the second poll or a later one.
        Loopback.answer(POLLING, result("IN_PROGRESS", ""), result("SUCCEED", ""));
        presenter.requestVehicleControl("123456", "LVIN0001", "VEHICLE_POSITION", "OPEN");
        Loopback.waitFor(() -> view.calls.contains("onPollingDone"));

        assertTrue(view.calls.contains("showMessage 远程指令执行成功"));
        assertNull(presenter.timer);
        // Request 0 is the control call, with the vin in its JSON body. Request 1 is the first
        // poll, with the id under the lowercase operationid query key.
        assertTrue(Loopback.requests.get(0).body.contains("\"vin\":\"LVIN0001\""));
        assertEquals("op-7", Loopback.requests.get(1).query.get("operationid"));
    }

    @Test
    public void aFailedCommandShowsTheCatalogTextOfItsCodeOrTheGenericFailure() throws Exception {
        // A code the message catalog knows shows its own text. The unknown code in the second
        // round gets the generic failure text, and neither round calls onPollingDone.
        Loopback.answer(POLLING, result("FAILED", "VEH.HMI.0001"));
        presenter.requestVehicleControl("123456", "LVIN0001", "LOCK", "OPEN");
        Loopback.waitFor(() -> view.calls.contains("showMessage 网络异常，命令执行超时，请稍后再试！"));

        Loopback.answer(POLLING, result("FAILED", "VEH.XYZ.9999"));
        presenter.requestVehicleControl("123456", "LVIN0001", "LOCK", "OPEN");
        Loopback.waitFor(() -> view.calls.contains("showMessage 远程指令执行失败"));
        assertFalse(view.calls.contains("onPollingDone"));
    }

    @Test
    public void aPollThatFailsEndsPolling() throws Exception {
        Loopback.answer(POLLING, "{\"status\":\"FAILED\",\"errorCode\":\"VEH.XYZ.9999\"}");
        presenter.requestVehicleControl("123456", "LVIN0001", "LOCK", "OPEN");
        Loopback.waitFor(() -> view.calls.contains("hideLoading"));
        // Lets the main looper run for 1.5 s, which is three 500 ms periods, so a timer left
        // running would have polled again.
        long end = System.currentTimeMillis() + 1500;
        Loopback.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, Loopback.count(POLLING));
        assertNull(presenter.timer);
    }

    @Test
    public void aCommandStillRunningAfter243PollsTimesOut() throws Exception {
        Loopback.answer(POLLING, result("IN_PROGRESS", ""));
        presenter.requestVehicleControl("123456", "LVIN0001", "LOCK", "OPEN");
        // Same schedule with the 500 ms period shortened, so the 244 ticks pass quickly.
        presenter.timer.cancel();
        // The replacement runs the polling task with no delay and a 2 ms period, whatever values
        // the presenter passes.
        presenter.timer = new Timer(true) {
            @Override
            public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
                super.scheduleAtFixedRate(task, 0, 2);
            }
        };
        Loopback.waitFor(() -> view.calls.contains("showMessage 远程指令下发超时"));
        Loopback.waitFor(() -> Loopback.count(POLLING) >= 243);
        // 100 ms is about 50 more 2 ms periods, so any poll after the timeout would push the count
        // past 243.
        Thread.sleep(100);
        assertEquals(243, Loopback.count(POLLING));
        assertNull(presenter.timer);
    }
}
