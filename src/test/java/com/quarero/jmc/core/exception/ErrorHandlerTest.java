/*
 * Drives server failures into ErrorHandler through a real presenter. VehicleControlPresenter2 asks
 * a LocationModel for the car's last location, and that request goes to the Loopback server, whose
 * answer each test sets. The toasts shown and the activity started then show how the error was
 * handled. Loopback runs for the whole class and is reset before each test. Each test pushes a
 * plain activity onto ActivityStack so the handler has a current screen, and finishAll clears it
 * afterwards.
 */
package com.quarero.jmc.core.exception;

import android.app.Activity;
import android.content.Intent;

import com.quarero.base.di.AppDependency;
import com.quarero.jmc.core.app.ActivityStack;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DaggerAppComponent;
import com.quarero.jmc.core.di.CacheModule;
import com.quarero.jmc.core.di.ServiceModule;
import com.quarero.jmc.core.model.LocationModel;
import com.quarero.jmc.core.model.Loopback;
import com.quarero.jmc.core.model.RecordingView;
import com.quarero.jmc.core.presenter.VehicleControlPresenter2;
import com.quarero.jmc.core.view.activity.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server error codes and failures reach ErrorHandler through a screen's presenter. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
    /**
     * Path the location request is answered and counted under on the Loopback server.
     */
    private static final String LOCATION = "location/public/location/getLastLocation";

    private final WEApplication app = (WEApplication) RuntimeEnvironment.getApplication();
    private final RecordingView view = new RecordingView();
    private Activity screen;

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
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The expired-session test checks that this screen starts LoginActivity and is finished.
        ActivityStack.getInstance().push(screen);
    }

    @After
    public void tearDown() {
        // Finishing every screen keeps one test's activity from being the current screen in the
        // next.
        ActivityStack.getInstance().finishAll();
    }

    /** Asks for the car's location with the given services; returns the number of toasts shown. */
    private int locate(AppComponent services, String answer, int toasts) throws Exception {
        Loopback.answer(LOCATION, answer);
        // The toast count is global to the test, so only the difference from this baseline belongs
        // to this call.
        int before = ShadowToast.shownToastCount();
        long sent = Loopback.count(LOCATION);
        new VehicleControlPresenter2(new LocationModel(services.getServiceManager(), services.getCacheManager()), view, null, null)
                .loadVehicleLocation("LVIN0001");
        // Counting requests beforehand lets the wait tell this request from earlier ones; it waits
        // until a new one arrives and at least the expected number of toasts has appeared.
        Loopback.waitFor(() -> Loopback.count(LOCATION) > sent && ShadowToast.shownToastCount() - before >= toasts);
        // The pause gives any extra toast time to show, so a second toast raises the returned
        // count and fails the caller's check.
        Thread.sleep(300);
        Loopback.waitFor(() -> true);
        return ShadowToast.shownToastCount() - before;
    }

    private static String failed(String code, String message) {
        // Builds a failure body with status FAILED, an error code and a server message; the
        // message is not escaped, so it must hold no quotes.
        return "{\"status\":\"FAILED\",\"errorCode\":\"" + code + "\",\"errorMessage\":\"" + message + "\"}";
    }

    @Test
    public void anExpiredSessionSaysSoAndGoesBackToLogin() throws Exception {
        // This code gives exactly one toast, plus the move back to LoginActivity checked below.
        assertEquals(1, locate(app.getAppComponent(), failed("user.0032", "token invalid"), 1));

        assertEquals("您的登录信息已过期或账号在其他手机上登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachServerCodeShowsItsOwnTextTheCatalogsOrTheServersAndNoDataShowsNothing() throws Exception {
        AppComponent services = app.getAppComponent();
        // A code in the catalog shows the catalog's text, not the server's message.
        assertEquals(1, locate(services, failed("Vehicle-Customer.0002", "pin error"), 1));
        assertEquals("操控码错误！", ShadowToast.getTextOfLatestToast());

        assertEquals(1, locate(services, failed("USER.0002", "bad password"), 1));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        // A code the catalog lacks falls back to the server's own errorMessage.
        assertEquals(1, locate(services, failed("vehicle.9999", "服务维护中"), 1));
        assertEquals("服务维护中", ShadowToast.getTextOfLatestToast());

        // NO_DATA shows no toast, and the next line checks that it makes no call on the view
        // either.
        assertEquals(0, locate(services, "{\"status\":\"NO_DATA\"}", 0));
        assertEquals(0, view.calls.size());
    }

    @Test
    public void aServerThatCannotBeReachedIsReportedAsANetworkFailure() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        // Only the base URL differs from the app's own dependency; the handler and interceptors
        // are the app's.
        AppDependency unreachable = new AppDependency(HttpUrl.parse("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/"),
                app.getHttpHandler(), app.getInterceptors(), null);
        // A separate component built on that dependency gives the presenter services that call the
        // unreachable URL.
        AppComponent services = DaggerAppComponent.builder().setApiModule(app.getAppModule()).setAppDependency(unreachable)
                .setDataModule(new ServiceModule()).setCacheModule(new CacheModule()).build();
        new VehicleControlPresenter2(new LocationModel(services.getServiceManager(), services.getCacheManager()), view, null, null)
                .loadVehicleLocation("LVIN0001");

        // No Loopback request happens in this test, so the wait is only for the toast.
        Loopback.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
