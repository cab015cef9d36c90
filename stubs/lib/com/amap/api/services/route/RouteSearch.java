/*
 * Stand-in for AMap's search SDK (com.amap.api:search), whose web services can't be reached
 * here: answers come from the app's own input and the places registered in PlaceBook.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Route search: a route of straight segments from the start through the given waypoints to the
 * end, one step a segment, its time at a steady speed (driving 40 km/h, walking 5 km/h).
 */
public class RouteSearch {
    /**
     * These are metres per second (about 11.1 and 1.39), and each duration is the distance divided
     * by one of them. So 1000 m takes 90 s to drive and 720 s to walk, while the SDK takes its
     * times from road data.
     */
    static final float DRIVE_SPEED = 40 / 3.6f;
    static final float WALK_SPEED = 5 / 3.6f;

    /**
     * Only the drive and walk callbacks are ever called, since this stub has no bus or ride
     * search, both of which the SDK offers.
     */
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** The mode, areas and roads to avoid change nothing on straight segments. */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> points = points(query.fromAndTo, query.passedByPoints);
        List<DriveStep> steps = new ArrayList<>();
        float distance = 0;
        for (int i = 1; i < points.size(); i++) {
            float length = PlaceBook.distance(points.get(i - 1), points.get(i));
            steps.add(new DriveStep(points.subList(i - 1, i + 1), length));
            distance += length;
        }
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(steps, distance, (long) (distance / DRIVE_SPEED)));
        final DriveRouteResult result = new DriveRouteResult(query.fromAndTo.from, query.fromAndTo.to, paths);
        PlaceBook.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        List<LatLonPoint> points = points(query.fromAndTo, null);
        float distance = PlaceBook.distance(points.get(0), points.get(1));
        List<WalkPath> paths = new ArrayList<>();
        paths.add(new WalkPath(Collections.singletonList(new WalkStep(points, distance)),
                distance, (long) (distance / WALK_SPEED)));
        final WalkRouteResult result = new WalkRouteResult(query.fromAndTo.from, query.fromAndTo.to, paths);
        PlaceBook.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static List<LatLonPoint> points(FromAndTo fromAndTo, List<LatLonPoint> through) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(fromAndTo.from);
        if (through != null) {
            points.addAll(through);
        }
        points.add(fromAndTo.to);
        return points;
    }
}
