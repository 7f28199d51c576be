/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * It keeps the state that the app gives it and draws no map.
 */
package com.google.android.maps;

/** Something shown over the map; the host passes it the taps on the map. */
public abstract class Overlay {

	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
