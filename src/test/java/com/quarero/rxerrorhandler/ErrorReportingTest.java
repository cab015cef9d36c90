/*
 * Checks how request failures reach the user. An Rx error passed through ErrorHandlingSubscriber
 * and the app's ErrorHandler appears as a snackbar on the front screen. BaseSubscriber turns an
 * HTTP status into the app's HttpException with a text for that code. A refused connection becomes
 * a network-failure toast.
 */
package com.quarero.rxerrorhandler;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarero.base.BaseActivity;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.exception.HttpException;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.BaseSubscriber;
import com.quarero.rxerrorhandler.handler.ErrorHandlingSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a Retrofit HttpException with an empty body, whose message is "HTTP " plus the code
     * plus " Response.error()", e.g. HTTP 500 Response.error().
     */
    private static retrofit2.HttpException http(int code) {
        return new retrofit2.HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    /** A screen in front, as the app's screens are built on BaseActivity. */
    public static class Front extends BaseActivity {
        @Override
        protected View createContentView() {
            return new FrameLayout(this);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }
    }

    @Test
    public void subscriberErrorsAreShownOnTheScreenInFront() {
        Front front = Robolectric.buildActivity(Front.class).setup().get();
        Observable.<String>error(http(500)).subscribe(
                new ErrorHandlingSubscriber<String>(((WEApplication) app).getAppComponent().getErrorHandler()) {
                    @Override
                    public void onNext(String s) {
                    }
                });
        // Idling the main looper runs anything the error path queued there before the snackbar
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView shown = front.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("HTTP 500 Response.error()", shown.getText().toString());
    }

    @Test
    public void anHttpStatusReachesTheCallbackAsItsMessage() {
        // A one-element array lets the anonymous callback hand the error back out.
        final Throwable[] got = new Throwable[1];
        new BaseSubscriber<Object>(new BaseResponseCallback<Object>() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
                got[0] = e;
            }
        }).onError(http(404));

        // The 404 arrives as code "404" with the app's own message, not Retrofit's HTTP text.
        assertEquals("404", ((HttpException) got[0]).getCode());
        assertEquals("请求路径错误", got[0].getMessage());
    }

    @Test
    public void aRefusedConnectionIsToldAsANetworkFailure() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and closing the socket at once leaves nothing
        // listening there, so the request below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        IOException failure = null;
        try {
            new OkHttpClient().newCall(new Request.Builder().url("http://localhost:" + port + "/").build()).execute();
        } catch (IOException e) {
            failure = e;
        }

        // The IOException from OkHttp goes to ErrorHandler.handle directly, with no Rx stream in
        // between.
        ErrorHandler.handle(failure);
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
