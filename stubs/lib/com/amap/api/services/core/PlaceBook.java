/*
 * Stand-in for AMap's search SDK (com.amap.api:search), whose web services can't be reached
 * here: answers come from the app's own input and the places registered in PlaceBook.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The places the stand-in's tips and POI search know (not an SDK class): the car-service
 * stand-in registers its stations here when it starts.
 */
public class PlaceBook {
    private static final List<PoiItem> places = new ArrayList<>();

    public static synchronized void clear() {
        places.clear();
    }

    public static synchronized void add(String name, String address, double latitude, double longitude) {
        places.add(new PoiItem(name, new LatLonPoint(latitude, longitude), name, address));
    }

    /** The places whose name or address holds the keyword. */
    public static synchronized List<PoiItem> find(String keyword) {
        List<PoiItem> found = new ArrayList<>();
        String word = keyword == null ? "" : keyword.trim();
        for (PoiItem place : places) {
            if (place.getTitle().contains(word) || place.getSnippet().contains(word)) {
                found.add(place);
            }
        }
        return found;
    }

    /** Great-circle distance in metres. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** Answers on the main thread, as the SDK's asynchronous calls do. */
    public static void answer(Runnable answer) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(answer);
    }
}
