/*
 * Process-wide holder, reachable from any component through the Application object, for the list
 * of nearby stations and the time of the last request.
 */
package com.welbevio.transportaroundme;

import android.app.Application;

import com.welbevio.transportaroundme.data.Station;

import java.util.ArrayList;
import java.util.List;

public class TAMApplication extends Application {
	
	private List<Station> mStationsAround = new ArrayList<Station>();
	/**
	 * -1 means no request has been recorded yet.
	 */
	private long mLastRequestTime = -1;
	
	public List<Station> getStationsAround() {
		return mStationsAround;
	}

	public void setStationsAround(List<Station> mStationsAround) {
		this.mStationsAround = mStationsAround;
	}
	
	public long getLastRequestTime() {
		return mLastRequestTime;
	}

	public void setLastRequestTime(long mLastRequestTime) {
		this.mLastRequestTime = mLastRequestTime;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
