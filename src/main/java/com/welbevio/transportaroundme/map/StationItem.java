/*
 * Turns a station into a map marker at its coordinates in integer microdegrees, truncated by the
 * cast, with the station name as title and no snippet.
 */
package com.welbevio.transportaroundme.map;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.welbevio.transportaroundme.data.Station;

/**
 * A marker at a station's position, titled with its name, that keeps the station for the dialog.
 */
public class StationItem extends OverlayItem {

	private Station mStation;

	public StationItem(Station station) {
		super(new GeoPoint((int) (station.getLatitude() * 1E6), (int) (station.getLongitude() * 1E6)), station.getName(), null);
		mStation = station;
	}

	public Station getStation() {
		return mStation;
	}
}
