/*
 * Holds one line's entry from a realtime next-stops answer: the line id, two accuracies and the
 * list of upcoming stops. NextStopsTest builds these by hand and also gets them from the JSON
 * parser.
 */
package com.welbevio.transportaroundme.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The upcoming passages of one line in a realtime response, with the accuracies (in seconds) of
 * their waiting and stop times.
 */
public class NextStopsOnLine {

	private int lineId;
	private int waitingTimeAccuracy;
	private int nextStopTimeAccuracy;
	private List<NextStop> nextStops = new ArrayList<NextStop>();
	
	public int getLineId() {
		return lineId;
	}
	
	public void setLineId(int lineId) {
		this.lineId = lineId;
	}
	
	public int getWaitingTimeAccuracy() {
		return waitingTimeAccuracy;
	}
	
	public void setWaitingTimeAccuracy(int waitingTimeAccuracy) {
		this.waitingTimeAccuracy = waitingTimeAccuracy;
	}
	
	public int getNextStopTimeAccuracy() {
		return nextStopTimeAccuracy;
	}
	
	public void setNextStopTimeAccuracy(int nextStopTimeAccuracy) {
		this.nextStopTimeAccuracy = nextStopTimeAccuracy;
	}
	
	public List<NextStop> getNextStops() {
		return nextStops;
	}
	
	/**
	 * Replaces the list outright; a caller may pass a fixed-size list, as the tests do with
	 * Arrays.asList.
	 */
	public void setNextStops(List<NextStop> nextStops) {
		this.nextStops = nextStops;
	}
}
