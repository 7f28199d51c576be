/*
 * Parcelable, so whole stations, lines and directions included, travel in intents between the map,
 * list and next-stops screens; StationsTest checks the round trip.
 */
package com.welbevio.transportaroundme.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A station (stop point) with its lines. angleToRef and distanceToRef are -1 until a position is
 * known. The natural order is by distanceToRef, nearest first.
 */
public class Station implements Parcelable, Comparable<Station> {

	private int id;
	private String name;
	private double latitude;
	private double longitude;
	/**
	 * Built once and returned live by getLines, so callers add lines directly; there is no setter.
	 */
	private List<Line> lines = new ArrayList<Line>();
	private float angleToRef = -1;
	private float distanceToRef = -1;
	
	public Station() {
	}
	
	/**
	 * Must mirror writeToParcel field for field: id, name, latitude, longitude, lines, angle,
	 * distance.
	 */
	private Station(Parcel in) {
		id = in.readInt();
		name = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		in.readTypedList(lines, Line.CREATOR);
		angleToRef = in.readFloat();
		distanceToRef = in.readFloat();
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
	
	public List<Line> getLines() {
		return lines;
	}
	
	public float getAngleToRef() {
		return angleToRef;
	}
	
	public void setAngleToRef(float angleToRef) {
		this.angleToRef = angleToRef;
	}
	
	public float getDistanceToRef() {
		return distanceToRef;
	}
	
	public void setDistanceToRef(float distanceToRef) {
		this.distanceToRef = distanceToRef;
	}

	/**
	 * Returns -1 when this station is nearer, 0 when the distances are equal, and 1 otherwise.
	 * Example: distances 900, 20 and 300 sort to 20, 300, 900, and a station still at -1 sorts
	 * before every measured one.
	 */
	@Override
	public int compareTo(Station another) {
		// Ascending by distance, with explicit comparisons as in the id comparators.
		return (another.distanceToRef > distanceToRef ? -1 : (another.distanceToRef == distanceToRef ? 0 : 1));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		// Each Line writes its own directions inside this list.
		dest.writeTypedList(lines);
		dest.writeFloat(angleToRef);
		dest.writeFloat(distanceToRef);
	}
	
	public static final Parcelable.Creator<Station> CREATOR = new Parcelable.Creator<Station>() {
		
		@Override
		public Station createFromParcel(Parcel in) {
			return new Station(in);
		}
		
		@Override
		public Station[] newArray(int size) {
			return new Station[size];
		}
	};
}
