package com.quarero.jmc.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part under Robolectric: starts the manifest's launcher activity, lets time pass on
 * the main looper, brings each activity that the app starts to the front (and says which one is on
 * top of the task), hands a finished screen's result to the screen that started it for one, runs the
 * services it starts, each start with its own intent, and hands paho's MqttService to the push client
 * that binds it, as the system would.
 */
public class Host {
    public interface Listener {
        void onFront(Activity activity);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Listener listener;
    private ActivityController<? extends Activity> resumed;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The screen that started each open screen for a result, with its request code; the result it finished with. */
    private final Map<Activity, Asked> asked = new HashMap<>();
    private final Map<Activity, Instrumentation.ActivityResult> results = new HashMap<>();

    private record Asked(Activity caller, int requestCode) {
    }

    public Host(Listener listener) {
        this.listener = listener;
        // A device has its Android id; the user granted the permissions the manifest asks for.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c31d0b4e817");
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The push client binds paho's MqttService: the system would create it and hand over its binder.
        Service mqttService = service(new Intent(app, MqttService.class)).get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), mqttService.onBind(new Intent()));
    }

    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Lets the given time pass, starting what the app starts and dropping what it finishes. */
    public Activity run(Duration time) {
        long end = time.toMillis();
        for (long passed = 0; passed < end; passed += 100) {
            takeResults(); // a screen that a tap finished gives the result it had then
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
        return front();
    }

    /**
     * Lets time pass until the screen in front meets the condition, waiting in real time too so that
     * the app's background calls can answer; gives the screen in front either way.
     */
    public Activity runUntil(Duration limit, java.util.function.Predicate<Activity> condition) {
        long end = System.currentTimeMillis() + limit.toMillis();
        while (System.currentTimeMillis() < end && (front() == null || !condition.test(front()))) {
            run(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return front();
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void follow() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                takeResults(); // a result handed on may have finished the screen under it
                ActivityController<? extends Activity> gone = stack.remove(i);
                if (gone == resumed) {
                    gone.pause();
                    resumed = null;
                }
                Asked by = asked.remove(gone.get());
                Instrumentation.ActivityResult result = results.remove(gone.get());
                if (by != null && !by.caller().isFinishing()) { // the result, before the caller comes back
                    shadowOf(by.caller()).internalCallDispatchActivityResult(null, by.requestCode(),
                            result.getResultCode(), result.getResultData());
                }
                gone.stop().destroy();
                changed = true;
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                ServiceController<? extends Service> service = service(next).withIntent(next).startCommand(0, 1);
                if (shadowOf(service.get()).isStoppedBySelf()) {
                    services.remove(next.getComponent().getClassName()).destroy();
                }
            }
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // each start is logged with its request code too, in the same order
            ShadowActivity.IntentForResult start = front() == null ? null : shadowOf(front()).getNextStartedActivityForResult();
            Activity caller = start == null || start.intent != next || start.requestCode < 0 ? null : caller();
            // Only this app's screens are hosted; another app's would open elsewhere.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                Activity opened = open(next);
                if (caller != null) {
                    asked.put(opened, new Asked(caller, start.requestCode));
                }
                changed = false;
            }
        }
        if (changed && front() != null && resumed == null) {
            resumed = stack.get(stack.size() - 1).resume();
            onTop(front());
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (resumed != null) {
                resumed.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            resumed = controller;
            onTop(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the result of each screen started for one as it stands when the screen has finished. */
    private void takeResults() {
        for (Activity activity : asked.keySet()) {
            if (activity.isFinishing() && !results.containsKey(activity)) {
                results.put(activity, new Instrumentation.ActivityResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent()));
            }
        }
    }

    /**
     * The screen that started one for a result: the system's own mark of it (set by the start, cleared
     * here once read), which tells a screen behind the one in front that asked; else the one in front.
     */
    private Activity caller() {
        try {
            Field mark = Activity.class.getDeclaredField("mStartedActivity");
            mark.setAccessible(true);
            Activity caller = null;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (mark.getBoolean(activity) && caller == null) {
                    caller = activity;
                }
                mark.setBoolean(activity, false);
            }
            return caller != null ? caller : front();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        listener.onFront(activity);
    }

    /** The running service the intent names, created on first use. */
    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
            try {
                services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return services.get(name);
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File dir) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
