/*
 * Library driving-route overlay that can override the line width and, when a flag is set, lays
 * extra polylines over the route. Each extra polyline covers one traffic section and is coloured
 * by its status. addToMap first lets the library draw the route, then walks the stored path's
 * steps and their traffic sections.
 */
package com.quarero.jmc.core.util.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.quarero.base.BaseApplication;

import java.util.List;

/**
 * Driving route on the 2D map (the library's overlay), with a settable line width and an
 * optional line coloured by the traffic state of each section.
 */
public class DriveRouteOverlay extends DrivingRouteOverlay {

    /**
     * Kept for addToMap's traffic pass, which reads the steps and sections from it.
     */
    private final DrivePath drivePath;

    /**
     * 0 (the default) means "use the library width", as decided in getBuslineWidth.
     */
    private float routeWidth;

    /**
     * False by default, so only the plain route is drawn unless one of the three setters enables
     * it.
     */
    private boolean colorfulLine;

    public DriveRouteOverlay(AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        // Takes its context from BaseApplication for callers that have none at hand.
        this(BaseApplication.getContext(), aMap, path, start, end, throughPoints);
    }

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context, aMap, path, start, end, throughPoints);
        this.drivePath = path;
    }

    public void setRouteWidth(float routeWidth) {
        this.routeWidth = routeWidth;
    }

    public void setNodeIconVisible(boolean visible) {
        setNodeIconVisibility(visible);
    }

    /**
     * setIsColorfulline, setColorfulLine and setTrafficVisible all set the same flag, so whichever
     * runs last wins.
     */
    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void setColorfulLine(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void setTrafficVisible(boolean visible) {
        this.colorfulLine = visible;
    }

    @Override
    protected float getBuslineWidth() {
        // Any positive width is used as given. For example 12f gives 12, while 0 or a negative
        // value falls back to the library width.
        return routeWidth > 0 ? routeWidth : super.getBuslineWidth();
    }

    @Override
    public void addToMap() {
        // The library draws the base route first. The traffic sections below are added as extra
        // lines.
        super.addToMap();
        // Returns early when the flag is off or no steps are available, leaving only the library's
        // route.
        if (!colorfulLine || drivePath == null || drivePath.getSteps() == null) {
            return;
        }
        for (DriveStep step : drivePath.getSteps()) {
            if (step.getTMCs() == null) {
                continue;
            }
            for (TMC tmc : step.getTMCs()) {
                // A line needs at least two points, so null or single-point sections are skipped.
                if (tmc.getPolyline() == null || tmc.getPolyline().size() < 2) {
                    continue;
                }
                PolylineOptions options = new PolylineOptions()
                        .color(getTrafficColor(tmc.getStatus()))
                        .width(getBuslineWidth());
                for (LatLonPoint point : tmc.getPolyline()) {
                    options.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }
                // Registered in the inherited line list so it is handled together with the route's
                // own lines.
                allPolyLines.add(mAMap.addPolyline(options));
            }
        }
    }

    /**
     * The four known status texts map to green, yellow, red and a dark red. Any other value, null
     * included, gets the route's normal drive colour.
     */
    private int getTrafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return getDriveColor();
    }
}
