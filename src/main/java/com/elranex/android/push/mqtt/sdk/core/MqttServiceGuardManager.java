/*
 * Static helpers that keep ConnectService running. One finds it among running services by name,
 * one schedules an alarm that starts it, and one cancels that alarm and stops the service. The
 * start and stop helpers build matching PendingIntents (same class, action and request code 0),
 * which lets cancel find the alarm that startServiceGuard set.
 */
package com.elranex.android.push.mqtt.sdk.core;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.util.List;

/**
 * @desc Mqtt服务守护管理器
 */
class MqttServiceGuardManager {
    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    public static final int ELAPSED_TIME = 2 * 60 * 1000;
    /**
     * Upper bound on how many running services are fetched for the name check.
     */
    private static final int RETRIVE_SERVICE_COUNT = 50;

    /**
     * 判断当前服务是否已启动
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On newer Android versions this returns only the caller's own services, which is enough
        // to find ConnectService.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(RETRIVE_SERVICE_COUNT);

        if (serviceList == null)
            return false;

        if (serviceList.size() < 1)
            return false;

        for (int i = 0; i < serviceList.size(); i++) {
            // Substring match: "ConnectService" also matches "ConnectService$GrayInnerService", so
            // either one running makes this true.
            if (serviceList.get(i).service.getClassName().contains(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 启动服务守护
     */
    public static void startServiceGuard(Context context) {
        Intent alarmIntent = new Intent(context, ConnectService.class);
        alarmIntent.setAction(ConnectService.ACTION_MQTT_CONNECTION_SERVICE);
        PendingIntent alarmPendingIntent = null;
        try {
            // If creating the PendingIntent throws, nothing is scheduled.
            alarmPendingIntent = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The trigger time is the current elapsed time, so the alarm fires at once.
        long elapsedTime = SystemClock.elapsedRealtime();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 and up uses an exact one-shot alarm allowed in Doze, and API 19 to 22 an
            // exact one-shot alarm. Only below 19 does the alarm repeat, inexactly, every 900000
            // ms (15 min).
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedTime, alarmPendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedTime, alarmPendingIntent);
        } else {
            alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    elapsedTime,
                    900000L,
                    alarmPendingIntent);
        }
    }

    /**
     * 停止守护服务
     */
    public static void stopServiceGuard(Context context) {
        Intent alarmIntent = new Intent(context, ConnectService.class);
        alarmIntent.setAction(ConnectService.ACTION_MQTT_CONNECTION_SERVICE);
        // This intent is built exactly as in startServiceGuard, so cancel matches the scheduled
        // alarm; then the running service is stopped.
        PendingIntent alarmPendingIntent = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmPendingIntent);

        context.stopService(new Intent(context, ConnectService.class));
    }
}
