/*
 * Groups stop points (stations) under one id and name and keeps a centre that addStopPoint
 * recomputes as the plain average of their latitudes and longitudes. getNearestStationFromCenter
 * then picks the member closest to that centre, or returns null when there are none.
 */
package com.welbevio.transportaroundme.data;

import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class StopArea {

	private double latitude;
	private double longitude;
	private int id;
	private String name;
	private List<Station> stopPoints = new ArrayList<Station>();
	
	public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public List<Station> getStopPoints() {
		return stopPoints;
	}

	/**
	 * Replaces the list without recomputing the centre, and getStopPoints returns the live list,
	 * so only addStopPoint keeps the centre in step.
	 */
	public void setStopPoints(List<Station> stopPoints) {
		this.stopPoints = stopPoints;
	}
	
	public void addStopPoint(Station s) {
		this.stopPoints.add(s);
		calculBarycentre();
	}
	
	public Station getNearestStationFromCenter() {
		Station nearest = null;
		
		if (!this.stopPoints.isEmpty()) {
			Location centerLocation = new Location(LocationManager.GPS_PROVIDER);
			centerLocation.setLongitude(longitude);
			centerLocation.setLatitude(latitude);
			
			// i tracks each station's index; the first distance seeds minDistance, and the strict
			// less-than keeps the earlier station on ties.
			int i = 0;
			float minDistance = -1;
			int indexNearest = 0;
			
			for (Station s : this.stopPoints) {
				Location pointLocation = new Location(LocationManager.GPS_PROVIDER);
				pointLocation.setLongitude(s.getLongitude());
				pointLocation.setLatitude(s.getLatitude());
				
				// distanceTo gives metres and is never negative, so -1 can only mean that no
				// distance has been seen yet.
				float distance = centerLocation.distanceTo(pointLocation);
				if (minDistance == -1) {
					minDistance = distance;
				}
				if (distance < minDistance) {
					minDistance = distance;
					indexNearest = i;
				}
				
				++i;
			}
			
			nearest = this.stopPoints.get(indexNearest);
		}
		
		return nearest;
	}
	
	private boolean calculBarycentre() {
		boolean computed = false;
		if (!this.stopPoints.isEmpty()) {
			longitude = 0;
			latitude = 0;
			// Example: stations at (10, 20) and (12, 24) give a centre of (11, 22); degrees are
			// averaged directly, with no spherical correction.
			for (Station s : this.stopPoints) {
				latitude += s.getLatitude();
				longitude += s.getLongitude();
			}	
			latitude /= stopPoints.size();
			longitude /= stopPoints.size();
			computed = true;
		}
		return computed;
	}
	
}
