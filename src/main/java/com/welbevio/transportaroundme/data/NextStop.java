/*
 * Mutable holder for one upcoming departure on a line, filled through setters with no validation;
 * until set, the ints read 0, the booleans false and the Date and String fields null.
 */
package com.welbevio.transportaroundme.data;

import java.util.Date;

public class NextStop {

	private boolean deadMileage;
	private int destinationId;
	private boolean stopInStation;
	private int directionId;
	private boolean degradedMode;
	/**
	 * NextStopsFragment groups departures by this value, making one titled block per distinct id
	 * and showing the id itself as the block title.
	 */
	private String servicePatternId;
	/**
	 * NextStopsFragment clamps negatives to 0 and shows this as seconds, or as whole minutes by
	 * integer division when the line's accuracy is 60; for example 150 becomes "2 min".
	 */
	private int waitingTime;
	private Date nextStopTime;
	private String waitingTimeRaw;
	
	public boolean isDeadMileage() {
		return deadMileage;
	}
	
	public int getDestinationId() {
		return destinationId;
	}
	
	public void setDestinationId(int destinationId) {
		this.destinationId = destinationId;
	}
	
	public void setDeadMileage(boolean deadMileage) {
		this.deadMileage = deadMileage;
	}
	
	public boolean isStopInStation() {
		return stopInStation;
	}
	
	public void setStopInStation(boolean stopInStation) {
		this.stopInStation = stopInStation;
	}
	
	public int getDirectionId() {
		return directionId;
	}
	
	public void setDirectionId(int directionId) {
		this.directionId = directionId;
	}
	
	public boolean isDegradedMode() {
		return degradedMode;
	}
	
	public void setDegradedMode(boolean degradedMode) {
		this.degradedMode = degradedMode;
	}
	
	public String getServicePatternId() {
		return servicePatternId;
	}
	
	public void setServicePatternId(String servicePatternId) {
		this.servicePatternId = servicePatternId;
	}

	public int getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(int waitingTime) {
		this.waitingTime = waitingTime;
	}

	public Date getNextStopTime() {
		return nextStopTime;
	}

	public void setNextStopTime(Date nextStopTime) {
		this.nextStopTime = nextStopTime;
	}

	public String getWaitingTimeRaw() {
		return waitingTimeRaw;
	}

	public void setWaitingTimeRaw(String waitingTimeRaw) {
		this.waitingTimeRaw = waitingTimeRaw;
	}

	
}
