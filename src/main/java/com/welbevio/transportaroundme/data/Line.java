/*
 * A parcelable line with an id, a name and its directions; it is nested inside Station's parcel
 * and rebuilt through CREATOR.
 */
package com.welbevio.transportaroundme.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One line serving a station, with its directions.
 */
public class Line implements Parcelable {

	private int id;
	private String name;
	/**
	 * Created with the object and never replaced, so getDirections returns the live list that
	 * callers add to, and the parcel constructor reads into it.
	 */
	private List<Direction> directions = new ArrayList<Direction>();
	
	public Line() {
	}
	
	private Line(Parcel in) {
		id = in.readInt();
		name = in.readString();
		// Same order as writeToParcel: id, name, then the typed direction list.
		in.readTypedList(directions, Direction.CREATOR);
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
	
	public List<Direction> getDirections() {
		return directions;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeTypedList(directions);
	}
	
	public static final Parcelable.Creator<Line> CREATOR = new Parcelable.Creator<Line>() {
		
		@Override
		public Line createFromParcel(Parcel in) {
			return new Line(in);
		}
		
		@Override
		public Line[] newArray(int size) {
			return new Line[size];
		}
	};
}
