package com.quarero.jmc.core.util;

import android.app.Activity;

import com.amap.api.maps2d.model.LatLng;
import com.quarero.jmc.core.model.entity.NavigateDialogEntity;
import com.quarero.jmc.core.widget.NavigateDialog;

/**
 * Starts car navigation from one point to another in the AMap app, through NavigateDialog's AMap
 * launch (which tells the user when the app is not installed).
 */
public class MapNavigator {

    public MapNavigator(Activity activity, LatLng from, LatLng to, String fromName, String toName) {
        NavigateDialogEntity entity = new NavigateDialogEntity();
        entity.setStartLat(from.latitude);
        entity.setStartLon(from.longitude);
        entity.setStartAdressName(fromName);
        entity.setEndLat(to.latitude);
        entity.setEndLon(to.longitude);
        entity.setEndAdressName(toName);
        entity.setEndAdress(toName);
        new NavigateDialog(activity, entity).startNaviGao();
    }
}
