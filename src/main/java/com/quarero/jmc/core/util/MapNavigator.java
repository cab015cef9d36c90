package com.quarero.jmc.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;

/**
 * Starts car navigation from one point to another: in the AMap app when it is installed,
 * otherwise on AMap's navigation web page.
 */
public class MapNavigator {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public MapNavigator(Activity activity, LatLng from, LatLng to, String fromName, String toName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication="
                + Uri.encode(activity.getPackageName())
                + "&slat=" + from.latitude + "&slon=" + from.longitude + "&sname=" + Uri.encode(fromName)
                + "&dlat=" + to.latitude + "&dlon=" + to.longitude + "&dname=" + Uri.encode(toName)
                + "&dev=0&t=0"));
        intent.setPackage(AMAP_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://uri.amap.com/navigation?from="
                    + from.longitude + "," + from.latitude + "," + Uri.encode(fromName)
                    + "&to=" + to.longitude + "," + to.latitude + "," + Uri.encode(toName)
                    + "&mode=car&callnative=0"));
        }
        activity.startActivity(intent);
    }
}
