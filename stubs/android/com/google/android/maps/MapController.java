/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * It keeps the state that the app gives it and draws no map.
 */
package com.google.android.maps;

/** Keeps the map's centre and zoom level. */
public class MapController {

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public int setZoom(int zoomLevel) {
		zoom = Math.max(1, Math.min(21, zoomLevel));
		return zoom;
	}

	/** Zooms in one level, keeping the point at pixel (x, y) in place. */
	public boolean zoomInFixing(int x, int y) {
		// The x and y arguments are ignored here, unlike Maps v1, which keeps that pixel's point
		// fixed.
		return zoom != setZoom(zoom + 1);
	}
}
