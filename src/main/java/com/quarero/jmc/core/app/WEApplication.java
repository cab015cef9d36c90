/*
 * Sets up shared services at startup and supplies the hooks BaseApplication asks for: base URL,
 * request handler, interceptors and error listener. onCreate runs initServerConfig before
 * super.onCreate, so HttpContext already holds the server settings. It then builds the Dagger
 * AppComponent, calls ErrorEntry.init and initialises the database. Download progress goes from
 * DownloadProgressInterceptor into onLoading, through progressHandler as a Bundle message, to the
 * listener given to setProgressListener. getResources and onConfigurationChanged together keep the
 * font scale at its default.
 */
package com.quarero.jmc.core.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.squareup.leakcanary.RefWatcher;
import com.quarero.base.BaseApplication;
import com.quarero.http.HttpHandler;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DaggerAppComponent;
import com.quarero.jmc.core.dao.AbstractDatabaseManager;
import com.quarero.jmc.core.di.CacheModule;
import com.quarero.jmc.core.di.ServiceModule;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.api.service.DownloadProgressInterceptor;
import com.quarero.jmc.core.model.api.service.DownloadProgressListener;
import com.quarero.jmc.core.util.ServerConfig;
import com.quarero.prefs.PrefsHelper;
import com.quarero.rxerrorhandler.handler.listener.ErrorListener;
import com.quarero.util.UiUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * 应用类
 */
public class WEApplication extends BaseApplication implements DownloadProgressListener {
    /**
     * Holds "e315" or "e33" once switchSkin has run, matching the "skin" preference written there.
     */
    public static String skinName;

    public static boolean debugMode;

    public static String appVersion;

    public static String appChannel;

    public static long startupTime;

    public static long lastSyncTime;

    public static String deviceId;

    private static WEApplication instance;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");

    public static List<String> pendingRequests = new ArrayList<>();
    public static List<String> failedRequests = new ArrayList<>();
    public static List<String> cachedRequests = new ArrayList<>();

    public DownloadProgressListener progressListener;

    public static List<String> retryRequests = new ArrayList<String>();


    private AppComponent appComponent;

    private RefWatcher refWatcher;

