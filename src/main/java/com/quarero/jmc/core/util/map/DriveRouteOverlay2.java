package com.quarero.jmc.core.util.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * The same driving route overlay under the name some screens use.
 */
public class DriveRouteOverlay2 extends DriveRouteOverlay {

    public DriveRouteOverlay2(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context, aMap, path, start, end, throughPoints);
    }
}
