/*
 * A parcelable id and name for one direction of a line; Line writes a list of these into its own
 * parcel, so a Station moves between screens with all its directions.
 */
package com.welbevio.transportaroundme.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One direction of a line, as listed under a station's line details.
 */
public class Direction implements Parcelable {

	private int id;
	private String name;
	
	public Direction() {
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them, id then name; changing only one
	 * side would shift every field read after it.
	 */
	private Direction(Parcel in) {
		id = in.readInt();
		name = in.readString();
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
	}
	
	public static final Parcelable.Creator<Direction> CREATOR = new Parcelable.Creator<Direction>() {
		
		@Override
		public Direction createFromParcel(Parcel in) {
			return new Direction(in);
		}
		
		@Override
		public Direction[] newArray(int size) {
			return new Direction[size];
		}
	};
}