    /**
     * Casts the application context to WEApplication, so it only works while this class is the
     * running Application; it returns RefWatcher.DISABLED as set in onCreate, or null before
     * onCreate.
     */
    public static RefWatcher getRefWatcher(Context context) {
        WEApplication application = (WEApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public static WEApplication getInstance() {
        return instance;
    }

    /**
     * Runs two separate reflective steps, each in its own try so a failure in the first does not
     * skip the second; exceptions are only printed. The second step fetches the current
     * ActivityThread and sets its mHiddenApiWarningShown field to true.
     */
    private static void disableHiddenApiWarning() {
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBaseUrl() {
        // Reads HttpContext.baseUrl on each call, so it returns whatever initServerConfig stored
        // last.
        return HttpContext.baseUrl;
    }

    public void setProgressListener(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void switchSkin(String skin) {
        Log.d("WEApplication", skin + "");

        // Matches ignoring case, so "x1" or "e315" also selects "e315"; any other value, including
        // "E33", selects "e33".
        if (skin.equalsIgnoreCase("E315") || skin.equalsIgnoreCase("X1")) {
            PrefsHelper.putValue(this, "skin", "e315");
            skinName = "e315";
        } else {
            PrefsHelper.putValue(this, "skin", "e33");
            skinName = "e33";
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Comes after super.attachBaseContext() because MultiDex needs the attached context. It
        // must also run before any class in a secondary dex file is used. Robolectric has no dex
        // files, so it is skipped there.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            MultiDex.install(this);
        }
    }


    @Override
    public HttpHandler getHttpHandler() {
        return new HttpHandler() {
            @Override
            public Request onRequestBefore(Interceptor.Chain chain, Request request) {
                try {
                    // Sends the percent-decoded URL, so "a%20b" becomes "a b", while escapes of
                    // & = + / ? # stay encoded. If decoding or
                    // rebuilding throws, the original request is returned unchanged.
                    String rawUrl = request.url().toString().replaceAll("(?i)%(26|3D|2B|2F|3F|23)", "%25$1");
                    String decodeUrl = URLDecoder.decode(rawUrl, "UTF-8");
                    // Builds from chain.request() rather than from the request argument, so the
                    // headers and body come from the chain's request and only the URL is replaced.
                    Request newRequest = chain.request().newBuilder().url(decodeUrl).build();
                    return newRequest;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return request;
            }

            @Override
            public Response onResponseResult(String page, Interceptor.Chain chain, Response response) {

                // Passes every response through unchanged; page is not used.
                return response;
            }

        };
    }

    @Override
    public Interceptor[] getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        // Passing this makes onLoading the receiver of every progress report.
        Interceptor progressInterceptor = new DownloadProgressInterceptor(this);//可以拦截下载进度
        interceptors.add(progressInterceptor);
        return interceptors.toArray(new Interceptor[]{});
    }


    @Override
    public Resources getResources() {
        // Resets the whole configuration to Configuration defaults on every call, not just the
        // font scale, so a system font scale such as 1.3 is back to 1.0 before the resources are
        // returned.
        Resources resources = super.getResources();    //防止系统字体影响
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;

    }


    @Override
    protected ErrorListener getErrorListener() {
        return new ErrorListener() {

            @Override
            public void onError(Context context, Exception e) {
                // Logs the message under the inherited tag, then shows the same message in a
                // snackbar.
                Timber.tag(WEApplication.this.tag).d("------------>" + e.getMessage());
                UiUtil.showSnackbar(e.getMessage());
            }
        };
    }

    //服务器配置
    public void initServerConfig() {
        // ServerConfig.init has to run before the getters below are read.
        ServerConfig.init(this);
        HttpContext.baseUrl = ServerConfig.getBaseUrl();
        //mqtt socket
        HttpContext.mqttIp = ServerConfig.getMqttIp();
        HttpContext.mqttPort = ServerConfig.getMqttPort();
        // These three assignments replace the values just read from ServerConfig, so HttpContext
        // ends up holding the _formal fields.
        HttpContext.baseUrl = HttpContext.baseUrl_formal;
        HttpContext.mqttIp = HttpContext.mqttIp_formal;
        HttpContext.mqttPort = HttpContext.mqttPort_formal;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//防止系统字体影响
        // Example: a fontScale of 1.15 triggers getResources, which rewrites the configuration to
        // its defaults; at exactly 1.0 nothing extra happens. The base handler runs in both cases.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate so HttpContext.baseUrl, which getBaseUrl returns, is set
        // before the base class starts.
        initServerConfig();
        super.onCreate();
        instance = this;
        // getAppComponent returns null until this line has run.
        appComponent = DaggerAppComponent.builder().setApiModule(getAppModule()).setAppDependency(getClientModule()).setDataModule(new ServiceModule()).setCacheModule(new CacheModule()).build();
        disableHiddenApiWarning();
        refWatcher = RefWatcher.DISABLED;
        ErrorEntry.init(this);
        AbstractDatabaseManager.initDatabase(getApplicationContext());
    }


    /**
     * Built with no Looper argument, so it handles messages on the looper of the thread that
     * constructs the application, not on the thread that reported progress.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            long bytesRead = bundle.getLong("bytesRead");
            long contentLength = bundle.getLong("contentLength");
            boolean done = bundle.getBoolean("done");
            // Checked again because the listener can be changed or cleared between posting a
            // message and handling it.
            if (progressListener != null) {
                progressListener.onLoading(bytesRead, contentLength, done);
            }
        }
    };


    @Override
    public void onLoading(long bytesRead, long contentLength, boolean done) {
        // Nothing is posted while no listener is set, so reports made before setProgressListener
        // are dropped.
        if (progressListener == null) return;
        Bundle bundle = new Bundle();
        // These keys must match the ones read in progressHandler.handleMessage.
        bundle.putLong("bytesRead", bytesRead);
        bundle.putLong("contentLength", contentLength);
        bundle.putBoolean("done", done);
        Message message = progressHandler.obtainMessage();
        message.setData(bundle);
        progressHandler.sendMessage(message);
    }
}
