/*
 * Holds a timestamp and the per-line departure lists of one real-time result; the list starts
 * empty, and since displayResult iterates it, it must not be set to null.
 */
package com.welbevio.transportaroundme.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NextStopsRealtimeResultat {

	private Date currentTime;
	private List<NextStopsOnLine> nextStopsOnLines = new ArrayList<NextStopsOnLine>();
	
	public Date getCurrentTime() {
		return currentTime;
	}
	
	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}
	
	public List<NextStopsOnLine> getNextStopsOnLines() {
		return nextStopsOnLines;
	}
	
	public void setNextStopsOnLines(List<NextStopsOnLine> nextStopsOnLines) {
		this.nextStopsOnLines = nextStopsOnLines;
	}
	
}
