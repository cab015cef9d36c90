/*
 * Turns orientation-sensor azimuth readings into a rotation angle for a map marker, corrected for
 * how the screen is turned. The constructor looks up the sensor, and startListening and
 * stopListening register and unregister this listener. setMarker picks the marker that
 * onSensorChanged rotates; with no marker set, readings still update the stored rotation.
 */
package com.quarero.jmc.core.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps2d.model.Marker;

public class CompassRotationListener implements SensorEventListener {

    private Context context;

    private SensorManager sensorManager;

    private Sensor compassSensor;

    private Marker marker;

    /**
     * Time of the last applied reading; only applied readings advance it, so rejected readings do
     * not restart the 100 ms throttle.
     */
    private long lastUpdateTime = 0;

    /**
     * Last applied angle in degrees, kept between -180 and 180 and starting at 0.
     */
    private float rotation;

    private final int minIntervalMs = 100;

    public CompassRotationListener(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * ROTATION_270 maps to -90, which after the wrap in onSensorChanged gives the same angle as
     * adding 270.
     */
    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();

        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }

    public void startListening() {
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void stopListening() {
        sensorManager.unregisterListener(this, compassSensor);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (System.currentTimeMillis() - lastUpdateTime < minIntervalMs) {
            return;
        }

        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }

        // Example: azimuth 350 with the display at 90 gives 440 % 360 = 80; azimuth 200 at 0 gives
        // 200, which the next step wraps to -160.
        float angle = (event.values[0] + getDisplayRotation(context)) % 360;

        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }

        float degrees = rotation - angle;

        // Changes under 3 degrees are ignored, for example stored 78 and new 80 give -2. A NaN
        // angle makes this test false, so it falls through and is stored as 0.
        if (Math.abs(degrees) < 3) {
            return;
        }

        rotation = Float.isNaN(angle) ? 0 : angle;

        if (marker != null) {
            // The marker turns opposite to the heading: a heading of 80 sets 280.
            marker.setRotateAngle(360 - rotation);
        }

        lastUpdateTime = System.currentTimeMillis();
    }
}
