/*
 * Stand-in for AMap's search SDK (com.amap.api:search), whose web services can't be reached
 * here: answers come from the app's own input and the places registered in PlaceBook.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
