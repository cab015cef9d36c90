/*
 * Stand-in for AMap's search SDK (com.amap.api:search), whose web services can't be reached
 * here: answers come from the app's own input and the places registered in PlaceBook.
 */
package com.amap.api.services.geocoder;

/** Result of address-to-coordinates geocoding, which the app never asks for. */
public class GeocodeResult {
}
